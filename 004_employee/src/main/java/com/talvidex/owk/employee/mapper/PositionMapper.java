/*
 * MyBatis mapper for positions keyed by position code, reading Position rows, names and status,
 * and writing through column maps.
 */
package com.talvidex.owk.employee.mapper;

import com.talvidex.owk.employee.entity.Position;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PositionMapper {

    public Position find(String posCode);

    public String findName(String posCode);

    public List<Position> findPositions(String[] posCodes);

    public String findStatusByCode(String posCode);

    public List<Position> findAll();

    public List<Position> findListByStaffId(String staffId);

    public List<Position> findListByRoleId(String roleId);

    public List<String> findRelaRoles(String[] posCodes);

    /**
     * The int returned by insert, update, disable and enable is the affected row count MyBatis
     * reports, so 0 means no row matched.
     */
    public int insert(Map<String, Object> info);

    public int update(Map<String, Object> info);

    public int disable(String posCode);

    public int enable(String posCode);
}
