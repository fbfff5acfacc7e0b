/*
 * Declares read-only access to staff managers and what each manages: every method only gets a
 * list, a single record or an existence flag, and none takes an Operator. The array overloads
 * fetch managed orgs, positions or roles for several staff ids in one call.
 */
package com.talvidex.owk.employee.service;

import com.talvidex.owk.employee.entity.StaffManagedOrg;
import com.talvidex.owk.employee.entity.StaffManagedPos;
import com.talvidex.owk.employee.entity.StaffManagedRole;
import com.talvidex.owk.employee.entity.StaffManager;

import java.util.List;

/**
 * 员工管理员服务
 */
public interface StaffManagerService {

    public List<StaffManager> getList();

    public StaffManager get(String staffId);

    public List<StaffManagedOrg> getManagedOrgList(String staffId);

    public List<StaffManagedPos> getManagedPosList(String staffId);

    public List<StaffManagedRole> getManagedRoleList(String staffId);

    public List<StaffManagedOrg> getManagedOrgList(String[] staffIds);

    public List<StaffManagedPos> getManagedPosList(String[] staffIds);

    public List<StaffManagedRole> getManagedRoleList(String[] staffIds);

    public boolean exists(String staffId);
}
