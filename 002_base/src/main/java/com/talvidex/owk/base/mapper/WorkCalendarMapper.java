/*
 * MyBatis mapper over calendar days, each looked up by its date. Rows are batch-inserted from
 * maps, removed by date or by year, and queried by year, by month string or by a date range. Range
 * queries and counts take a parameter map rather than named arguments, so the keys in that map
 * must match what the bound SQL expects. The next and previous lookups return one Date, chosen by
 * a start date, three day-kind flags and a step count n.
 */
package com.talvidex.owk.base.mapper;

import com.talvidex.owk.base.entity.WorkCalendar;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WorkCalendarMapper {

    /**
     * Removes by a single Date, while deleteByYear below removes by an int year.
     */
    void delete(Date calDate);

    void deleteByYear(int year);

    WorkCalendar findByCalDate(Date calDate);

    boolean hasSetAsWorkDay(Date calDate);

    boolean hasSetAsPublicHoliday(Date calDate);

    boolean hasSetAsRestDay(Date calDate);

    void batchInsert(List<Map<String, Object>> paramsList);

    void update(Map<String, Object> params);

    List<WorkCalendar> findAll();

    List<WorkCalendar> findListByYear(int year);

    List<WorkCalendar> findListByMonth(@Param("month") String month);

    List<WorkCalendar> findWorkDayList(int year);

    List<WorkCalendar> findHolidayList(int year);

    List<WorkCalendar> findPublicHolidayList(int year);

    List<WorkCalendar> findNonPublicHolidayList(int year);

    List<WorkCalendar> findListByBeginAndEndDate(Map<String, Object> params);

    List<WorkCalendar> findWorkDayListByBeginAndEndDate(Map<String, Object> params);

    List<WorkCalendar> findNotWorkDayListByBeginAndEndDate(Map<String, Object> params);

    List<WorkCalendar> findPubHoliDayListByBeginAndEndDate(Map<String, Object> params);

    List<WorkCalendar> findRestDayListByBeginAndEndDate(Map<String, Object> params);

    int getDayCountByBeginAndEndDate(Map<String, Object> params);

    int getWorkDayCountByBeginAndEndDate(Map<String, Object> params);

    int getNotWorkDayCountByBeginAndEndDate(Map<String, Object> params);

    int getPubHoliDayCountByBeginAndEndDate(Map<String, Object> params);

    int getRestDayCountByBeginAndEndDate(Map<String, Object> params);

    /**
     * All four date-stepping methods take the same five named parameters: the start date, the
     * isWorkday, isHoliday and isPublicHoliday flags, and the count n.
     */
    Date findNext(@Param("date") Date date,
                      @Param("isWorkday") boolean isWorkday,
                      @Param("isHoliday") boolean isHoliday,
                      @Param("isPublicHoliday") boolean isPublicHoliday,
                      @Param("n") int n);

    Date findClosetNext(@Param("date") Date date,
                          @Param("isWorkday") boolean isWorkday,
                          @Param("isHoliday") boolean isHoliday,
                          @Param("isPublicHoliday") boolean isPublicHoliday,
                          @Param("n") int n);

    Date findPrev(@Param("date") Date date,
                      @Param("isWorkday") boolean isWorkday,
                      @Param("isHoliday") boolean isHoliday,
                      @Param("isPublicHoliday") boolean isPublicHoliday,
                      @Param("n") int n);

    Date findClosetPrev(@Param("date") Date date,
                          @Param("isWorkday") boolean isWorkday,
                          @Param("isHoliday") boolean isHoliday,
                          @Param("isPublicHoliday") boolean isPublicHoliday,
                          @Param("n") int n);

    boolean checkDate(Date date);

    /**
     * Returns an int for a year. No annotation is needed because the year is the only argument.
     */
    int getCountByYear(int year);

}
