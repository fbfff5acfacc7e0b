/*
 * MyBatis mapper for staff records keyed by staff id: lookups of whole Staff rows, single columns
 * such as name, org code and photo, and lists by org, company, position or role, plus writes
 * through column maps or named parameters.
 */
package com.talvidex.owk.employee.mapper;

import com.talvidex.owk.employee.entity.Staff;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface StaffMapper {

    public Staff find(String staffId);

    public String findStatusById(String staffId);

    public List<Staff> findAll();

    public List<String> findAllIds();

    public List<Staff> findListInOrg(String orgCode);

    public List<Staff> getListInCompWithRole(String compCode, String roleCode);

    public List<Staff> getListInDeptWithRole(String deptCode, String roleCode);

    public List<Staff> findStaffsByPositionCode(String posCode);

    public String findNameById(String staffId);

    public String findOrgCode(String staffId);

    public List<String> findStaffsInOrg(String orgCode);

    public void insert(Map<String, Object> info);

    public void update(Map<String, Object> info);

    public void enable(String staffId);

    public boolean exists(String staffId);

    public List<Staff> findListInComp(String compCode);

    /**
     * 根据人员id获取该员工所在机构的id
     */
    public String getOrgOfStaff(String staffId);

    /**
     * 更新密码
     */
    public void updatePwd(Map<String, Object> info);

    public List<Staff> getList(String[] staffIds);

    public void disable(String staffId);

    /**
     * 获取指定员工同机构下，有指定角色的人员
     */
    public List<String> getInSameOrgOfStaffWithRole(@Param("staffId") String staffId, @Param("roleCode") String roleCode);

    /**
     * The staff id is bound under the name id here, not staffId, and likewise in updateType.
     */
    public void updatePhoto(@Param("id") String staffId, @Param("photo") String photo);

    public String findPhoto(String staffId);

    public void updateType(@Param("id") String staffId, @Param("type") String type);

}
