package com.talvidex.owk.employee.service.impl;

import com.talvidex.owk.authority.mapper.UserRoleMapper;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.common.util.BeanUtil;
import com.talvidex.owk.employee.entity.Org;
import com.talvidex.owk.employee.mapper.OrgMapper;
import com.talvidex.owk.employee.mapper.StaffOrgMapper;
import com.talvidex.owk.employee.service.OrgService;
import com.talvidex.owk.employee.service.bean.OrgCreateBean;
import com.talvidex.owk.employee.service.bean.OrgEditBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 机构管理业务处理。
 * 
 */
@Service
public class OrgServiceImpl implements OrgService {

	private final Logger LOGGER = LoggerFactory.getLogger(OrgServiceImpl.class);

	@Autowired
	private OrgMapper orgMapper;

	@Autowired
	private StaffOrgMapper staffOrgMapper;

	@Autowired
	private UserRoleMapper userRoleMapper;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Org get(String code) {
		return orgMapper.find(code);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getRootCode() {
		return orgMapper.findRootCode();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Org getByStaff(String staffId) {
		return orgMapper.findByStaff(staffId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Org> getLeafList() {
		return orgMapper.findLeafList();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Org> getList() {
		return orgMapper.findAll();
	}

	@Override
	public List<Org> getList(String[] codes) {
		List<Org> orgList = new ArrayList<Org>();
		// A zero-length array returns an empty list without a query. codes itself must not be
		// null, since its length is read first.
		if (codes.length > 0)
			orgList = orgMapper.findByCodes(codes);
		return orgList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Org getRoot() {
		return orgMapper.findRoot();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Org> getListByType(String orgType) {
		return orgMapper.findListByType(orgType);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getType(String code) {
		return orgMapper.findType(code);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Org> getSubListByType(String pntCode, String type) {
		// Null, empty and whitespace-only parent codes are all rejected with a BusinessException
		// before any query runs.
		if (StringUtils.isBlank(pntCode)) {
			LOGGER.debug("传入的上级机构编号为空，请修改！");
			throw new BusinessException("传入的上级机构编号为空，请修改！");
		}
		return orgMapper.findSubListByType(pntCode, type);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Org> getSubList(String pntCode) {
		if (StringUtils.isBlank(pntCode)) {
			LOGGER.debug("传入的上级机构编号为空，请修改！");
			throw new BusinessException("传入的上级机构编号为空，请修改！");
		}
		return orgMapper.findSubList(pntCode);
	}

	@Override
	public List<Org> getSubCompanyList(String pntCode) {
		if (StringUtils.isBlank(pntCode)) {
			LOGGER.debug("传入的上级机构编号为空，请修改！");
			throw new BusinessException("传入的上级机构编号为空，请修改！");
		}
		return orgMapper.findSubCompList(pntCode);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean exists(String orgCode) {
		return orgMapper.exists(orgCode);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Org> getDescendantList(String pntCode) {
		return orgMapper.findAllSubList(pntCode);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Org> getDescendantCompanyList(String pntCode) {
		return orgMapper.findAllSubCompList(pntCode);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] getStaffsInOrg(String orgCode) {
		List<String> staffIds = staffOrgMapper.findStaffsByOrgCode(orgCode);
		// 将结果放入数组
		String[] staffIdArr = new String[staffIds.size()];
		// toArray fills the exactly sized array and returns it. An org with no staff gives a
		// zero-length array.
		return staffIds.toArray(staffIdArr);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void create(OrgCreateBean createBean, Operator oper) {
		Map<String, Object> paramMap = BeanUtil.toMap(createBean, oper);
		orgMapper.insert(paramMap);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void edit(OrgEditBean editBean, Operator oper) {
		Map<String, Object> paramMap = BeanUtil.toMap(editBean, oper);
		orgMapper.update(paramMap);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void relaWithRoles(String orgCode, String[] roleIds, Operator oper) {
		// A null roleIds skips everything, including the log. An empty array writes nothing but
		// still logs.
		if (roleIds != null) {
			Map<String, Object> paramMap = BeanUtil.toMap(oper);
			// One map is reused for every role. orgCode and the operator fields stay fixed while
			// roleId is overwritten on each pass, so each mapper call must read it before the next
			// put.
			paramMap.put("orgCode", orgCode);
			for (String roleId : roleIds) {
				paramMap.put("roleId", roleId);
				orgMapper.relaWithRole(paramMap);
				// For each role the org-role link is written first, then the user-role rows for
				// the org, both from the same map.
				userRoleMapper.insertByOrg(paramMap);
			}
			LOGGER.info("用户{}添加了机构{}关联的角色{}。", oper.getOperId(), orgCode, roleIds);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeRelaRoles(String orgCode, String[] roleIds, Operator oper) {
		if (roleIds != null) {
			for (String roleId : roleIds) {
				orgMapper.removeRelaRole(orgCode, roleId);
				// Removal mirrors relaWithRoles: for each role, the org-role link goes first, then
				// the user-role rows for that role and org.
				userRoleMapper.deleteByOrg(roleId, orgCode);
			}
			LOGGER.info("用户{}删除了机构{}关联的角色{}。", oper.getOperId(), orgCode, roleIds);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] getRelaRoles(String orgCode) {
		return orgMapper.findRoles(orgCode);
	}

}
