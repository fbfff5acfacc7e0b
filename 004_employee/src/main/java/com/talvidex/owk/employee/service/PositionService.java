/*
 * Declares position operations: reading positions, names, staff and linked roles by position code,
 * and creating, editing, enabling, disabling and role linking, each of those writes with an
 * Operator.
 */
package com.talvidex.owk.employee.service;

import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.employee.entity.Position;
import com.talvidex.owk.employee.service.bean.PositionCreateBean;
import com.talvidex.owk.employee.service.bean.PositionEditBean;

import java.util.List;

/**
 * 岗位服务
 */
public interface PositionService {

    public List<Position> getList();

    public List<Position> getList(String[] posCodes);

    public Position get(String posCode);

    public String getName(String posCode);

    public String[] getStaffsInPosition(String posCode);

    public String[] getRelaRoles(String posCode);

    /**
     * This overload gathers linked roles for several position codes in one call.
     */
    public String[] getRelaRoles(String[] posCodes);

    public void relaWithRoles(String posCode, String[] roleIds, Operator operator);

    public void removeRelaRoles(String posCode, String[] roleIds, Operator operator);

    public void create(PositionCreateBean bean, Operator operator);

    public void edit(PositionEditBean bean, Operator operator);

    public void enable(String posCode, Operator operator);

    public void disable(String posCode, Operator operator);
}
