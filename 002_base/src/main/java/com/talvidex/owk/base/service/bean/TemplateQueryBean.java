/*
 * Filter for a template search: a system code, and a name that the field note says is matched
 * loosely. Either field may stay null.
 */
package com.talvidex.owk.base.service.bean;

/**
 * 模板查询参数
 */
public class TemplateQueryBean {

    /**
     * 系统代码
     */
    private String sysCode;

    /**
     * 模板名称（模糊查询）
     */
    private String name;

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
