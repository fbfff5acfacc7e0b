/*
 * Declares the organisation operations offered to callers: lookups of single orgs, the root, lists
 * by code, type or parent, staff in an org, and role links. Each write, namely create, edit,
 * relaWithRoles and removeRelaRoles, also takes an Operator.
 */
package com.talvidex.owk.employee.service;

import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.employee.entity.Org;
import com.talvidex.owk.employee.service.bean.OrgCreateBean;
import com.talvidex.owk.employee.service.bean.OrgEditBean;

import java.util.List;

/**
 * 机构服务
 */
public interface OrgService {

    public Org get(String code);

    public Org getRoot();

    public Org getByStaff(String staffId);

    public List<Org> getList();

    public List<Org> getList(String[] codes);

    public List<Org> getLeafList();

    public String getRootCode();

    public String getType(String code);

    public List<Org> getListByType(String type);

    public List<Org> getSubList(String pntCode);

    public List<Org> getSubCompanyList(String pntCode);

    public List<Org> getSubListByType(String pntCode, String type);

    public List<Org> getDescendantList(String pntCode);

    public List<Org> getDescendantCompanyList(String pntCode);

    public boolean exists(String code);

    public String[] getStaffsInOrg(String orgCode);

    public void create(OrgCreateBean bean, Operator operator);

    public void edit(OrgEditBean bean, Operator operator);

    /**
     * Role ids come as an array, so several roles are linked or unlinked for one org in a single
     * call.
     */
    public void relaWithRoles(String orgCode, String[] roleIds, Operator operator);

    public void removeRelaRoles(String orgCode, String[] roleIds, Operator operator);

    public String[] getRelaRoles(String orgCode);
}
