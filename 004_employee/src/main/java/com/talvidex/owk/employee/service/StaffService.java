/*
 * Declares staff operations: reading staff by id, position or org, assigning positions under an
 * org as main or joined, setting the staff's org, and creating, editing, cancelling and changing
 * photos. Every write takes an Operator; reads take only ids or codes.
 */
package com.talvidex.owk.employee.service;

import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.employee.entity.Staff;
import com.talvidex.owk.employee.service.bean.PositionWithOrg;
import com.talvidex.owk.employee.service.bean.StaffCreateBean;
import com.talvidex.owk.employee.service.bean.StaffEditBean;

import java.util.List;

/**
 * 员工服务
 */
public interface StaffService {

    public List<Staff> getList();

    public List<Staff> getList(String[] staffIds);

    public List<Staff> getListInPosition(String posCode);

    /**
     * Deprecated, so callers get compiler warnings; getListInPosition takes the same argument, as
     * getListInOrg does for getListByOrg.
     */
    @Deprecated
    public List<Staff> getListByPosition(String posCode);

    public List<Staff> getListInOrg(String orgCode);

    @Deprecated
    public List<Staff> getListByOrg(String orgCode);

    public boolean exists(String staffId);

    public Staff get(String staffId);

    public String getName(String staffId);

    public PositionWithOrg getAssignMainPosition(String staffId);

    public PositionWithOrg[] getAssignJoinPositions(String staffId);

    public PositionWithOrg[] getAssignPositions(String staffId);

    public boolean isInPosition(String staffId, String posCode);

    public boolean isInPositionWithOrg(String staffId, String posCode, String orgCode);

    /**
     * An assignment names a position and an org together; isInPositionWithOrg and
     * removeAssignPosition take the same staff, position and org triple.
     */
    public void assignWithMainPosition(String staffId, String posCode, String orgCode, Operator operator);

    public void assignWithJoinPosition(String staffId, String posCode, String orgCode, Operator operator);

    public void removeAssignPosition(String staffId, String posCode, String orgCode, Operator operator);

    public String getInOrg(String staffId);

    public boolean isInOrg(String staffId, String orgCode);

    public void setInOrg(String staffId, String orgCode, Operator operator);

    public void create(StaffCreateBean bean, Operator operator);

    public void edit(StaffEditBean bean, Operator operator);

    public void cancel(String staffId, Operator operator);

    public String getPhoto(String staffId);

    public void setPhoto(String staffId, String photo, Operator operator);
}
