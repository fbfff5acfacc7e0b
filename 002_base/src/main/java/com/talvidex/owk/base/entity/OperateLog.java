/*
 * Holds one operation log record: id, system code, operator id and name, content and time, in
 * plain fields with getters and setters and no checks.
 */
package com.talvidex.owk.base.entity;

import com.talvidex.owk.common.lang.BaseEntity;

import java.util.Date;

/**
 * 操作日志
 */
public class OperateLog extends BaseEntity {

    /**
     * 日志ID
     */
    private long logId;

    /**
     * 系统代码
     */
    private String sysCode;

    /**
     * 操作人ID
     */
    private String operId;

    /**
     * 操作人名称
     */
    private String operName;

    /**
     * 操作内容
     */
    private String content;

    /**
     * 操作时间
     */
    private Date operTime;

    public long getLogId() {
        return logId;
    }

    /**
     * logId is a primitive long and reads 0 until set. Note that it is named logId, not id as in
     * LoginLog.
     */
    public void setLogId(long logId) {
        this.logId = logId;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getOperTime() {
        return operTime;
    }

    /**
     * operTime is stored as the given Date object. Nothing here fills it with the current time, so
     * it stays null unless set.
     */
    public void setOperTime(Date operTime) {
        this.operTime = operTime;
    }
}
