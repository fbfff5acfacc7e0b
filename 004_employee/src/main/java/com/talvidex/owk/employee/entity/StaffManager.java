/*
 * Carries one staff manager record as mutable bean properties, a string id and name plus three
 * integer area values, on top of whatever BaseEntity supplies; it has no logic beyond getters and
 * setters.
 */
package com.talvidex.owk.employee.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 员工管理员
 **/
public class StaffManager extends BaseEntity {
    private String staId;

    private String staName;

    /**
     * The area fields are primitive ints, so a record whose value was never set reads as 0, never
     * null.
     */
    private int orgArea;

    private int posArea;

    private int roleArea;

    public String getStaId() {
        return staId;
    }

    public void setStaId(String staId) {
        this.staId = staId;
    }

    public String getStaName() {
        return staName;
    }

    public void setStaName(String staName) {
        this.staName = staName;
    }

    public int getOrgArea() {
        return orgArea;
    }

    public void setOrgArea(int orgArea) {
        this.orgArea = orgArea;
    }

    public int getPosArea() {
        return posArea;
    }

    public void setPosArea(int posArea) {
        this.posArea = posArea;
    }

    public int getRoleArea() {
        return roleArea;
    }

    public void setRoleArea(int roleArea) {
        this.roleArea = roleArea;
    }
}
