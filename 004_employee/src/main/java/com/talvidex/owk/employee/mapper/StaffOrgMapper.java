/*
 * MyBatis mapper for the link between a staff id and an org code, with existence checks by staff
 * alone or by staff and org together.
 */
package com.talvidex.owk.employee.mapper;

import com.talvidex.owk.employee.entity.StaffOrgRela;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface StaffOrgMapper {

    public List<StaffOrgRela> findAll();

    public StaffOrgRela find(String staffId);

    public boolean existsStaff(String staffId);

    public boolean exists(String staffId, String orgCode);

    public void insert(Map<String, Object> info);

    public void update(Map<String, Object> info);

    public List<String> findStaffsByOrgCode(String orgCode);

    public void delete(Map<String, Object> info);

    public void insertByRole(Map<String, Object> info);
}
