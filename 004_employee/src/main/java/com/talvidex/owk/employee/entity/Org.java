/*
 * Organisation record holding code, name, type, pntCode, path and inComp, all as Strings with
 * plain accessors. It is Serializable through BaseEntity. No field is checked or normalised when
 * it is set, and the class has no logic beyond storing values.
 */
package com.talvidex.owk.employee.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 机构
 **/
public class Org extends BaseEntity {
    private String code;

    private String name;

    private String type;

    private String pntCode;

    private String path;

    private String inComp;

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getInComp() {
        return inComp;
    }

    public void setInComp(String inComp) {
        this.inComp = inComp;
    }
}
