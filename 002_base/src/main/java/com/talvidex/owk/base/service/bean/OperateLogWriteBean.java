/*
 * Carries the system code, operator id and name, and content for writing an operation log.
 * OperateLog's logId and operTime are not fields here.
 */
package com.talvidex.owk.base.service.bean;

/**
 * 操作日志写入参数
 */
public class OperateLogWriteBean {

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

    /**
     * Content is stored as given, with no length check or trimming.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
