/*
 * Input for creating an organisation: code, name, type and pntCode as Strings. The path and inComp
 * fields of the stored record are absent here.
 */
package com.talvidex.owk.employee.service.bean;

/**
 * 机构新增信息
 */
public class OrgCreateBean {
    private String code;

    private String name;

    private String type;

    private String pntCode;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPntCode() {
        return pntCode;
    }

    public void setPntCode(String pntCode) {
        this.pntCode = pntCode;
    }
}
