package com.talvidex.owk.base.service;

import com.talvidex.owk.base.entity.WorkCalendar;
import com.talvidex.owk.common.lang.Operator;

import java.util.Date;
import java.util.List;

/**
 * Every day falls under one of these kinds: workday, holiday, public holiday, or non-public
 * holiday. The Next and Prev lookups step forward or backward from the given date to the n-th day
 * of the requested kind. Forms without n return the first match. Closest and Closet forms may
 * return the given date itself, while the others start from the adjacent day.
 */
public interface WorkCalendarService {

    /**
     * 获取工作日历
     * @param calDate 日期
     * @return
     */
    WorkCalendar get(Date calDate);

    /**
     * 获取工作日历列表
     * @return
     */
    List<WorkCalendar> getList();

    /**
     * 获取工作日历列表
     * @param year 年
     * @return
     */
    List<WorkCalendar> getList(int year);

    /**
     * 获取工作日历列表
     * @param month 月 month是String
     * @return
     */
    List<WorkCalendar> getList(String month);

    /**
     * 获取year年的工作日
     * @param year
     * @return
     **/
    List<WorkCalendar> getWorkdayList(int year);

    /**
     * 获取year年的节假日
     * @param year
     * @return
     **/
    List<WorkCalendar> getHolidayList(int year);

    /**
     * 获取year年的法定假日
     * @param year
     * @return
     **/
    List<WorkCalendar> getPublicHolidayList(int year);

    /**
     * 获取year年的非法定假日
     * @param year
     * @return
     **/
    List<WorkCalendar> getNonPublicHolidayList(int year);

    /**
     * 获取beginDate到endDate的日历列表
     * @param beginDate 开始时间
     * @param endDate 结束时间
     * @return
     */
    List<WorkCalendar> getList(Date beginDate, Date endDate);

    /**
     * 获取beginDate到endDate的工作日列表
     * @param beginDate 开始时间
     * @param endDate 结束时间
     * @return
     */
    List<WorkCalendar> getWorkDayList(Date beginDate, Date endDate);

    /**
     * 获取beginDate到endDate的节假日列表
     * @param beginDate 开始时间
     * @param endDate 结束时间
     * @return
     */
    List<WorkCalendar> getHolidayList(Date beginDate, Date endDate);

    /**
     * 获取beginDate到endDate的法定假日列表
     * @param beginDate 开始时间
     * @param endDate 结束时间
     * @return
     */
    List<WorkCalendar> getPublicHolidayList(Date beginDate, Date endDate);

    /**
     * 获取beginDate到endDate的非公共节假日列表
     * @param beginDate 开始时间
     * @param endDate 结束时间
     * @return
     */
    List<WorkCalendar> getNonPublicHolidayList(Date beginDate, Date endDate);


    // 获取指定日期的下 N 个工作日
    /**
     * 获取指定日期的下一个工作日
     * @param date
     * @return
     **/
    Date getNextWorkday(Date date);

    /**
     * 获取指定日期的下 N 个工作日
     * @param date
     * @return
     **/
    Date getNextWorkday(Date date, int n);

    /**
     * 获取指定日期的上一个工作日
     * @param date
     * @return
     **/
    Date getPrevWorkday(Date date);

    /**
     * 获取指定日期的 上N 个工作日
     * @param date
     * @return
     **/
    Date getPrevWorkday(Date date, int n);

    /**
     * 获取指定日期的下一个工作日(当前天也可)
     * @param date
     * @return
     **/
    Date getNextClosestWorkday(Date date);

    /**
     * 获取指定日期的下 N 个工作日(当前天也可)
     * @param date
     * @return
     **/
    Date getNextClosestWorkday(Date date, int n);

    /**
     * 获取指定日期的上一个工作日(当前天也可)
     * @param date
     * @return
     **/
    Date getPrevClosestWorkday(Date date);

    /**
     * 获取指定日期的 上N 个工作日(当前天也可)
     * @param date
     * @return
     **/
    Date getPrevClosestWorkday(Date date, int n);

    // 获取指定日期的下 N 个节假日
    /**
     * 获取指定日期的下一个节假日
     * @param date
     * @return
     **/
    Date getNextHoliday(Date date);

    /**
     * 获取指定日期的下 N 个节假日
     * @param date
     * @return
     **/
    Date getNextHoliday(Date date, int n);

    /**
     * 获取指定日期的上一个节假日
     * @param date
     * @return
     **/
    Date getPrevHoliday(Date date);

    /**
     * 获取指定日期的 上N 个节假日
     * @param date
     * @return
     **/
    Date getPrevHoliday(Date date, int n);

    /**
     * 获取指定日期的下一个节假日(当前天也可)
     * @param date
     * @return
     **/
    Date getNextClosestHoliday(Date date);

    /**
     * 获取指定日期的下 N 个节假日(当前天也可)
     * @param date
     * @return
     **/
    Date getNextClosestHoliday(Date date, int n);

    /**
     * 获取指定日期的上一个节假日(当前天也可)
     * @param date
     * @return
     **/
    Date getPrevClosestHoliday(Date date);

    /**
     * 获取指定日期的 上N 个节假日(当前天也可)
     * @param date
     * @return
     **/
    Date getPrevClosestHoliday(Date date, int n);

    /**
     * 获取指定日期的下一个工作日或法定假日
     * @param date
     * @return
     **/
    Date getNextWorkdayOrPublicHoliday(Date date);

    /**
     * 获取指定日期的下 N 个工作日或法定假日
     * @param date
     * @return
     **/
    Date getNextWorkdayOrPublicHoliday(Date date, int n);

    /**
     * 获取指定日期的下一个工作日或法定假日(当前天也可)
     * @param date
     * @return
     **/
    Date getNextClosetWorkdayOrPublicHoliday(Date date);

    /**
     * 获取指定日期的下 N 个工作日或法定假日(当前天也可)
     * @param date
     * @return
     **/
    Date getNextClosetWorkdayOrPublicHoliday(Date date, int n);

    /**
     * 获取指定日期的上一个工作日或法定假日
     * @param date
     * @return
     **/
    Date getPrevWorkdayOrPublicHoliday(Date date);

    /**
     * 获取指定日期的上 N 个工作日或法定假日
     * @param date
     * @return
     **/
    Date getPrevWorkdayOrPublicHoliday(Date date, int n);

    /**
     * 获取指定日期的上一个工作日或法定假日(当前天也可)
     * @param date
     * @return
     **/
    Date getPrevClosetWorkdayOrPublicHoliday(Date date);

    /**
     * 获取指定日期的上 N 个工作日或法定假日(当前天也可)
     * @param date
     * @return
     **/
    Date getPrevClosetWorkdayOrPublicHoliday(Date date, int n);

    // 获取指定日期的 下N个工作日或非公共假日
    Date getNextWorkdayOrNonPublicHoliday(Date date);
    /**
     * Returns the n-th day after date that is either a workday or a non-public holiday.
     */
    Date getNextWorkdayOrNonPublicHoliday(Date date, int n);
    /**
     * Like getNextWorkdayOrNonPublicHoliday, except that date itself counts if it matches.
     */
    Date getNextClosetWorkdayOrNonPublicHoliday(Date date);
    /**
     * Counts n matches starting from date itself.
     */
    Date getNextClosetWorkdayOrNonPublicHoliday(Date date, int n);

    // 获取指定日期的上N个工作日或非法定假日
    Date getPrevWorkdayOrNonPublicHoliday(Date date);
    /**
     * Returns the n-th day before date that is either a workday or a non-public holiday.
     */
    Date getPrevWorkdayOrNonPublicHoliday(Date date, int n);
    /**
     * Like getPrevWorkdayOrNonPublicHoliday, except that date itself counts if it matches.
     */
    Date getPrevClosetWorkdayOrNonPublicHoliday(Date date);
    /**
     * Counts n matches backward, starting from date itself.
     */
    Date getPrevClosetWorkdayOrNonPublicHoliday(Date date, int n);

    /**
     * 判断date是否为工作日
     * @param calDate 日期
     * @return
     */
    boolean isWorkday(Date calDate);

    /**
     * 判断date是否为休息日
     * @param calDate 日期
     * @return
     */
    boolean isHoliday(Date calDate);

    /**
     * 判断date是否为法定假日
     * @param calDate 日期
     * @return
     */
    boolean isPublicHoliday(Date calDate);

    /**
     * 判断date是否为非法定假日
     * @param calDate 日期
     * @return
     */
    boolean isNonPublicHoliday(Date calDate);

    /**
     * 计算日历中的天数
     * @param beginDate 开始时间
     * @param endDate 结束时间
     * @return
     */
    int countDays(Date beginDate, Date endDate);

    /**
     * 计算日历中的工作日天数
     * @param beginDate 开始时间
     * @param endDate 结束时间
     * @return
     */
    int countWorkdays(Date beginDate, Date endDate);

    /**
     * 计算日历中的节假日天数
     * @param beginDate 开始时间
     * @param endDate 结束时间
     * @return
     */
    int countHolidays(Date beginDate, Date endDate);

    /**
     * 计算日历中的法定假日天数
     * @param beginDate 开始时间
     * @param endDate 结束时间
     * @return
     */
    int countPublicHolidays(Date beginDate, Date endDate);

    /**
     * 计算日历中的非法定假日天数
     * @param beginDate 开始时间
     * @param endDate 结束时间
     * @return
     */
    int countNonPublicHoliday(Date beginDate, Date endDate);

    /**
     * 判断日历是否已经初始化
     * @param year 年
     * @return
     */
    boolean exists(int year);

    /**
     * 初始化日历
     * @param year 年
     * @param overwrite 是否覆盖
     */
    void initCalendar(int year, boolean overwrite, Operator operator);

}
