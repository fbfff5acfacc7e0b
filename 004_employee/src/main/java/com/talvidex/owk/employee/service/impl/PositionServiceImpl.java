/*
 * Looks up positions and changes them through the position mapper. Creation, enabling and
 * disabling are first checked against what is already stored. The code also keeps position-role
 * links and the matching user-role rows in step through the role-link and user-role mappers. Each
 * write method runs in a REQUIRED transaction, so its mapper calls commit or roll back together.
 * The class holds no mutable state beyond the injected mappers.
 */
package com.talvidex.owk.employee.service.impl;

import com.talvidex.owk.authority.mapper.UserRoleMapper;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.common.util.BeanUtil;
import com.talvidex.owk.employee.entity.Position;
import com.talvidex.owk.employee.mapper.PositionMapper;
import com.talvidex.owk.employee.mapper.PositionRoleMapper;
import com.talvidex.owk.employee.mapper.StaffPositionMapper;
import com.talvidex.owk.employee.service.PositionService;
import com.talvidex.owk.employee.service.bean.PositionCreateBean;
import com.talvidex.owk.employee.service.bean.PositionEditBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 岗位管理业务处理。
 * 
 */
@Service
public class PositionServiceImpl implements PositionService {

	/**
	 * Used only by the write methods, which log the operator id and position code once their
	 * mapper calls return.
	 */
	private final Logger LOGGER = LoggerFactory.getLogger(PositionServiceImpl.class);

	@Autowired
	private PositionMapper posMapper;

	@Autowired
	private PositionRoleMapper posRoleMapper;

	@Autowired
	private StaffPositionMapper staffPosMapper;

	@Autowired
	private UserRoleMapper userRoleMapper;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Position get(String code) {
		return posMapper.find(code);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Position> getList() {
		return posMapper.findAll();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName(String code) {
		return posMapper.findName(code);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] getStaffsInPosition(String posCode) {
		List<String> staffIdList = staffPosMapper.findStaffs(posCode);
		// 将结果放入数组
		String[] staffIds = new String[staffIdList.size()];
		// Copying into a presized array fills it in place, so the result has exactly one slot per
		// staff id and is empty when no staff hold the position.
		staffIdList.toArray(staffIds);
		return staffIds;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] getRelaRoles(String code) {
		List<String> roleIdList = posRoleMapper.findRoles(code);
		// 将结果放入数组
		String[] roleIds = new String[roleIdList.size()];
		roleIdList.toArray(roleIds);
		return roleIds;
	}

	@Override
	public String[] getRelaRoles(String[] codes) {
		// A null or empty codes array skips the mapper entirely and yields a zero-length array, so
		// callers never get null from this branch.
		List<String> result = null;
		if (codes == null || codes.length == 0) {
			result = new ArrayList<String>();
		} else {
			result = posRoleMapper.findRelaRoles(codes);
		}

		// 将结果放入数组
		String[] roleIds = new String[result.size()];
		result.toArray(roleIds);

		return roleIds;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Position> getList(String[] codes) {
		return posMapper.findPositions(codes);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void create(PositionCreateBean createBean, Operator oper) {
		String code = createBean.getCode();
		// The duplicate check reuses get() inside the same transaction; an existing code throws
		// BusinessException before any insert is attempted.
		Position pos = get(code);
		if (pos != null) {
			throw new BusinessException("此岗位代码已存在，请修改！");
		}
		// The insert parameters are built from both the request bean and the operator, so operator
		// details travel with the new row.
		Map<String, Object> paramMap = BeanUtil.toMap(createBean, oper);
		posMapper.insert(paramMap);
		LOGGER.info("用户{}新增了岗位{}。", oper.getOperId(), code);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void edit(PositionEditBean editBean, Operator oper) {
		// Unlike create, edit performs no existence or status check and passes the mapped bean
		// straight to update.
		Map<String, Object> paramMap = BeanUtil.toMap(editBean, oper);
		posMapper.update(paramMap);
		LOGGER.info("用户{}请求更新岗位:{}。", oper.getOperId(), editBean.getCode());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void disable(String code, Operator oper) {
		// Only the exact status "F" blocks the call; a null status, for example for an unknown
		// code, passes the check and disable is still invoked.
		String status = posMapper.findStatusByCode(code);
		// "F"：已禁用
		if ("F".equals(status)) {
			throw new BusinessException("岗位为已禁用状态，请勿重复禁用！");
		}
		posMapper.disable(code);
		LOGGER.info("用户{}禁 用了岗位{}。", oper.getOperId(), code);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void enable(String code, Operator oper) {
		// Mirrors disable: only status "N" is rejected as already enabled; any other value,
		// including null, proceeds to enable.
		String status = posMapper.findStatusByCode(code);
		// "N"：已启用
		if ("N".equals(status)) {
			throw new BusinessException("岗位为已启用状态，请勿重复启用！");
		}
		posMapper.enable(code);
		LOGGER.info("用户{}启用了岗位{}。", oper.getOperId(), code);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void relaWithRoles(String posCode, String[] roleIds, Operator oper) {
		// A null or empty roleIds array makes the method a silent no-op with nothing written or
		// logged.
		if (roleIds != null && roleIds.length > 0) {
			// One map is reused for every role: posCode is set once and roleId is overwritten each
			// pass. Each pair of mapper calls therefore sees the current role, for example roles
			// {A, B} give two link inserts and two user-role inserts.
			Map<String, Object> paramMap = oper.toMap();
			paramMap.put("posCode", posCode);
			for (String rid : roleIds) {
				paramMap.put("roleId", rid);
				posRoleMapper.insPosRole(paramMap);
				userRoleMapper.insertByPosition(paramMap);
			}
			LOGGER.info("用户{}添加了岗位{}关联的角色{}。", oper.getOperId(), posCode, roleIds);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void removeRelaRoles(String posCode, String[] roleIds, Operator oper) {
		if (roleIds != null && roleIds.length > 0) {
			// The full roleIds array goes into one batch delete of position-role links, while
			// user-role rows are then removed one role at a time.
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("posCode", posCode);
			paramMap.put("roleIds", roleIds);
			posRoleMapper.delPosRoles(paramMap);
			for (String rid : roleIds) {
				userRoleMapper.deleteByPosition(rid, posCode);
			}
			LOGGER.info("用户{}删除了岗位{}关联的角色{}。", oper.getOperId(), posCode, roleIds);
		}
	}

}
