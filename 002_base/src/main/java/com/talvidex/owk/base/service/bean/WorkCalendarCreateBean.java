/*
 * Carries the inputs for generating work calendar entries: a start date, work-day and
 * public-holiday flags, a holiday length in days, a holiday type and a remark, each exposed
 * through a getter and setter with no checks.
 */
package com.talvidex.owk.base.service.bean;

/**
 * 工作日历生成参数
 */
public class WorkCalendarCreateBean {

    /**
     * 本次生成起始日期
     */
    private String startDate;

    /**
     * 是否工作日
     */
    private int isWorkday;

    /**
     * 是否法定假日
     */
    private int isPubHoliday;

    /**
     * 节假日持续天数
     */
    private int lastDays;

    /**
     * 节假日类型
     */
    private String holType;

    /**
     * 备注
     */
    private String remark;

    public String getStartDate() {
        return startDate;
    }

    /**
     * The date is held as a string and is not parsed or validated here.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getIsWorkday() {
        return isWorkday;
    }

    public void setIsWorkday(int isWorkday) {
        this.isWorkday = isWorkday;
    }

    public int getIsPubHoliday() {
        return isPubHoliday;
    }

    public void setIsPubHoliday(int isPubHoliday) {
        this.isPubHoliday = isPubHoliday;
    }

    public int getLastDays() {
        return lastDays;
    }

    /**
     * Any int is stored, including zero or negative values.
     */
    public void setLastDays(int lastDays) {
        this.lastDays = lastDays;
    }

    public String getHolType() {
        return holType;
    }

    public void setHolType(String holType) {
        this.holType = holType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
