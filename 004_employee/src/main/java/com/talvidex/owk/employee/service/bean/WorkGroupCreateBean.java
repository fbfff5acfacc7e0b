/*
 * Input for creating a work group: the group name and the owner's ID, both stored as given without
 * checks.
 */
package com.talvidex.owk.employee.service.bean;

/**
 * 工作组新增信息
 */
public class WorkGroupCreateBean {
    private String groupName;

    private String ownerId;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
