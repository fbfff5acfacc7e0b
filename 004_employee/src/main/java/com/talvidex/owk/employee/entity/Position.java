/*
 * Position record with code, name and status as Strings. It is Serializable through BaseEntity and
 * has no logic beyond its accessors.
 */
package com.talvidex.owk.employee.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 岗位
 **/
public class Position extends BaseEntity {
    private String code;

    private String name;

    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
