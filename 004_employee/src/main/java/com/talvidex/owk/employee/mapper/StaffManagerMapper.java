/*
 * MyBatis mapper for staff managers and the orgs, positions and roles each one manages, all keyed
 * by staff id. Single-staff finders return one manager's lists, while the batch finders take an
 * array of ids to fetch rows for many staff in one query.
 */
package com.talvidex.owk.employee.mapper;

import com.talvidex.owk.employee.entity.StaffManagedOrg;
import com.talvidex.owk.employee.entity.StaffManagedPos;
import com.talvidex.owk.employee.entity.StaffManagedRole;
import com.talvidex.owk.employee.entity.StaffManager;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface StaffManagerMapper {

    public void insert(Map<String, Object> info);

    public void insertManagedOrg(Map<String, Object> info);

    public void insertManagedPos(Map<String, Object> info);

    public void insertManagedRole(Map<String, Object> info);

    public void update(Map<String, Object> info);

    /**
     * delete and each deleteManaged method take only a staff id and are separate calls, one per
     * kind of record.
     */
    public void delete(String staffId);

    public void deleteManagedOrg(String staffId);

    public void deleteManagedPos(String staffId);

    public void deleteManagedRole(String staffId);

    public List<StaffManager> findAll();

    public StaffManager find(String staffId);

    public List<StaffManagedOrg> findManagedOrgList(String staffId);

    public List<StaffManagedPos> findManagedPosList(String staffId);

    public List<StaffManagedRole> findManagedRoleList(String staffId);

    public List<StaffManagedOrg> findManagedOrgBatch(String[] staffIds);

    public List<StaffManagedPos> findManagedPosBatch(String[] staffIds);

    public List<StaffManagedRole> findManagedRoleBatch(String[] staffIds);

    public boolean exists(String staffId);
}
