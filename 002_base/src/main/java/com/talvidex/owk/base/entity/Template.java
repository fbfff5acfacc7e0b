/*
 * Holds a template's id, system code, name and content as plain Strings with getters and setters.
 */
package com.talvidex.owk.base.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 模板
 */
public class Template extends BaseEntity {

    /**
     * 模板ID
     */
    private String id;

    /**
     * 系统代码
     */
    private String sysCode;

    /**
     * 模板名称
     */
    private String name;

    /**
     * 模板内容，变量格式为${name}
     */
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getContent() {
        return content;
    }

    /**
     * The content is stored as given. Nothing here finds or replaces ${name} variables, and text
     * with no variables is accepted.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
