/*
 * Input for renaming a work group, addressed by its numeric ID.
 */
package com.talvidex.owk.employee.service.bean;

/**
 * 工作组修改信息
 */
public class WorkGroupEditBean {
    /**
     * A primitive int, so an unset ID reads as 0 rather than null.
     */
    private int groupId;

    private String groupName;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
