/*
 * Carries a dictionary id and a new name. sysCode and code are not fields here, so they can't be
 * changed through it.
 */
package com.talvidex.owk.base.service.bean;

/**
 * 数据字典修改参数
 */
public class DictEditBean {

    /**
     * 字典ID
     */
    private String id;

    /**
     * 字典名称
     */
    private String name;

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
}
