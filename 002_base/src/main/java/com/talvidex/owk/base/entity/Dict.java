/*
 * Holds a data dictionary's id, system code, dictionary code and name as plain String fields.
 */
package com.talvidex.owk.base.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 数据字典
 */
public class Dict extends BaseEntity {

    /**
     * 字典ID（系统代码_字典代码）
     */
    private String id;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // id is set on its own: nothing here builds it from sysCode and code or checks that it
        // matches them. Callers must keep the three values in step.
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
}
