/*
 * Links a staff member's staId to a role that member may administer, carrying the role's id and
 * name. All values are stored as given.
 */
package com.talvidex.owk.employee.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 员工管理员可管理的角色
 **/
public class StaffManagedRole extends BaseEntity {
    private String staId;

    private String roleId;

    private String roleName;

    public String getStaId() {
        return staId;
    }

    public void setStaId(String staId) {
        this.staId = staId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
