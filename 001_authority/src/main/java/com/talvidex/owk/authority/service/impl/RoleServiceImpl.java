/*
 * Role administration for the authority module, run through three MyBatis-style mappers: role
 * records, role–privilege links and user–role links. Read methods pass straight to a mapper. Write
 * methods build a parameter map that adds the operator's id and name to the business keys, call
 * the mapper, then log the operator. Bulk inserts are built in memory and handed to
 * BatchActionExecutor in batches of 100. UserService supplies user names and role membership
 * checks.
 */
package com.talvidex.owk.authority.service.impl;

import com.talvidex.owk.authority.entity.Role;
import com.talvidex.owk.authority.entity.User;
import com.talvidex.owk.authority.mapper.RoleMapper;
import com.talvidex.owk.authority.mapper.RoleMenuMapper;
import com.talvidex.owk.authority.mapper.UserRoleMapper;
import com.talvidex.owk.authority.service.RoleService;
import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.authority.service.bean.RoleCreateBean;
import com.talvidex.owk.authority.service.bean.RoleEditBean;
import com.talvidex.owk.common.lang.BatchAction;
import com.talvidex.owk.common.lang.BatchActionExecutor;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.common.util.BeanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色服务类
 */
@Service
public class RoleServiceImpl implements RoleService {
	/**
	 * The logger is per instance, not static; it only records who changed which role.
	 */
	private final Logger LOGGER = LoggerFactory.getLogger(RoleServiceImpl.class);
	@Autowired
	private RoleMapper roleMapper;
	@Autowired
	private RoleMenuMapper rolePrvgMapper;
	@Autowired
	private UserRoleMapper userRoleMapper;
	@Autowired
	private UserService userSvc;

	@Override
	public Role get(String id) {
		return roleMapper.find(id);
	}

	@Override
	public String[] getAssignPrivileges(String roleId) {
		List<String> prvgIds = rolePrvgMapper.findPrvgIdsByRoleId(roleId);
		int length = prvgIds.size();
		String[] pids = new String[length];
		return prvgIds.toArray(pids);
	}

	@Override
	public String[] getAssignPrivileges(String[] roleIds) {
		// A null or empty id array returns an empty array at once, so the mapper never gets an
		// empty IN list.
		if(roleIds == null || roleIds.length == 0) 
			return new String[] {};
		return this.rolePrvgMapper.findPrvgIdsByRoleIds(roleIds);
	}

	@Override
	public List<Role> getListBySys(String sysCode) {
		return roleMapper.findListBySys(sysCode);
	}

	@Override
	public List<Role> getListToUser(String userId) {
		return roleMapper.findRolesByUserId(userId);
	}

	@Override
	public List<Role> getListByUser(String userId) {
		return roleMapper.findRolesByUserId(userId);
	}

	@Override
	public boolean isInPrivilege(String roleId, String prvgId) {
		return this.rolePrvgMapper.exists(roleId, prvgId);
	}

	@Override
	public List<Role> getList() {
		return this.roleMapper.findAll();
	}
	
	
	@Override
	public List<Role> getList(String[] ids){
		return this.roleMapper.findByRoleIds(ids);
	}

	@Override
	public List<Role> getListInPrivilege(String prvgId) {
		return this.roleMapper.findRolesByPrvgId(prvgId);
	}

	@Override
	public List<Role> getListByPrivilege(String prvgId) {
		return this.roleMapper.findRolesByPrvgId(prvgId);
	}

	@Override
	public String[] getUsersInRole(String roleId) {
		return this.userRoleMapper.findUserIdsByRoleId(roleId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void assignWithPrivilege(String roleId, String prvgId, Operator oper) {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("roleId", roleId);
		paramMap.put("prvgId", prvgId);
		paramMap.put("operId", oper.getOperId());
		paramMap.put("operName", oper.getOperName());
		rolePrvgMapper.insert(paramMap);
		LOGGER.info("操作人：{}给角色{}设置了权限{}", oper.getOperId(), roleId, prvgId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void create(RoleCreateBean createBean, Operator oper) {
		// The role id is the system code and role code joined by an underscore, e.g. system "OWK"
		// and code "ADMIN" give "OWK_ADMIN", so the same role code can exist under different
		// systems.
		String roleCode = createBean.getCode();
		String rid = createBean.getSysCode() + "_" + roleCode;
		Role role = roleMapper.find(rid);
		// A role already stored under that composite id makes this throw BusinessException, so the
		// transaction rolls back before any insert.
		if (role != null) {
			throw new BusinessException("所属系统下已存在角色代码为" + roleCode + "的角色");
		}
		// The bean's own properties become the insert columns; the generated id and operator
		// fields are added on top and override any same-named keys.
		Map<String, Object> paramMap = BeanUtil.toMap(createBean);
		paramMap.put("id", rid);
		paramMap.put("operId", oper.getOperId());
		paramMap.put("operName", oper.getOperName());

		roleMapper.insert(paramMap);
		LOGGER.info("用户：{}注册了角色，ID：{}", oper.getOperId(), rid);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void edit(RoleEditBean editBean, Operator oper) {
		String roleId = editBean.getId();
		Map<String, Object> paramMap = BeanUtil.toMap(editBean);
		paramMap.put("operId", oper.getOperId());
		paramMap.put("operName", oper.getOperName());

		roleMapper.update(paramMap);
		LOGGER.info("用户：{}修改了角色，ID：{}", oper.getOperId(), roleId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void enable(String id, Operator oper) {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("id", id);
		paramMap.put("operId", oper.getOperId());
		paramMap.put("operName", oper.getOperName());

		roleMapper.enable(paramMap);
		LOGGER.info("用户：{}启用了角色，ID：{}", oper.getOperId(), id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void disable(String id, Operator oper) {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("id", id);
		paramMap.put("operId", oper.getOperId());
		paramMap.put("operName", oper.getOperName());

		roleMapper.disable(paramMap);
		LOGGER.info("用户：{}禁用了角色，ID：{}", oper.getOperId(), id);
	}

	@Override
	public void cancelBySys(String sysCode, Operator oper) {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("sysCode", sysCode);
		paramMap.put("operId", oper.getOperId());
		paramMap.put("operName", oper.getOperName());
		roleMapper.cancelBySys(paramMap);
		LOGGER.info("用户：{}注销了系统下的角色，系统编号：{}", oper.getOperId(), sysCode);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void assignToUser(String roleId, String userId, Operator oper) {
		// Starts from the operator's own map, so the operator fields come from Operator.toMap
		// rather than being put in one by one.
		Map<String, Object> paramMap = oper.toMap();
		paramMap.put("roleId", roleId);
		paramMap.put("userId", userId);
		// The user name is stored in the link row, and it is looked up through UserService at
		// assign time.
		paramMap.put("userName", this.userSvc.getName(userId));
		userRoleMapper.insert(paramMap);
		LOGGER.info("用户{}给用户{}授予了角色，ID：{}", oper.getOperId(), userId, roleId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void assignToUsers(String roleId, String[] userIds, Operator oper) {
		// Only users that getList returns are processed, so ids with no matching user are skipped
		// without error.
		List<User> userList = this.userSvc.getList(userIds);
		List<Map<String, Object>> insUserList = new ArrayList<>();
		for(User user : userList) {
			// Users who already hold the role are skipped, so a repeated call inserts only the new
			// links and does not duplicate rows.
			if(userSvc.isInRole(user.getId(), roleId)) {
				continue;
			}
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("userId", user.getId());
			paramMap.put("userName", user.getName());
			paramMap.put("roleId", roleId);
			paramMap.put("operId", oper.getOperId());
			paramMap.put("operName", oper.getOperName());
			insUserList.add(paramMap);
		}
		//分批处理
		BatchActionExecutor.exec(new BatchAction<Map<String, Object>>(insUserList, 100) {
			@Override
			public void doBatch(List<Map<String, Object>> subList) {
				RoleServiceImpl.this.userRoleMapper.batchInsert(subList);
			}
		});
		LOGGER.info("用户：{}批量新增角色ID：{}赋予的用户ID: {}", oper.getOperId(), roleId, userIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void removeAssignUser(String roleId, String userId, Operator oper) {
		// The mapper takes the user id first and the role id second.
		this.userRoleMapper.delete(userId, roleId);
		LOGGER.info("用户：{}批量删除角色ID：{}赋予的用户ID: {}", oper.getOperId(), roleId, userId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void removeAssignUsers(String roleId, String[] userIds, Operator oper) {
		// Removes the role from all given users in one mapper call, without loading the users
		// first.
		this.userRoleMapper.deleteByRole(roleId,userIds);
		LOGGER.info("用户：{}批量删除角色ID：{}赋予的用户ID: {}", oper.getOperId(), roleId, userIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void assignWithPrivileges(String roleId, String[] prvgIds, Operator oper) {
		List<Map<String, Object>> paramMaps = new ArrayList<>();
		// The guard skips the build and the batch for an empty array, but the log line below still
		// runs.
		if(prvgIds.length > 0) {
			for(String prvgId : prvgIds) {
				Map<String, Object> paramMap = new HashMap<>();
				paramMap.put("prvgId", prvgId);
				paramMap.put("roleId", roleId);
				paramMap.put("operId", oper.getOperId());
				paramMap.put("operName", oper.getOperName());
				paramMaps.add(paramMap);
			}
			BatchActionExecutor.exec(new BatchAction<Map<String, Object>>(paramMaps, 100) {
				@Override
				public void doBatch(List<Map<String, Object>> subList) {
					RoleServiceImpl.this.rolePrvgMapper.batchInsert(subList);
				}
			});
		}
		LOGGER.info("用户：{}给角色，角色ID：{}增加了权限集合，权限ID: {}", oper.getOperId(), roleId, prvgIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void removeAssignPrivilege(String roleId, String prvgId, Operator oper) {
		// Note the argument order: the privilege id comes before the role id.
		this.rolePrvgMapper.delete(prvgId, roleId);
		LOGGER.info("用户：{}取消了角色{}的权限{}", oper.getOperId(), roleId, prvgId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void removeAssignPrivileges(String roleId, String[] prvgIds, Operator oper) {
		// The whole id array goes into a single map under "prvgIds", so the mapper deletes all
		// links in one statement.
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("roleId", roleId);
		paramMap.put("prvgIds", prvgIds);
		this.rolePrvgMapper.deleteBatchPrvgIds(paramMap);
		LOGGER.info("用户：{}取消了角色，角色ID：{}的权限集合，权限ID: {}", oper.getOperId(), roleId, prvgIds);
	}

	@Override
	public void removeRelaOrgs(String roleId, String[] orgCodes, Operator oper) {
		// A null array does nothing and logs nothing.
		if(orgCodes != null) {
			for(String orgCode : orgCodes) {
				// For each organisation, the role–organisation link is removed first, and then the
				// user–role rows granted through that organisation for this role.
				this.roleMapper.removeRelaOrg(orgCode, roleId);
				this.userRoleMapper.deleteByOrg( roleId, orgCode);
			}
			LOGGER.info("用户{}删除了角色{}关联的机构{}。", oper.getOperId(), roleId, orgCodes);
		}
	}

	@Override
	public void relaWithOrgs(String roleId, String[] orgCodes, Operator oper) {
		if(orgCodes != null) {
			// The operator's fields and the role id are put in once; the same map is reused and
			// only "orgCode" is overwritten on each pass.
			Map<String, Object> paramMap = BeanUtil.toMap(oper);
			paramMap.put("roleId", roleId);
			for(String orgCode : orgCodes) {
				paramMap.put("orgCode", orgCode);
				// Links the role to the organisation, then grants the role to users through that
				// organisation, both with the same map, so they share one orgCode.
				this.roleMapper.relaWithOrg(paramMap);
				this.userRoleMapper.insertByOrg(paramMap);
			}
			LOGGER.info("用户{}添加了角色{}关联的机构{}。", oper.getOperId(), roleId, orgCodes);
		}
	}
}
