/*
 * MyBatis mapper for the position-to-role link, read in either direction as string lists and
 * written through column maps whose int result is the affected row count.
 */
package com.talvidex.owk.employee.mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PositionRoleMapper {

    public List<String> findPositions(String roleId);

    public List<String> findRoles(String posCode);

    public List<String> findRelaRoles(String[] posCodes);

    public int insPosRole(Map<String, Object> info);

    public int delPosRoles(Map<String, Object> info);
}
