/*
 * Work group record with a numeric groupId, a name and an ownerId. Because groupId is a primitive
 * int, it reads as 0 until set.
 */
package com.talvidex.owk.employee.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 工作组
 **/
public class WorkGroup extends BaseEntity {
    private int groupId;

    private String groupName;

    private String ownerId;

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

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
