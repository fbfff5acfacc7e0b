/*
 * Holds a system parameter's id, system code, parameter code, name and value, all as plain
 * Strings.
 */
package com.talvidex.owk.base.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 系统参数
 */
public class Param extends BaseEntity {

    /**
     * 参数ID（系统代码_参数代码）
     */
    private String id;

    /**
     * 系统代码
     */
    private String sysCode;

    /**
     * 参数代码
     */
    private String code;

    /**
     * 参数名称
     */
    private String name;

    /**
     * 参数值
     */
    private String paramValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // id is stored as given; nothing here derives it from sysCode and code or checks that it
        // matches them.
        this.id = id;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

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

    public String getParamValue() {
        return paramValue;
    }

    /**
     * The value is kept as a String whatever it holds; any parsing into a number or flag is left
     * to the caller.
     */
    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
