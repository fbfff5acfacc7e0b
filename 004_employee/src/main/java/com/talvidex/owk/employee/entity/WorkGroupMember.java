/*
 * Membership record pairing a numeric groupId, which reads 0 until set, with a userId String.
 */
package com.talvidex.owk.employee.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 工作组成员
 **/
public class WorkGroupMember extends BaseEntity {
    private int groupId;

    private String userId;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
