/*
 * Input for creating a position: a code and a name, without the stored record's status.
 */
package com.talvidex.owk.employee.service.bean;

/**
 * 岗位新增信息
 */
public class PositionCreateBean {
    private String code;

    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
