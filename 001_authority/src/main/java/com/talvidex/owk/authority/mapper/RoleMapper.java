/*
 * MyBatis mapper for role records keyed by string id. It looks roles up by system, user, privilege
 * id or position code. Insert, update, enable, disable and system-wide cancel take a parameter
 * map. It also keeps the link between roles and organisation codes.
 */
package com.talvidex.owk.authority.mapper;

import com.talvidex.owk.authority.entity.Role;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 角色 Mapper
 */
@Mapper
public interface RoleMapper {

	List<Role> findAll();

	/**
	 * 根据 roleIds 查.(根据角色查)
	 * @param roleIds
	 * @return 所选角色全部信息
	 */
	List<Role> findByRoleIds(String[] roleIds);

	List<Role> findAllEnable();
	  
	Role find(String id);

	List<Role> findListBySys(String sysCode);

	List<Role> findAllUnSys();

	List<Role> findRolesByUserId(String userId);

	List<Role> findRolesByPrvgId(String prvgId);

	List<Role> findRolesByPosCode(String posCode);

	void insert(Map<String,Object>params);

	void update(Map<String,Object>params);

	// 禁用
	void disable(Map<String,Object>params);

	// 激活
	void enable(Map<String,Object>params);

	void cancelBySys(Map<String,Object>params);

	void relaWithOrg(Map<String,Object>params);

	void removeRelaOrg(@Param("orgCode") String orgCode, @Param("roleId") String roleId);

	/**
	 * Returns as an array the strings linked to the role id bound as roleId; relaWithOrg and
	 * removeRelaOrg take the same role and org pairing.
	 */
	String[] findRelaOrgs(@Param("roleId") String roleId);
}
