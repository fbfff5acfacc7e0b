/*
 * MyBatis mapper for the join between role ids and privilege ids. It checks one pair and reads
 * privilege ids for one or many roles and role ids for one privilege. It inserts or deletes links
 * singly, in batches, or for a whole role or privilege.
 */
package com.talvidex.owk.authority.mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface RoleMenuMapper {	
	
    // 角色权限关系是否存在
    boolean exists(@Param("rid") String roleId, @Param("pid") String prvgId);
	
    List<String> findPrvgIdsByRoleId(String roleId);    
    // 根据角色id  查询出 功能菜单
    List<String> findFunIdsByRoleId(String roleId);
    
    String[] findPrvgIdsByRoleIds(String[] roleIds);
    
    String[] findRoleIdsByPrvgId(String prvgId);
    
    List<Map<String, Object>> findAll();
    
    void insert(Map<String,Object>params);

    void batchInsert(List<Map<String,Object>> params);

    void deleteBatchRoleIds(Map<String,Object>params);
    
    void deleteBatchPrvgIds(Map<String,Object>params);

    void delete(@Param("prvgId") String prvgId, @Param("roleId") String roleId);
    
    void deleteByPid(String prvgId);
    
    void deleteByRoleId(String roleId);
}
