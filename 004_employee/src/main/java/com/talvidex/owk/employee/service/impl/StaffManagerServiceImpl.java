/*
 * Works out which organisations, positions and roles a staff member may manage. Each single-staff
 * query reads the staff manager record and takes one area value from it. An area of zero, which is
 * also used when no record exists, gives a default scope: the root organisation only, or every
 * enabled position or role taken from the other services. Any other area returns the explicit list
 * stored for that staff member. The batch lookups for several staff ids go straight to the mapper
 * and have no default fallback.
 */
package com.talvidex.owk.employee.service.impl;

import com.talvidex.owk.authority.entity.Role;
import com.talvidex.owk.authority.service.RoleService;
import com.talvidex.owk.employee.entity.Org;
import com.talvidex.owk.employee.entity.Position;
import com.talvidex.owk.employee.entity.StaffManagedOrg;
import com.talvidex.owk.employee.entity.StaffManagedPos;
import com.talvidex.owk.employee.entity.StaffManagedRole;
import com.talvidex.owk.employee.entity.StaffManager;
import com.talvidex.owk.employee.mapper.StaffManagerMapper;
import com.talvidex.owk.employee.service.OrgService;
import com.talvidex.owk.employee.service.PositionService;
import com.talvidex.owk.employee.service.StaffManagerService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 员工管理能力业务处理。
 * 
 */
@Service
public class StaffManagerServiceImpl implements StaffManagerService {

	@Autowired
	private StaffManagerMapper staffManagerMapper;

	@Autowired
	private OrgService orgSvc;

	@Autowired
	private PositionService posSvc;

	@Autowired
	private RoleService roleSvc;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public StaffManager get(String staffId) {
		return staffManagerMapper.find(staffId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<StaffManager> getList() {
		return staffManagerMapper.findAll();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<StaffManagedOrg> getManagedOrgList(String staffId) {
		List<StaffManagedOrg> mgredOrgList = new ArrayList<StaffManagedOrg>();
		// 获取用户管理的机构范围
		int area = 0;
		StaffManager staMgr = staffManagerMapper.find(staffId);
		if (staMgr != null)
			area = staMgr.getOrgArea();

		// 管理范围为“0”时，取根机构
		if (area == 0) {
			List<Org> orgList = new ArrayList<Org>();
			// The list holds at most the root, so a missing root yields an empty result instead of
			// a null entry.
			if (orgSvc.getRoot() != null)
				orgList.add(orgSvc.getRoot());
			// 将机构列表转换为可管理的机构类型
			for (Org org : orgList) {
				// Each organisation is wrapped with the requesting staff id along with its code,
				// name and path, matching the shape of stored entries.
				StaffManagedOrg mgredOrg = new StaffManagedOrg();
				mgredOrg.setStaId(staffId);
				mgredOrg.setOrgCode(org.getCode());
				mgredOrg.setOrgName(org.getName());
				mgredOrg.setOrgPth(org.getPath());
				mgredOrgList.add(mgredOrg);
			}
		} else
			mgredOrgList = staffManagerMapper.findManagedOrgList(staffId);
		return mgredOrgList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<StaffManagedPos> getManagedPosList(String staffId) {
		List<StaffManagedPos> mgredPosList = new ArrayList<StaffManagedPos>();
		// 获取用户管理的岗位范围
		int area = 0;
		StaffManager staMgr = staffManagerMapper.find(staffId);
		if (staMgr != null)
			area = staMgr.getPosArea();

		// 管理范围为“0”时，取全部岗位
		if (area == 0) {
			// The full position list is filtered below, so the default scope holds only enabled
			// positions. For example, statuses N, F and N give two entries.
			List<Position> posList = posSvc.getList();
			// 将岗位列表转换为可管理的岗位类型
			for (Position pos : posList) {
				// 只取启用状态的岗位
				if ("N".equals(pos.getStatus())) {
					StaffManagedPos mgredPos = new StaffManagedPos();
					mgredPos.setStaId(staffId);
					mgredPos.setPosCode(pos.getCode());
					mgredPos.setPosName(pos.getName());
					mgredPosList.add(mgredPos);
				}
			}
		} else {
			mgredPosList = staffManagerMapper.findManagedPosList(staffId);
		}
		return mgredPosList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<StaffManagedRole> getManagedRoleList(String staffId) {
		List<StaffManagedRole> mgredRoleList = new ArrayList<StaffManagedRole>();
		// 获取用户管理的角色范围
		int area = 0;
		StaffManager staMgr = staffManagerMapper.find(staffId);
		if (staMgr != null)
			area = staMgr.getRoleArea();

		// 管理范围为“0”时，取全部角色
		if (area == 0) {
			// As with positions, the role list is filtered to status "N" before conversion, so
			// disabled roles never appear in the default scope.
			List<Role> roleList = roleSvc.getList();
			// 将角色列表转换为可管理的角色类型
			for (Role role : roleList) {
				// 只取启用状态的角色
				if ("N".equals(role.getStatus())) {
					StaffManagedRole mgredRole = new StaffManagedRole();
					mgredRole.setStaId(staffId);
					mgredRole.setRoleId(role.getId());
					mgredRole.setRoleName(role.getName());
					mgredRoleList.add(mgredRole);
				}
			}
		} else {
			mgredRoleList = staffManagerMapper.findManagedRoleList(staffId);
		}
		return mgredRoleList;
	}

	/**
	 * These batch variants ignore each staff member's area values and apply no default, so staff
	 * on the default scope contribute only what the mapper stores for them.
	 */
	@Override
	public List<StaffManagedOrg> getManagedOrgList(String[] staffIds) {
		return staffManagerMapper.findManagedOrgBatch(staffIds);
	}

	@Override
	public List<StaffManagedPos> getManagedPosList(String[] staffIds) {
		return staffManagerMapper.findManagedPosBatch(staffIds);

	}

	@Override
	public List<StaffManagedRole> getManagedRoleList(String[] staffIds) {
		return staffManagerMapper.findManagedRoleBatch(staffIds);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean exists(String staffId) {
		return staffManagerMapper.exists(staffId);
	}

}
