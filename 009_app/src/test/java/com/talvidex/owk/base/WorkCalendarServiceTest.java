/*
 * Tests the work calendar service on the year 2030, where October 1 is turned into a public
 * holiday by a direct SQL update. Before every test the year is rebuilt and the holiday is marked
 * again, so each test starts from the same calendar. The tests cover list and count queries over a
 * year, a month and a date range, the next and previous day searches of each kind with and without
 * a step count, and the yes/no checks for a single date.
 */
package com.talvidex.owk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.base.service.WorkCalendarService;
import com.talvidex.owk.common.lang.Operator;

import java.sql.Timestamp;
import java.util.Date;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 工作日历服务测试：2030年，10月1日（周二）设为法定假日；9月30日为周一，10月5、6日为周末
 */
public class WorkCalendarServiceTest extends AbstractAppTest {

	@Autowired
	private WorkCalendarService calSvc;
	@Autowired
	private DataSource dataSource;

	private Operator oper = new Operator();

	/**
	 * Parses a yyyy-mm-dd string into a date, so expected values can be written as plain text.
	 */
	private static Date d(String date) {
		return java.sql.Date.valueOf(date);
	}

	@Before
	public void initYear() {
		// Rebuilding with true restores October 1 to a workday each time, so the holiday update
		// below is always applied to a freshly built year, and testInitAndLists can rebuild the
		// calendar at its end without affecting the other tests.
		calSvc.initCalendar(2030, true, oper);
		new JdbcTemplate(dataSource).update(
				"UPDATE base_work_calendar SET is_workday = 0, is_pub_holiday = 1 WHERE cal_date = ?", d("2030-10-01"));
	}

	@Test
	public void testInitAndLists() {
		assertTrue(calSvc.exists(2030));
		assertFalse(calSvc.exists(1990));
		// 2030 starts on a Tuesday and has 365 days, that is 52 full weeks plus one Tuesday, so it
		// has 261 weekdays and 104 weekend days. Removing October 1 gives 260 workdays and 105
		// holidays, of which 1 is public and 104 are not.
		assertEquals(365, calSvc.getList(2030).size());
		assertEquals(260, calSvc.getWorkdayList(2030).size());
		assertEquals(105, calSvc.getHolidayList(2030).size());
		assertEquals(1, calSvc.getPublicHolidayList(2030).size());
		assertEquals(104, calSvc.getNonPublicHolidayList(2030).size());
		assertEquals(28, calSvc.getList("2030-02").size());
		assertTrue(calSvc.getList().size() >= 365);
		assertEquals(0, calSvc.get(d("2030-10-05")).getIsWorkday());

		Date begin = d("2030-10-01");
		Date end = d("2030-10-31");
		// October 2030 runs from Tuesday the 1st to Thursday the 31st and has 8 weekend days (5,
		// 6, 12, 13, 19, 20, 26, 27). That leaves 23 weekdays, and 22 workdays once the 1st is
		// taken out; the 9 holidays are the 8 weekend days plus the 1st.
		assertEquals(31, calSvc.getList(begin, end).size());
		assertEquals(22, calSvc.getWorkDayList(begin, end).size());
		assertEquals(9, calSvc.getHolidayList(begin, end).size());
		assertEquals(d("2030-10-01"), calSvc.getPublicHolidayList(begin, end).get(0).getCalDate());
		assertEquals(8, calSvc.getNonPublicHolidayList(begin, end).size());

		// Building again with false keeps the existing rows, so the holiday mark survives.
		// Building with true resets October 1 to a weekday workday. The count stays at 365, so a
		// rebuild replaces rows rather than adding new ones.
		calSvc.initCalendar(2030, false, oper);
		assertTrue(calSvc.isPublicHoliday(d("2030-10-01")));
		calSvc.initCalendar(2030, true, oper);
		assertTrue(calSvc.isWorkday(d("2030-10-01")));
		assertEquals(365, calSvc.getList(2030).size());
	}

	@Test
	public void testNextAndPrev() {
		// Searches by plain next or previous exclude the start date. A count n returns the n-th
		// match: the workdays after September 30 are Oct 2, 3, 4 and 7, so the 4th is Oct 7, and
		// the 2nd workday before Oct 7 is Oct 3.
		assertEquals(d("2030-10-02"), calSvc.getNextWorkday(d("2030-09-30")));
		assertEquals(d("2030-10-07"), calSvc.getNextWorkday(d("2030-09-30"), 4));
		assertEquals(d("2030-10-03"), calSvc.getPrevWorkday(d("2030-10-07"), 2));
		// A closest search counts the start date itself when it matches, and the time of day in
		// the timestamp is ignored.
		assertEquals(d("2030-10-02"), calSvc.getNextClosestWorkday(Timestamp.valueOf("2030-10-02 15:30:00")));
		assertEquals(d("2030-10-04"), calSvc.getPrevClosestWorkday(d("2030-10-06")));

		// The holidays after September 30 are Oct 1 and then Oct 5, so the 2nd is Oct 5. The
		// closest search from Oct 6 counts back through Oct 6, Oct 5 and Oct 1, so its 3rd match
		// is Oct 1.
		assertEquals(d("2030-10-05"), calSvc.getNextHoliday(d("2030-09-30"), 2));
		assertEquals(d("2030-10-01"), calSvc.getPrevHoliday(d("2030-10-05")));
		assertEquals(d("2030-10-05"), calSvc.getNextClosestHoliday(d("2030-10-05")));
		assertEquals(d("2030-10-01"), calSvc.getPrevClosestHoliday(d("2030-10-06"), 3));

		// Workday-or-public-holiday searches accept Oct 1 but skip weekends. Starting from
		// Saturday Oct 5, the closest search therefore moves forward to Monday Oct 7.
		assertEquals(d("2030-10-01"), calSvc.getNextWorkdayOrPublicHoliday(d("2030-09-30")));
		assertEquals(d("2030-10-07"), calSvc.getNextClosetWorkdayOrPublicHoliday(d("2030-10-05")));
		assertEquals(d("2030-10-01"), calSvc.getPrevWorkdayOrPublicHoliday(d("2030-10-02")));
		assertEquals(d("2030-10-04"), calSvc.getPrevClosetWorkdayOrPublicHoliday(d("2030-10-06")));

		// Workday-or-non-public-holiday searches skip Oct 1 but accept weekends. The previous day
		// from Oct 2 is September 30, and counting back 2 from Oct 7 (itself a workday) gives Oct
		// 6.
		assertEquals(d("2030-10-02"), calSvc.getNextWorkdayOrNonPublicHoliday(d("2030-09-30")));
		assertEquals(d("2030-10-05"), calSvc.getNextClosetWorkdayOrNonPublicHoliday(d("2030-10-05")));
		assertEquals(d("2030-09-30"), calSvc.getPrevWorkdayOrNonPublicHoliday(d("2030-10-02")));
		assertEquals(d("2030-10-06"), calSvc.getPrevClosetWorkdayOrNonPublicHoliday(d("2030-10-07"), 2));
	}

	@Test
	public void testIsAndCount() {
		assertTrue(calSvc.isWorkday(d("2030-10-02")));
		assertFalse(calSvc.isWorkday(d("2030-10-01")));
		assertTrue(calSvc.isHoliday(d("2030-10-01")));
		assertTrue(calSvc.isHoliday(d("2030-10-05")));
		assertFalse(calSvc.isHoliday(d("2030-10-02")));
		// 1990 was never built, so this Saturday is not reported as a holiday; the checks read
		// calendar rows rather than computing weekdays.
		assertFalse(calSvc.isHoliday(d("1990-01-06")));
		assertFalse(calSvc.isPublicHoliday(d("2030-10-05")));
		assertTrue(calSvc.isNonPublicHoliday(d("2030-10-05")));
		assertFalse(calSvc.isNonPublicHoliday(d("2030-10-01")));

		Date begin = d("2030-10-01");
		Date end = d("2030-10-31");
		assertEquals(31, calSvc.countDays(begin, end));
		assertEquals(22, calSvc.countWorkdays(begin, end));
		assertEquals(9, calSvc.countHolidays(begin, end));
		assertEquals(1, calSvc.countPublicHolidays(begin, end));
		assertEquals(8, calSvc.countNonPublicHoliday(begin, end));
	}

}
