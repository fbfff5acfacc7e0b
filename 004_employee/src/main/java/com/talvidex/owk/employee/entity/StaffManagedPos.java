/*
 * Links a staff member's staId to a position that member may administer, carrying the position's
 * code and name. All values are stored as given.
 */
package com.talvidex.owk.employee.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 员工管理员可管理的岗位
 **/
public class StaffManagedPos extends BaseEntity {
    private String staId;

    private String posCode;

    private String posName;

    public String getStaId() {
        return staId;
    }

    public void setStaId(String staId) {
        this.staId = staId;
    }

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }
}
