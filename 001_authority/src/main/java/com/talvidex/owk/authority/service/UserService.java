/*
 * Service contract for users. It covers lookups by id, id array or role, name and head-icon reads,
 * and assigning one or many roles. It also covers the account lifecycle of create, edit, disable,
 * enable and cancel, plus timed locking and password resets. Most changes take an Operator naming
 * who acted; lock and unlock take none, and lock takes a duration in minutes. One resetPassword
 * overload also sets a password update cycle in days.
 */
package com.talvidex.owk.authority.service;

import com.talvidex.owk.authority.entity.User;
import com.talvidex.owk.authority.service.bean.UserCreateBean;
import com.talvidex.owk.authority.service.bean.UserEditBean;
import com.talvidex.owk.common.lang.Operator;

import java.util.List;

/**
 * 服务层 用户Service接口
 */
public interface UserService {

	/**
	 * Unfiltered list; the overload below narrows it to an array of user ids.
	 */
	List<User> getList();
	// 批量获取用户信息
	List<User> getList(String[] userIdList);
	// 根据角色 获取用户信息
	List<User> getListInRole(String roleId);
	/**
	 * Deprecated; getListInRole takes the same role id and returns the same list type.
	 */
	@Deprecated
	// 通过角色获取 获取用户
	List<User> getListByRole(String roleId);
	// 判断用户ID 是否存在
	boolean exists(String userId);
	// 根据ID获取用户信息
 	User get(String userId);
	// 根据用户ID获取用户名称
 	String getName(String userId);
	// 根据用户ID数组 返回用户对应名称数组
	String[] getNames(String[] userId);
	// 返回所有角色
 	String[] getAssignRoles(String userId);
	// 返回启用的角色
 	String[] getAssignActiveRoles(String userId);
 	/**
 	 * Deprecated; getAssignRoles takes the same user id and returns the same array type.
 	 */
 	@Deprecated
 	String[] getRolesOfUser(String userId);
	// 判断用户是否拥有该角色
 	boolean isInRole(String userId,String roleId);
	// 赋予用户某种角色
 	void assignWithRole(String userId,String roleId, Operator operator);
	// 将用户设置多种 角色 ID赋予本人
 	void assignWithRoles(String userId,String[] roleIdList, Operator operator);
	// 移除用户的某个角色
 	void removeAssignRole(String userId,String roleId, Operator operator);
	// 移除用户的多个角色
 	void removeAssignRoles(String userId,String[] roleIdList, Operator operator);
	// 新增用户
 	void create(UserCreateBean bean, Operator operator);
	// 编辑用户
 	void edit(UserEditBean bean, Operator operator);
	// 使当前用户失效
 	void disable(String userId, Operator operator);

	// 启用用户
 	void enable(String userId, Operator operator);

	// 锁定 用户
 	void lock(String userId, int lockMinutes);

	// 解除锁定用户
 	void unlock(String userId);

	// 注销用户
 	void cancel(String userId, Operator operator);

	// 根据用户ID 获取用户头像
 	String getHeadIcon(String userId);

	// 设置用户头像
 	void setHeadIcon(String userId, String headIcon, Operator operator);

	// 重置密码
 	void resetPassword(String userId, String password, Operator operator);
 	// 重置密码并设置密码更新周期天数
 	void resetPassword(String userId, String password, int updPwdCycDays, Operator operator);
}
