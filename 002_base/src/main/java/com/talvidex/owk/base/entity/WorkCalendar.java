/*
 * Holds one calendar day with two int flags, for workday and public holiday, behind getters and
 * setters.
 */
package com.talvidex.owk.base.entity;

import com.talvidex.owk.common.lang.BaseEntity;

import java.util.Date;

/**
 * 工作日历
 */
public class WorkCalendar extends BaseEntity {

    /**
     * 日期
     */
    private Date calDate;

    /**
     * 是否工作日：1是，0否
     */
    private int isWorkday;

    /**
     * 是否法定假日：1是，0否
     */
    private int isPubHoliday;

    public Date getCalDate() {
        return calDate;
    }

    public void setCalDate(Date calDate) {
        this.calDate = calDate;
    }

    public int getIsWorkday() {
        return isWorkday;
    }

    /**
     * Both flags are plain ints, so any value is accepted, not just 1 and 0. A new instance reads
     * 0 for each.
     */
    public void setIsWorkday(int isWorkday) {
        this.isWorkday = isWorkday;
    }

    public int getIsPubHoliday() {
        return isPubHoliday;
    }

    public void setIsPubHoliday(int isPubHoliday) {
        this.isPubHoliday = isPubHoliday;
    }
}
