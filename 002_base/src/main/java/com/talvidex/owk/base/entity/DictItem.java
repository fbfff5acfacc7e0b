/*
 * Holds one dictionary item's parent dictionary id, item code and name; the item has no id field
 * of its own.
 */
package com.talvidex.owk.base.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 数据字典条目
 */
public class DictItem extends BaseEntity {

    /**
     * 字典ID
     */
    private String dictId;

    /**
     * 条目代码
     */
    private String code;

    /**
     * 条目名称
     */
    private String name;

    public String getDictId() {
        return dictId;
    }

    /**
     * dictId is plain text; nothing here checks that a Dict with that id exists.
     */
    public void setDictId(String dictId) {
        this.dictId = dictId;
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
