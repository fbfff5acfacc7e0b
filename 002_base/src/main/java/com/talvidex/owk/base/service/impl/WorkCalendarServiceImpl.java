/*
 * Spring service that answers work-calendar questions by passing them to WorkCalendarMapper, and
 * that builds a year's calendar rows. Lookups, counts and date-range lists go straight through.
 * toRange packs the begin and end dates into the parameter map that every Date-range list and
 * count shares. The next and previous searches all go to four mapper queries (findNext, findPrev,
 * findClosetNext, findClosetPrev). They differ only in three flags and a step n, and each
 * one-argument form uses n = 1. initCalendar is the only method here that writes: it marks Monday
 * to Friday as workdays and weekends as non-working, and marks no day as a public holiday.
 */
package com.talvidex.owk.base.service.impl;

import com.talvidex.owk.base.entity.WorkCalendar;
import com.talvidex.owk.base.mapper.WorkCalendarMapper;
import com.talvidex.owk.base.service.WorkCalendarService;
import com.talvidex.owk.common.lang.Operator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 工作日历服务：周一至周五为工作日，周六、周日为非法定假日（休息日）
 */
@Service
public class WorkCalendarServiceImpl implements WorkCalendarService {

    private static final Logger logger = LoggerFactory.getLogger(WorkCalendarServiceImpl.class);

    /**
     * Every query and write goes through this mapper. The service holds no data of its own besides
     * it and the logger.
     */
    @Autowired
    private WorkCalendarMapper calendarMapper;

    /**
     * Returns whatever row the mapper finds for the date, possibly null. isHoliday relies on this
     * same lookup.
     */
    @Override
    public WorkCalendar get(Date calDate) {
        return calendarMapper.findByCalDate(calDate);
    }

    /**
     * Returns every stored row, with no year or range filter.
     */
    @Override
    public List<WorkCalendar> getList() {
        return calendarMapper.findAll();
    }

    @Override
    public List<WorkCalendar> getList(int year) {
        return calendarMapper.findListByYear(year);
    }

    /**
     * The month string reaches the mapper unchanged; nothing here parses or checks its format.
     */
    @Override
    public List<WorkCalendar> getList(String month) {
        return calendarMapper.findListByMonth(month);
    }

    /**
     * Year-based lists each go to their own mapper query; only the Date-range forms build a map
     * through toRange.
     */
    @Override
    public List<WorkCalendar> getWorkdayList(int year) {
        return calendarMapper.findWorkDayList(year);
    }

    @Override
    public List<WorkCalendar> getHolidayList(int year) {
        return calendarMapper.findHolidayList(year);
    }

    @Override
    public List<WorkCalendar> getPublicHolidayList(int year) {
        return calendarMapper.findPublicHolidayList(year);
    }

    @Override
    public List<WorkCalendar> getNonPublicHolidayList(int year) {
        return calendarMapper.findNonPublicHolidayList(year);
    }

    @Override
    public List<WorkCalendar> getList(Date beginDate, Date endDate) {
        return calendarMapper.findListByBeginAndEndDate(toRange(beginDate, endDate));
    }

    @Override
    public List<WorkCalendar> getWorkDayList(Date beginDate, Date endDate) {
        return calendarMapper.findWorkDayListByBeginAndEndDate(toRange(beginDate, endDate));
    }

    @Override
    public List<WorkCalendar> getHolidayList(Date beginDate, Date endDate) {
        return calendarMapper.findNotWorkDayListByBeginAndEndDate(toRange(beginDate, endDate));
    }

    @Override
    public List<WorkCalendar> getPublicHolidayList(Date beginDate, Date endDate) {
        return calendarMapper.findPubHoliDayListByBeginAndEndDate(toRange(beginDate, endDate));
    }

    @Override
    public List<WorkCalendar> getNonPublicHolidayList(Date beginDate, Date endDate) {
        return calendarMapper.findRestDayListByBeginAndEndDate(toRange(beginDate, endDate));
    }

    /**
     * The one-argument overloads delegate with n = 1, so both forms end in the same mapper call.
     */
    @Override
    public Date getNextWorkday(Date date) {
        return getNextWorkday(date, 1);
    }

    /**
     * The three flags select, in order, workdays, non-public holidays and public holidays, as the
     * methods here pair them. (true,false,false) therefore admits workdays only. n is passed
     * through untouched.
     */
    @Override
    public Date getNextWorkday(Date date, int n) {
        return calendarMapper.findNext(date, true, false, false, n);
    }

    @Override
    public Date getPrevWorkday(Date date) {
        return getPrevWorkday(date, 1);
    }

    @Override
    public Date getPrevWorkday(Date date, int n) {
        return calendarMapper.findPrev(date, true, false, false, n);
    }

    @Override
    public Date getNextClosestWorkday(Date date) {
        return getNextClosestWorkday(date, 1);
    }

    /**
     * Uses the separate findClosetNext query with the workday-only flags; what sets it apart from
     * findNext is decided by that query, not here.
     */
    @Override
    public Date getNextClosestWorkday(Date date, int n) {
        return calendarMapper.findClosetNext(date, true, false, false, n);
    }

    @Override
    public Date getPrevClosestWorkday(Date date) {
        return getPrevClosestWorkday(date, 1);
    }

    @Override
    public Date getPrevClosestWorkday(Date date, int n) {
        return calendarMapper.findClosetPrev(date, true, false, false, n);
    }

    @Override
    public Date getNextHoliday(Date date) {
        return getNextHoliday(date, 1);
    }

    /**
     * The flags (false,true,true) admit both non-public and public holidays, so a holiday here is
     * any non-working day of either kind.
     */
    @Override
    public Date getNextHoliday(Date date, int n) {
        return calendarMapper.findNext(date, false, true, true, n);
    }

    @Override
    public Date getPrevHoliday(Date date) {
        return getPrevHoliday(date, 1);
    }

    @Override
    public Date getPrevHoliday(Date date, int n) {
        return calendarMapper.findPrev(date, false, true, true, n);
    }

    @Override
    public Date getNextClosestHoliday(Date date) {
        return getNextClosestHoliday(date, 1);
    }

    @Override
    public Date getNextClosestHoliday(Date date, int n) {
        return calendarMapper.findClosetNext(date, false, true, true, n);
    }

    @Override
    public Date getPrevClosestHoliday(Date date) {
        return getPrevClosestHoliday(date, 1);
    }

    @Override
    public Date getPrevClosestHoliday(Date date, int n) {
        return calendarMapper.findClosetPrev(date, false, true, true, n);
    }

    @Override
    public Date getNextWorkdayOrPublicHoliday(Date date) {
        return getNextWorkdayOrPublicHoliday(date, 1);
    }

    /**
     * (true,false,true) lets workdays and public holidays qualify but skips non-public holidays.
     */
    @Override
    public Date getNextWorkdayOrPublicHoliday(Date date, int n) {
        return calendarMapper.findNext(date, true, false, true, n);
    }

    @Override
    public Date getNextClosetWorkdayOrPublicHoliday(Date date) {
        return getNextClosetWorkdayOrPublicHoliday(date, 1);
    }

    @Override
    public Date getNextClosetWorkdayOrPublicHoliday(Date date, int n) {
        return calendarMapper.findClosetNext(date, true, false, true, n);
    }

    @Override
    public Date getPrevWorkdayOrPublicHoliday(Date date) {
        return getPrevWorkdayOrPublicHoliday(date, 1);
    }

    @Override
    public Date getPrevWorkdayOrPublicHoliday(Date date, int n) {
        return calendarMapper.findPrev(date, true, false, true, n);
    }

    @Override
    public Date getPrevClosetWorkdayOrPublicHoliday(Date date) {
        return getPrevClosetWorkdayOrPublicHoliday(date, 1);
    }

    @Override
    public Date getPrevClosetWorkdayOrPublicHoliday(Date date, int n) {
        return calendarMapper.findClosetPrev(date, true, false, true, n);
    }

    @Override
    public Date getNextWorkdayOrNonPublicHoliday(Date date) {
        return getNextWorkdayOrNonPublicHoliday(date, 1);
    }

    /**
     * (true,true,false) lets workdays and non-public holidays qualify but skips public holidays.
     */
    @Override
    public Date getNextWorkdayOrNonPublicHoliday(Date date, int n) {
        return calendarMapper.findNext(date, true, true, false, n);
    }

    @Override
    public Date getNextClosetWorkdayOrNonPublicHoliday(Date date) {
        return getNextClosetWorkdayOrNonPublicHoliday(date, 1);
    }

    @Override
    public Date getNextClosetWorkdayOrNonPublicHoliday(Date date, int n) {
        return calendarMapper.findClosetNext(date, true, true, false, n);
    }

    @Override
    public Date getPrevWorkdayOrNonPublicHoliday(Date date) {
        return getPrevWorkdayOrNonPublicHoliday(date, 1);
    }

    @Override
    public Date getPrevWorkdayOrNonPublicHoliday(Date date, int n) {
        return calendarMapper.findPrev(date, true, true, false, n);
    }

    @Override
    public Date getPrevClosetWorkdayOrNonPublicHoliday(Date date) {
        return getPrevClosetWorkdayOrNonPublicHoliday(date, 1);
    }

    @Override
    public Date getPrevClosetWorkdayOrNonPublicHoliday(Date date, int n) {
        return calendarMapper.findClosetPrev(date, true, true, false, n);
    }

    /**
     * Answered by a dedicated mapper check, unlike isHoliday, which reads the row itself.
     */
    @Override
    public boolean isWorkday(Date calDate) {
        return calendarMapper.hasSetAsWorkDay(calDate);
    }

    /**
     * A date with no stored row gives null and so false. A date in a year never initialised is
     * therefore never a holiday here. isWorkday == 0 makes a day a holiday whether or not it is
     * marked public.
     */
    @Override
    public boolean isHoliday(Date calDate) {
        WorkCalendar cal = calendarMapper.findByCalDate(calDate);
        return cal != null && cal.getIsWorkday() == 0;
    }

    @Override
    public boolean isPublicHoliday(Date calDate) {
        return calendarMapper.hasSetAsPublicHoliday(calDate);
    }

    @Override
    public boolean isNonPublicHoliday(Date calDate) {
        return calendarMapper.hasSetAsRestDay(calDate);
    }

    /**
     * All five counts build the same range map as the Date-range lists.
     */
    @Override
    public int countDays(Date beginDate, Date endDate) {
        return calendarMapper.getDayCountByBeginAndEndDate(toRange(beginDate, endDate));
    }

    @Override
    public int countWorkdays(Date beginDate, Date endDate) {
        return calendarMapper.getWorkDayCountByBeginAndEndDate(toRange(beginDate, endDate));
    }

    @Override
    public int countHolidays(Date beginDate, Date endDate) {
        return calendarMapper.getNotWorkDayCountByBeginAndEndDate(toRange(beginDate, endDate));
    }

    @Override
    public int countPublicHolidays(Date beginDate, Date endDate) {
        return calendarMapper.getPubHoliDayCountByBeginAndEndDate(toRange(beginDate, endDate));
    }

    @Override
    public int countNonPublicHoliday(Date beginDate, Date endDate) {
        return calendarMapper.getRestDayCountByBeginAndEndDate(toRange(beginDate, endDate));
    }

    /**
     * True when the mapper counts at least one row for the year. initCalendar uses this to choose
     * between skipping, overwriting and creating.
     */
    @Override
    public boolean exists(int year) {
        return calendarMapper.getCountByYear(year) > 0;
    }

    /**
     * REQUIRED propagation puts the delete and the batch insert in one transaction. A runtime
     * failure during the insert therefore also rolls back the removal of the old year.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void initCalendar(int year, boolean overwrite, Operator oper) {
        // When rows already exist and overwrite is false, the method returns without writing or
        // logging anything.
        if (exists(year)) {
            if (!overwrite) {
                return;
            }
            calendarMapper.deleteByYear(year);
        }

        // clear() drops the current time-of-day fields, so every calDate is midnight of its day
        // instead of carrying the time of the call.
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, Calendar.JANUARY, 1);

        List<Map<String, Object>> dayList = new ArrayList<Map<String, Object>>();
        // Stepping one day at a time until YEAR changes yields 365 maps, or 366 in a leap year.
        // For example, in 2024, 1 January is a Monday and gets isWorkday 1.
        while (cal.get(Calendar.YEAR) == year) {
            int weekDay = cal.get(Calendar.DAY_OF_WEEK);
            boolean workday = weekDay != Calendar.SATURDAY && weekDay != Calendar.SUNDAY;

            Map<String, Object> dayMap = new HashMap<String, Object>();
            dayMap.put("calDate", cal.getTime());
            dayMap.put("isWorkday", workday ? 1 : 0);
            // Every generated day starts as not a public holiday; the only distinction made is
            // weekday versus weekend.
            dayMap.put("isPubHoliday", 0);
            // oper must be non-null, because its id is read for each day and again for the log
            // line.
            dayMap.put("operId", oper.getOperId());
            dayList.add(dayMap);

            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // All days go to the mapper in one call after the loop. The map keys are the only link
        // between these values and the mapper's parameters.
        calendarMapper.batchInsert(dayList);

        logger.info("用户{}初始化了{}年的工作日历。", oper.getOperId(), year);
    }

    /**
     * Dates go into the map unchanged, nulls included.
     */
    private Map<String, Object> toRange(Date beginDate, Date endDate) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        return params;
    }

}
