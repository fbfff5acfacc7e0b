/*
 * Holds one link between a staff member and a position within an organization, given by position
 * code and organization code, plus a boolean flag.
 */
package com.talvidex.owk.employee.service.bean;

/**
 * 员工与岗位的关系
 */
public class StaffPositionRela {
    private String posCode;

    private String orgCode;

    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean mflag;

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public boolean getMflag() {
        return mflag;
    }

    public void setMflag(boolean mflag) {
        this.mflag = mflag;
    }
}
