/*
 * MyBatis mapper for staff-position assignments, including a main position per staff read by
 * findMainPosition and set by setMainPositionOfStaff; rows are added singly or as a list and
 * removed by map or by arrays of ids.
 */
package com.talvidex.owk.employee.mapper;

import com.talvidex.owk.employee.service.bean.StaffPositionRela;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface StaffPositionMapper {

    /**
     * 查找主岗位
     */
    public String findMainPositionCode(String staffId);

    public StaffPositionRela findMainPosition(String staffId);

    public List<StaffPositionRela> findByStaId(String staffId);

    public List<String> findPositions(String staffId);

    public List<String> findStaffs(String posCode);

    /**
     * 一名员工配置一个岗位
     */
    public void insert(Map<String, Object> info);

    /**
     * 一名员工配置多个岗位
     */
    public void batchInsert(List<Map<String, Object>> infoList);

    public void delete(Map<String, Object> info);

    public void delUsers(@Param("posCode") String posCode, @Param("staffIds") String[] staffIds);

    public void delPositions(@Param("staffId") String staffId, @Param("posCodes") String[] posCodes);

    public boolean exists(Map<String, Object> info);

    public boolean existsWithOrg(Map<String, Object> params);

    public void setMainPositionOfStaff(Map<String, Object> params);

}
