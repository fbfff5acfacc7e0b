/*
 * Holds one check code record: numeric id, business type, code, status and creation time, in plain
 * fields with getters and setters.
 */
package com.talvidex.owk.base.entity;

import com.talvidex.owk.common.lang.BaseEntity;

import java.util.Date;

/**
 * 校验码
 */
public class Check extends BaseEntity {

    /**
     * 校验码ID
     */
    private long id;

    /**
     * 业务类型
     */
    private String bizType;

    /**
     * 校验码
     */
    private String code;

    /**
     * 状态：N有效，C已失效
     */
    private String status;

    /**
     * 创建时间
     */
    private Date createTime;

    public long getId() {
        return id;
    }

    /**
     * id is a primitive long, so it reads 0 until set.
     */
    public void setId(long id) {
        this.id = id;
    }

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

    public String getStatus() {
        return status;
    }

    /**
     * status is free text. Nothing here moves it between the N and C codes or ties it to
     * createTime.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * The Date object is kept as passed in, and null is accepted.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
