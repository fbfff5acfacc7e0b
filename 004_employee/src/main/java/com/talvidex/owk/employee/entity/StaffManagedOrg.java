/*
 * Links a staff member's staId to an organisation that member may administer. It carries the
 * organisation's code, name and orgPth next to the staId, and the setters store each value as
 * given.
 */
package com.talvidex.owk.employee.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 员工管理员可管理的机构
 **/
public class StaffManagedOrg extends BaseEntity {
    private String staId;

    private String orgCode;

    private String orgName;

    private String orgPth;

    public String getStaId() {
        return staId;
    }

    public void setStaId(String staId) {
        this.staId = staId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgPth() {
        return orgPth;
    }

    public void setOrgPth(String orgPth) {
        this.orgPth = orgPth;
    }
}
