/*
 * Carries the system code, parameter code, name and value for a new parameter. It has no id field,
 * so Param's combined id is not passed through it.
 */
package com.talvidex.owk.base.service.bean;

/**
 * 系统参数新增参数
 */
public class ParamCreateBean {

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
     * The value stays a String, and null and empty values are accepted.
     */
    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
