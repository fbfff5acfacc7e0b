/*
 * Carries the business type and code used to create a check code; Check's id, status and
 * createTime are not part of it.
 */
package com.talvidex.owk.base.service.bean;

/**
 * 校验码新增参数
 */
public class CheckCreateBean {

    /**
     * 业务类型
     */
    private String bizType;

    /**
     * 校验码
     */
    private String code;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
