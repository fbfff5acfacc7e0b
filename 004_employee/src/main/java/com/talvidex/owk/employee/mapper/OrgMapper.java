/*
 * MyBatis mapper for organisations: the framework implements this interface at runtime and runs
 * the statement bound to each method, mapping rows to Org or to plain strings and booleans.
 * Lookups go by org code, parent code, type or staff id; insert and update take a column map, and
 * role links are written and read through the last three methods.
 */
package com.talvidex.owk.employee.mapper;

import com.talvidex.owk.employee.entity.Org;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrgMapper {

    public String findRootCode();

    public Org findRoot();

    /**
     * This overload and findByStaff(String) share one statement id, because MyBatis keys
     * statements by interface and method name, not by signature.
     */
    public Org findByStaff();

    public List<Org> findByCodes(String[] codes);

    public Org find(String code);

    public List<Org> findLeafList();

    public List<Org> findAll();

    public String findType(String code);

    public List<Org> findListByType(String type);

    public List<Org> findSubListByType(@Param("pntCode") String pntCode, @Param("type") String type);

    public List<Org> findSubList(@Param("pntCode") String pntCode);

    public List<Org> findAllSubList(@Param("pntCode") String pntCode);

    public List<Org> findSubCompList(String pntCode);

    public List<Org> findAllSubCompList(@Param("pntCode") String pntCode);

    public void insert(Map<String, Object> orgInfo);

    public String findFatherComp(String code);

    public boolean exists(String code);

    public boolean isStaffIn(@Param("deptPath") String deptPath, @Param("staffId") String staffId);

    public void update(Map<String, Object> orgInfo);

    public Org findByStaff(String staffId);

    public Org findMainPosOrgByStaff(String staffId);

    public List<Org> findListByStaff(String staffId);

    public String findPathByCode(String code);

    public void delete(String code);

    public void relaWithRole(Map<String, Object> info);

    public void removeRelaRole(@Param("orgCode") String orgCode, @Param("roleId") String roleId);

    public String[] findRoles(@Param("orgCode") String orgCode);
}
