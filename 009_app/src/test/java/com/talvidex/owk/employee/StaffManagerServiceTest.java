/*
 * Tests how the staff manager service reports what a staff member may manage. With no manager row,
 * the orgs, positions and roles come out as defaults: the root org plus every enabled position and
 * role. When manager rows are written directly with JDBC, the managed org, position and role rows
 * come back joined with their names, for single or several staff ids.
 */
package com.talvidex.owk.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.authority.service.RoleService;
import com.talvidex.owk.authority.service.bean.RoleCreateBean;
import com.talvidex.owk.employee.entity.StaffManagedOrg;
import com.talvidex.owk.employee.entity.StaffManagedPos;
import com.talvidex.owk.employee.entity.StaffManagedRole;
import com.talvidex.owk.employee.service.PositionService;
import com.talvidex.owk.employee.service.StaffManagerService;
import com.talvidex.owk.employee.service.bean.PositionCreateBean;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

public class StaffManagerServiceTest extends AbstractEmployeeTest {

	@Autowired
	private StaffManagerService mgrSvc;
	@Autowired
	private PositionService posSvc;
	@Autowired
	private RoleService roleSvc;
	@Autowired
	private DataSource dataSource;

	private String createPos(String code) {
		PositionCreateBean bean = new PositionCreateBean();
		bean.setCode(code);
		bean.setName(code + "名称");
		posSvc.create(bean, oper);
		return code;
	}

	/**
	 * The returned id is the system code, an underscore and the role code, which is the form the
	 * managed role lists report.
	 */
	private String createRole(String code) {
		RoleCreateBean bean = new RoleCreateBean();
		bean.setSysCode("OWK");
		bean.setCode(code);
		bean.setName(code + "名称");
		roleSvc.create(bean, oper);
		return "OWK_" + code;
	}

	@Test
	public void areaZeroManagesRootAndEveryEnabledItem() {
		String staffId = "empt_sm0";
		String pos = createPos("EMPT_MP0");
		// The position is created and disabled in one step, so a disabled item exists whose
		// absence can be checked.
		posSvc.disable(createPos("EMPT_MP0F"), oper);
		String role = createRole("EMPT_MR0");
		roleSvc.disable(createRole("EMPT_MR0F"), oper);
		assertFalse(mgrSvc.exists(staffId));
		assertNull(mgrSvc.get(staffId));

		List<StaffManagedOrg> orgs = mgrSvc.getManagedOrgList(staffId);
		assertEquals(1, orgs.size());
		assertEquals(orgSvc.getRootCode(), orgs.get(0).getOrgCode());
		assertEquals(orgSvc.getRoot().getPath(), orgs.get(0).getOrgPth());
		List<String> posCodes = new ArrayList<>();
		for (StaffManagedPos p : mgrSvc.getManagedPosList(staffId)) {
			posCodes.add(p.getPosCode());
		}
		assertTrue(posCodes.contains(pos) && !posCodes.contains("EMPT_MP0F"));
		List<String> roleIds = new ArrayList<>();
		for (StaffManagedRole r : mgrSvc.getManagedRoleList(staffId)) {
			roleIds.add(r.getRoleId());
		}
		assertTrue(roleIds.contains(role) && !roleIds.contains("OWK_EMPT_MR0F"));
	}

	@Test
	public void keptRowsOfManagers() {
		String org = createOrg("EMPT_MO1", "D", null);
		String pos = createPos("EMPT_MP1");
		String role = createRole("EMPT_MR1");
		// Manager rows are written with plain SQL in column order; the org area of 1 read back
		// below comes from the first of the three trailing values.
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		for (String id : new String[] { "empt_sm1", "empt_sm2" }) {
			// Two managers get identical rows, so the multi-id queries below can be checked by
			// count and order.
			jdbc.update("INSERT INTO emp_staff_manager VALUES (?, ?, 1, 1, 1)", id, id + "名");
			jdbc.update("INSERT INTO emp_staff_managed_org VALUES (?, ?)", id, org);
			jdbc.update("INSERT INTO emp_staff_managed_pos VALUES (?, ?)", id, pos);
			jdbc.update("INSERT INTO emp_staff_managed_role VALUES (?, ?)", id, role);
		}
		assertTrue(mgrSvc.exists("empt_sm1"));
		assertEquals(1, mgrSvc.get("empt_sm1").getOrgArea());
		assertTrue(mgrSvc.getList().size() >= 2);

		StaffManagedOrg mo = mgrSvc.getManagedOrgList("empt_sm1").get(0);
		assertEquals(org, mo.getOrgCode());
		// The managed rows carry the names of the org, position and role, which were derived from
		// their codes when they were created.
		assertEquals("EMPT_MO1名称", mo.getOrgName());
		assertEquals("EMPT_MP1名称", mgrSvc.getManagedPosList("empt_sm1").get(0).getPosName());
		assertEquals("EMPT_MR1名称", mgrSvc.getManagedRoleList("empt_sm1").get(0).getRoleName());

		String[] ids = { "empt_sm1", "empt_sm2" };
		// With two ids, each manager contributes one org row, and empt_sm2's row comes second,
		// matching the order of the ids.
		assertEquals("empt_sm2", mgrSvc.getManagedOrgList(ids).get(1).getStaId());
		assertEquals(2, mgrSvc.getManagedPosList(ids).size());
		assertEquals(2, mgrSvc.getManagedRoleList(ids).size());
	}
}
