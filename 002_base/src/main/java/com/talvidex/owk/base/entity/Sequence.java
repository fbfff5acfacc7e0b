/*
 * Holds the settings and current state of a numbered sequence: id, system code, code, name,
 * initial, maximum and current values, step, cycle flag and fixed length. Each field is read and
 * written through a plain getter and setter. The class itself neither advances currValue nor
 * applies step, maxValue, cycle or fixLen.
 */
package com.talvidex.owk.base.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 序号
 */
public class Sequence extends BaseEntity {

    /**
     * 序号ID（系统代码_序号代码）
     */
    private String id;

    /**
     * 系统代码
     */
    private String sysCode;

    /**
     * 序号代码
     */
    private String code;

    /**
     * 序号名称
     */
    private String name;

    /**
     * 初始值
     */
    private long initValue;

    /**
     * 最大值
     */
    private long maxValue;

    /**
     * 当前值
     */
    private long currValue;

    /**
     * 步长
     */
    private int step;

    /**
     * 是否循环
     */
    private boolean cycle;

    /**
     * 固定长度，不足时左补0
     */
    private int fixLen;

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

    public long getInitValue() {
        return initValue;
    }

    public void setInitValue(long initValue) {
        this.initValue = initValue;
    }

    public long getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(long maxValue) {
        // The long values accept anything, including a maxValue below initValue or currValue; no
        // ordering between them is checked here.
        this.maxValue = maxValue;
    }

    public long getCurrValue() {
        return currValue;
    }

    public void setCurrValue(long currValue) {
        this.currValue = currValue;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        // step and fixLen are int, unlike the long values above. A step of 0 or a negative step is
        // accepted.
        this.step = step;
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public int getFixLen() {
        return fixLen;
    }

    public void setFixLen(int fixLen) {
        this.fixLen = fixLen;
    }
}
