/*
 * Service contract for roles. It reads roles in full or by id, system, user or privilege, and
 * manages which users and which privileges a role holds. It creates, edits, disables, enables or
 * cancels roles. Every state-changing method takes an Operator naming who acted, and create and
 * edit take dedicated bean types rather than raw maps.
 */
package com.talvidex.owk.authority.service;

import com.talvidex.owk.authority.entity.Role;
import com.talvidex.owk.authority.service.bean.RoleCreateBean;
import com.talvidex.owk.authority.service.bean.RoleEditBean;
import com.talvidex.owk.common.lang.Operator;

import java.util.List;

/**
 * 服务层 角色Service 接口
 */
public interface RoleService {

    List<Role> getList();

    List<Role> getList(String[] roleIds);

    List<Role> getListBySys(String sysCode);

    List<Role> getListToUser(String userId);

    /**
     * Deprecated; getListToUser takes the same user id and returns the same list type.
     */
    @Deprecated
    List<Role> getListByUser(String userId);

    List<Role> getListInPrivilege(String prvgId);

    /**
     * Deprecated; getListInPrivilege takes the same privilege id and returns the same list type.
     */
    @Deprecated
    List<Role> getListByPrivilege(String prvgId);

    Role get(String id);

    String[] getUsersInRole(String roleId);

    void assignToUser(String roleId,String userId, Operator operator);

    void assignToUsers(String roleId,String[] userIds, Operator operator);

    void removeAssignUser(String roleId,String userId, Operator operator);

    void removeAssignUsers(String roleId,String[] userIds, Operator operator);

    boolean isInPrivilege(String roleId,String prucId);

    /**
     * Overload for one role; the overload below takes an array of role ids.
     */
    String[] getAssignPrivileges(String roleId);

    // 所选角色权限集合
    String[] getAssignPrivileges(String[] roleIds);

    void assignWithPrivilege(String roleId,String funcId, Operator operator);

    void assignWithPrivileges(String roleId,String[] prvgIds, Operator operator);

    void removeAssignPrivilege(String roleId,String prvgId, Operator operator);

    void removeAssignPrivileges(String roleId,String[] prvgIds, Operator operator);

    void create(RoleCreateBean bean, Operator operator);

    void edit(RoleEditBean bean, Operator operator);

    void disable(String id, Operator operator);

    void enable(String id, Operator operator);

    void cancelBySys(String sysCode, Operator operator);

    // 解除 角色-机构
    void removeRelaOrgs(String roleId, String[] orgCodes, Operator operator);

    // 角色 - 绑定机构
    void relaWithOrgs(String roleId, String[] orgCodes, Operator operator);
}
