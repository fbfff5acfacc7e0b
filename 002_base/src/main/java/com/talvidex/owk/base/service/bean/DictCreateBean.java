/*
 * Carries the system code, dictionary code and name for a new dictionary. It has no id field, so a
 * combined id is not passed in through it.
 */
package com.talvidex.owk.base.service.bean;

/**
 * 数据字典新增参数
 */
public class DictCreateBean {

    /**
     * 系统代码
     */
    private String sysCode;

    /**
     * 字典代码
     */
    private String code;

    /**
     * 字典名称
     */
    private String name;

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
}
