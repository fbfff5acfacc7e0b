/*
 * Declares work group operations over int group ids: reading a group, its members and shares,
 * listing groups by owner or by a user they are shared with, and changing groups, members and
 * shares, each change with an Operator.
 */
package com.talvidex.owk.employee.service;

import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.employee.entity.WorkGroup;
import com.talvidex.owk.employee.entity.WorkGroupMember;
import com.talvidex.owk.employee.entity.WorkGroupShare;
import com.talvidex.owk.employee.service.bean.WorkGroupCreateBean;
import com.talvidex.owk.employee.service.bean.WorkGroupEditBean;

import java.util.List;

/**
 * 工作组服务
 */
public interface WorkGroupService {

    public WorkGroup get(int groupId);

    public List<WorkGroupMember> getMemberList(int groupId);

    public List<WorkGroupShare> getShareList(int groupId);

    public String[] getMemberIds(int groupId);

    public String[] getShareIds(int groupId);

    public List<WorkGroup> getListByOwner(String ownerId);

    public List<WorkGroup> getSharedListOfUser(String userId);

    public boolean isExistMember(int groupId);

    public boolean isShared(int groupId);

    public void create(WorkGroupCreateBean bean, Operator operator);

    public void edit(WorkGroupEditBean bean, Operator operator);

    public void remove(int groupId, Operator operator);

    /**
     * Members are added one at a time as a WorkGroupMember, yet removed singly, by id array or all
     * at once; shares are only removed here, all or by user ids.
     */
    public void addMember(WorkGroupMember member, Operator operator);

    public void removeMember(int groupId, String staffId, Operator operator);

    public void removeMembers(int groupId, String[] staffIds, Operator operator);

    public void removeMemberAll(int groupId, Operator operator);

    public void removeShareAll(int groupId, Operator operator);

    public void removeShares(int groupId, String[] userIds, Operator operator);
}
