/*
 * MyBatis mapper for user-to-role links. It reads role ids for a user, all or active only, and
 * user ids for a role, and checks one pair. It inserts or deletes links one at a time, in batches,
 * or through a position code or organisation code.
 */
package com.talvidex.owk.authority.mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserRoleMapper {

	String[] findRoleIdsByUserId(String userId);

	String[] findActiveRoleIdsByUserId(String userId);

	String[] findUserIdsByRoleId(String roleId);

	boolean exists(@Param("userId") String userId, @Param("roleId") String roleId);

	void insert(Map<String,Object>params);

	void batchInsert(List<Map<String,Object>> params);

	void delete(@Param("userId") String userId, @Param("roleId") String roleId);

	void deleteByUser(@Param("userId") String userId, @Param("roleIds") String[] roleIds);

	void deleteByRole(@Param("roleId") String roleId, @Param("userIds") String[] userIds);

	void insertByPosition(Map<String,Object>params);

	void deleteByPosition(@Param("roleId") String roleId, @Param("posCode") String posCode);

	void insertByOrg(Map<String,Object>params);

	void deleteByOrg(@Param("roleId") String roleId, @Param("orgCode") String orgCode);

	/**
	 * Binds type and origin by name and returns role ids as a List, unlike the array returns of
	 * the other role id lookups.
	 */
	List<String> findRoleIdsByTO(@Param("type")String type, @Param("origin")String origin);

	void deleteByTypeAndOri(@Param("userId") String userId, @Param("type") String type, @Param("origin") String origin);

	/**
	 * Takes user, role and organisation code together, while deleteByOrg takes only role and
	 * organisation code.
	 */
	void deleteUserByOrg(@Param("userId") String userId, @Param("roleId") String roleId, @Param("orgCode") String orgCode);
}
