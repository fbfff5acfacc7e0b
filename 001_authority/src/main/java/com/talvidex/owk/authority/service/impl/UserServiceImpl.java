/*
 * Manages user accounts and their role links by turning each call into one or more queries or
 * updates on UserMapper or UserRoleMapper. Write operations build a parameter map, usually
 * starting from Operator.toMap() (or BeanUtil.toMap for the create and edit beans), add the call's
 * own keys, hand it to a mapper call and then log the operator's id. Most writes run under a
 * REQUIRED transaction, while lock, unlock, setHeadIcon and resetPassword carry no transactional
 * annotation here. Passwords go through encryptPwd before create and resetPassword store them. The
 * two injected mappers are the only state the methods share.
 */
package com.talvidex.owk.authority.service.impl;

import com.talvidex.owk.authority.entity.User;
import com.talvidex.owk.authority.mapper.UserMapper;
import com.talvidex.owk.authority.mapper.UserRoleMapper;
import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.authority.service.bean.UserCreateBean;
import com.talvidex.owk.authority.service.bean.UserEditBean;
import com.talvidex.owk.common.lang.BatchAction;
import com.talvidex.owk.common.lang.BatchActionExecutor;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.common.util.BeanUtil;
import com.talvidex.owk.common.util.PasswordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserServiceImpl implements UserService {
	private final Logger LOGGER = LoggerFactory.getLogger(UserServiceImpl.class);

	@Autowired
	private UserMapper userMapper;

	@Autowired
	private UserRoleMapper userRoleMapper;

	@Override
	public User get(String id) {
		return userMapper.find(id);
	}

	@Override
	public String getName(String id) {
		return userMapper.findName(id);
	}

	@Override
	public String[] getNames(String[] ids) {
		// ids must not be null because its length is read first; an empty array skips the query
		// and returns an empty array.
		if(ids.length > 0) {
			List<Map<String, Object>> userNameList = userMapper.findNames(ids);

			// Rows come back as column maps keyed USER_ID and USER_NAME; indexing them by id lets
			// the result follow the caller's order rather than the query's row order.
			Map<String, String> userIdNameMap = new HashMap<>();
			for(Map<String, Object> userNameMap : userNameList) {
				String userId = (String)userNameMap.get("USER_ID");
				String userName = (String)userNameMap.get("USER_NAME");
				userIdNameMap.put(userId, userName);
			}

			// Each slot matches the id at the same index, so an id with no row stays null and a
			// repeated id gets its name twice, e.g. ids {"a","x","a"} with only "a" found gives
			// {nameA, null, nameA}.
			String[] userNames = new String[ids.length];
			for(int i = 0; i < userNames.length; i ++) {
				userNames[i] = userIdNameMap.get(ids[i]);
			}

			return userNames;
		}
		return new String[0];
	}

	@Override
	public List<User> getList() {
		return userMapper.findAll();
	}

	@Override
	public List<User> getListInRole(String roleId) {
		return userMapper.findUsersByRoleId(roleId);
	}

	@Override
	public List<User> getListByRole(String roleId) {
		return userMapper.findUsersByRoleId(roleId);
	}

	@Override
	public String[] getAssignRoles(String userId) {
		// 只取不重复的值
		String[] roleIds = userRoleMapper.findRoleIdsByUserId(userId);
		// A HashSet keeps no order, so the ids come out in hash order rather than query order;
		// {"r1","r2","r1"} yields two entries in either order.
		Set<String> roleIdSet = new HashSet<>();
		for(String roleId : roleIds) {
			if(!roleIdSet.contains(roleId)) {
				roleIdSet.add(roleId);
			}
		}
		// Sized to the set, so toArray fills and returns this same array.
		String[] distRoleIds = new String[roleIdSet.size()];
		return roleIdSet.toArray(distRoleIds);
	}

	@Override
	public String[] getAssignActiveRoles(String userId) {
		return userRoleMapper.findActiveRoleIdsByUserId(userId);
	}

	/**
	 * Unlike getAssignRoles, the mapper's array is returned as is, duplicates and order included.
	 */
	@Override
	public String[] getRolesOfUser(String userId) {
		return userRoleMapper.findRoleIdsByUserId(userId);
	}

	@Override
	public boolean isInRole(String userId, String roleId) {
		return userRoleMapper.exists(userId, roleId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void removeAssignRole(String userId, String roleId, Operator oper) {
		// oper is used only for the log line, but getOperId is still called on it, so it must not
		// be null.
		userRoleMapper.delete(userId, roleId);

		LOGGER.info("用户{}删除了用户{}的角色{}", new Object[] {oper.getOperId(), userId, roleId});
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void create(UserCreateBean createBean, Operator oper) {
		Map<String,Object> paramMap = BeanUtil.toMap(createBean, oper);
		// Set after toMap so the stored pwd is the encrypted value, replacing whatever toMap put
		// under that key.
		paramMap.put("pwd", encryptPwd(createBean.getPwd()));
		userMapper.insert(paramMap);

		LOGGER.info("用户{}注册了新用户{}。", oper.getOperId(), createBean.getId());
	}

	@Override
	public List<User> getList(String[] ids) {
		List<String> idList = Arrays.asList(ids);
		return userMapper.findUsers(idList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void disable(String id, Operator oper) {
		Map<String, Object> paramMap = oper.toMap();
		paramMap.put("id", id);
		userMapper.disable(paramMap);

		LOGGER.info("用户{}禁用了用户{}", oper.getOperId(), id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void enable(String id, Operator oper) {
		Map<String, Object> paramMap = oper.toMap();
		paramMap.put("id", id);
		userMapper.enable(paramMap);

		LOGGER.info("用户{}启用了用户{}", oper.getOperId(), id);
	}

	@Override
	public void lock(String id, int lockMinutes) {
		// The id and minutes go straight to the mapper with no operator data and no log entry,
		// unlike disable and enable.
		userMapper.lock(id, lockMinutes);
	}

	@Override
	public void unlock(String id) {
		userMapper.unlock(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void cancel(String id, Operator oper) {
		Map<String, Object> paramMap = oper.toMap();
		paramMap.put("id", id);
		userMapper.cancel(paramMap);

		LOGGER.info("用户{}注销了用户{}", oper.getOperId(), id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void edit(UserEditBean editBean, Operator oper) {
		Map<String, Object> paramMap = BeanUtil.toMap(editBean, oper);
		userMapper.update(paramMap);

		LOGGER.info("用户{}更新了用户{}", oper.getOperId(), editBean.getId());
	}

	@Override
	public boolean exists(String id) {
		return userMapper.exists(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void assignWithRole(String userId, String roleId, Operator oper) {
		Map<String, Object> paramMap = oper.toMap();
		paramMap.put("userId", userId);
		// The user's name is looked up and stored on the link row; type 'R' (boxed as a Character)
		// and origin equal to the role id are set only on this single-role path.
		paramMap.put("userName", userMapper.findName(userId));
		paramMap.put("roleId", roleId);
		paramMap.put("type", 'R');
		paramMap.put("origin", roleId);
		userRoleMapper.insert(paramMap);

		LOGGER.info("用户{}增加了用户{}的角色{}。", new Object[] {oper.getOperId(), userId, roleId});
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void assignWithRoles(String userId, String[] roleIds, Operator oper) {
		List<Map<String, Object>> paramMaps = new ArrayList<>();
		if(roleIds.length > 0) {
			for(String roleId : roleIds) {
				Map<String, Object> paramMap = oper.toMap();
				paramMap.put("userId", userId);
				// findName runs once per role although userId never changes, so n roles cost n
				// lookups; origin is an empty string and no type key is added, unlike
				// assignWithRole.
				paramMap.put("userName", userMapper.findName(userId));
				paramMap.put("roleId", roleId);
				paramMap.put("origin", "");
				paramMaps.add(paramMap);
			}
		}

		// The collected maps and the size 100 go to BatchAction, and each sub-list the executor
		// passes to doBatch is written by one batchInsert; an empty roleIds still reaches the
		// executor with an empty list.
		BatchActionExecutor.exec(new BatchAction<Map<String, Object>>(paramMaps, 100) {
			@Override
			public void doBatch(List<Map<String, Object>> subList) {
				userRoleMapper.batchInsert(subList);
			}
		});

		LOGGER.info("用户{}新增了用户{}的角色{}.", new Object[]{oper.getOperId(), userId, roleIds});
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void removeAssignRoles(String userId, String[] roleIds, Operator oper) {
		userRoleMapper.deleteByUser(userId, roleIds);

		LOGGER.info("用户{}删除了用户{}的角色{}。", new Object[] {oper.getOperId(), userId, roleIds});
	}

	@Override
	public void setHeadIcon(String userId, String headIcon, Operator oper) {
		Map<String, Object> paramMap = oper.toMap();
		paramMap.put("id", userId);
		paramMap.put("headIcon", headIcon);
		userMapper.updateHeadIcon(paramMap);

		LOGGER.info("用户{}更新了用户{}的头像.", oper.getOperId(), userId);
	}

	@Override
	public String getHeadIcon(String id) {
		return userMapper.findHeadIcon(id);
	}

	@Override
	public void resetPassword(String userId, String password, Operator oper) {
		// Delegates with expireDays of 0; how 0 is treated as an expiry is decided by the mapper's
		// resetPwd.
		resetPassword(userId, password, 0, oper);
	}

	@Override
	public void resetPassword(String userId, String password, int expireDays, Operator oper) {
		Map<String, Object> paramMap = oper.toMap();
		paramMap.put("userId", userId);
		// Encrypted once so that pwd and pwdHistory are given the identical string rather than two
		// separate encryptPwd results.
		String encryptedPwd = encryptPwd(password);
		paramMap.put("pwd", encryptedPwd);
		paramMap.put("pwdHistory", encryptedPwd);
		paramMap.put("pwdExpireDay", expireDays);

		userMapper.resetPwd(paramMap);
	}
	/**
	 * 密码加盐BCrypt加密
	 */
	private String encryptPwd(String password) {
		return PasswordUtil.encrypt(password);
	}
}
