/*
 * Input for editing an organisation. It carries just a code and a name, with no type or pntCode.
 */
package com.talvidex.owk.employee.service.bean;

/**
 * 机构修改信息
 */
public class OrgEditBean {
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
