/*
 * Carries a system parameter edit request: an id, a name and a new parameter value. All three are
 * plain Strings that are stored as given, with no checks.
 */
package com.talvidex.owk.base.service.bean;

/**
 * 系统参数修改参数
 */
public class ParamEditBean {

    /**
     * 参数ID
     */
    private String id;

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
        this.id = id;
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

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
