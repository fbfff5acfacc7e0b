/*
 * Spring service over a single `WorkGroupMapper` that manages work groups, their members and the
 * users they are shared with. Read methods pass the group id or user id straight to the mapper.
 * Create, edit and add-member build the parameter map from the bean plus the operator with
 * `BeanUtil.toMap`. Every write logs the operator id. `remove` deletes shares, then members, then
 * the group row inside one transaction.
 */
package com.talvidex.owk.employee.service.impl;

import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.common.util.BeanUtil;
import com.talvidex.owk.employee.entity.WorkGroup;
import com.talvidex.owk.employee.entity.WorkGroupMember;
import com.talvidex.owk.employee.entity.WorkGroupShare;
import com.talvidex.owk.employee.mapper.WorkGroupMapper;
import com.talvidex.owk.employee.service.WorkGroupService;
import com.talvidex.owk.employee.service.bean.WorkGroupCreateBean;
import com.talvidex.owk.employee.service.bean.WorkGroupEditBean;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 工作组服务的实现类。
 *
 */
@Service
public class WorkGroupServiceImpl implements WorkGroupService {

    /**
     * Shared static logger; every write logs the operator id and the affected group.
     */
    private static final Logger logger = LoggerFactory.getLogger(WorkGroupServiceImpl.class);

    /**
     * The only dependency: it handles group, member and share rows.
     */
    @Autowired
    private WorkGroupMapper wgMapper;

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#get(int)
     */
    @Override
    public WorkGroup get(int groupId) {
        return wgMapper.findGroupById(groupId);
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#getMemberList(int)
     */
    @Override
    public List<WorkGroupMember> getMemberList(int groupId) {
        return wgMapper.findGroupMember(groupId);
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#getMemberIds(int)
     */
    @Override
    public String[] getMemberIds(int groupId) {
        // Returns bare member ids; `getMemberList` returns the full member records.
        return wgMapper.findMemberIds(groupId);
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#getListByOwner(java.lang.String)
     */
    @Override
    public List<WorkGroup> getListByOwner(String owner) {
        // Groups owned by the user, as opposed to groups shared with them, which
        // `getSharedListOfUser` returns.
        return wgMapper.findListByOwner(owner);
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#getSharedListOfUser(java.lang.String)
     */
    @Override
    public List<WorkGroup> getSharedListOfUser(String userId) {
        return wgMapper.findSharedListOfUser(userId);
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#create(com.talvidex.owk.employee.service.bean.WorkGroupCreateBean,
     *      Operator)
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void create(WorkGroupCreateBean group, Operator oper) {
        // The group name is read here only for the log line; everything inserted comes from the
        // map.
        Map<String, Object> paramMap = BeanUtil.toMap(group, oper);

        wgMapper.insert(paramMap);

        logger.info("用户：{}创建了用户组：{}", oper.getOperId(), group.getGroupName());
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#edit(com.talvidex.owk.employee.service.bean.WorkGroupEditBean,
     *      Operator)
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void edit(WorkGroupEditBean group, Operator oper) {
        // The whole edit bean plus the operator fields become the update parameters.
        Map<String, Object> paramMap = BeanUtil.toMap(group, oper);

        wgMapper.update(paramMap);

        logger.info("用户：{}修改了用户组：{}的信息。", oper.getOperId(), group.getGroupId());
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#remove(int, Operator)
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void remove(int groupId, Operator oper) {
        // 删除工作组的共享信息
        removeShareAll(groupId, oper);

        // 删除工作组所有的成员
        removeMemberAll(groupId, oper);

        // 删除工作组
        wgMapper.delete(groupId);

        // The group row is deleted last, after its shares and members. The two helpers are called
        // on this instance, so they run inside this transaction and also write their own log
        // lines.
        logger.info("用户：{}删除了工作组：{}。", oper.getOperId(), groupId);
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#isExistMember(int)
     */
    @Override
    public boolean isExistMember(int groupId) {
        return wgMapper.isExistMember(groupId);
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#addMember(com.talvidex.owk.employee.entity.WorkGroupMember,
     *      Operator)
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void addMember(WorkGroupMember addBean, Operator oper) {
        // The member entity itself is turned into insert parameters together with the operator
        // fields.
        Map<String, Object> paramMap = BeanUtil.toMap(addBean, oper);

        wgMapper.insertMember(paramMap);

        logger.info("用户：{}给工作组：{}添加了成员：{}。", oper.getOperId(), addBean.getGroupId(), addBean.getUserId());
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#removeMember(int, String, Operator)
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void removeMember(int groupId, String userId, Operator oper) {
        // Deletes the one member matching both the group and the user id.
        wgMapper.deleteMember(groupId, userId);

        logger.info("用户：{}删除了工作组：{}的成员：{}。", oper.getOperId(), groupId, userId);
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#removeMembers(int, java.lang.String[],
     *      Operator)
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void removeMembers(int groupId, String[] userIds, Operator oper) {
        // Deletes the listed user ids in one mapper call.
        wgMapper.deleteMembers(groupId, userIds);

        // The ids are joined with commas for the log, and the array form fills the three
        // placeholders.
        logger.info(
                "用户：{}批量删除了工作组：{}的成员：{}。",
                new Object[] { oper.getOperId(), groupId, StringUtils.join(userIds, ",") });
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#removeMemberAll(int, Operator)
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void removeMemberAll(int groupId, Operator oper) {
        // Removes every member of the group; `remove` calls this before deleting the group row.
        wgMapper.deleteMemberAll(groupId);

        logger.info("用户：{}删除了工作组：{}的所有成员。", oper.getOperId(), groupId);
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#isShared(int)
     */
    @Override
    public boolean isShared(int groupId) {
        // Tells whether the group has any share rows.
        return wgMapper.isShared(groupId);
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#removeShareAll(int, Operator)
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void removeShareAll(int groupId, Operator oper) {
        // Removes every share row for the group; `remove` calls this first.
        wgMapper.deleteShared(groupId);

        logger.info("用户：{}删除了工作组：{}的共享成员。", oper.getOperId(), groupId);
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#getShareIds(int)
     */
    @Override
    public String[] getShareIds(int groupId) {
        return wgMapper.findShareIds(groupId);
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#getShareList(int)
     */
    @Override
    public List<WorkGroupShare> getShareList(int groupId) {
        // Returns full share records; `getShareIds` returns only the shared user ids.
        return wgMapper.findGroupShare(groupId);
    }

    /**
     * @see com.talvidex.owk.employee.service.WorkGroupService#removeShares(int, String[], Operator)
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void removeShares(int groupId, String[] userIds, Operator oper) {
        // Batch counterpart of `removeShareAll`, limited to the listed user ids.
        wgMapper.deleteShares(groupId, userIds);

        logger.info(
                "用户：{}批量删除了工作组：{}的共享成员：{}。",
                new Object[] { oper.getOperId(), groupId, StringUtils.join(userIds, ",") });
    }
}
