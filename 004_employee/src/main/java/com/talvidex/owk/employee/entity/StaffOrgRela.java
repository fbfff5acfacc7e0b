/*
 * Relation record pairing a staff id with an organisation code. Both are Strings stored as given.
 */
package com.talvidex.owk.employee.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 员工与机构的关系
 **/
public class StaffOrgRela extends BaseEntity {
    private String staffId;

    private String orgCode;

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
