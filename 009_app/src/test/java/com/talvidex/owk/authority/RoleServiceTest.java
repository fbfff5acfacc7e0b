/*
 * Exercises the role service: role ids join the system code and role code, and roles are linked to
 * users, to privilege ids and to organisations. Links are read back through the user service as
 * well, so both sides of each relation are checked. All tests use system code AUR with different
 * role codes, so per-system counts rely on other tests' roles being absent.
 */
package com.talvidex.owk.authority;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.authority.service.bean.RoleEditBean;
import com.talvidex.owk.employee.service.OrgService;
import com.talvidex.owk.employee.service.StaffService;
import com.talvidex.owk.employee.service.bean.OrgCreateBean;
import com.talvidex.owk.employee.service.bean.StaffCreateBean;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 角色服务测试
 */
public class RoleServiceTest extends AbstractAuthorityTest {

	/**
	 * Used only by testOrgs to build an organisation and a staff member inside it.
	 */
	@Autowired
	private OrgService orgSvc;
	@Autowired
	private StaffService staffSvc;

	@Test
	public void testCreateEditStatus() {
		String rid = createRole("AUR", "A");
		assertEquals("AUR_A", rid);
		assertEquals("N", roleSvc.get(rid).getStatus());
		// A repeated role code in the same system is refused.
		assertRejected("所属系统下已存在角色代码为A的角色", () -> createRole("AUR", "A"));

		RoleEditBean bean = new RoleEditBean();
		bean.setId(rid);
		bean.setName("改名");
		roleSvc.edit(bean, oper);
		assertEquals("改名", roleSvc.get(rid).getName());
		roleSvc.disable(rid, oper);
		assertEquals("F", roleSvc.get(rid).getStatus());
		roleSvc.enable(rid, oper);
		assertEquals("N", roleSvc.get(rid).getStatus());

		createRole("AUR", "B");
		// Exactly A and B under AUR holds only while the U, P1, P2 and O roles made by the other
		// tests are absent.
		assertEquals(2, roleSvc.getListBySys("AUR").size());
		// The unknown id AUR_X is skipped, so three requested ids give two roles.
		assertEquals(2, roleSvc.getList(new String[] {"AUR_A", "AUR_B", "AUR_X"}).size());
		assertTrue(roleSvc.getList().stream().anyMatch(r -> r.getId().equals("AUR_B")));
		// Cancelling by system sets every AUR role, including B, to C.
		roleSvc.cancelBySys("AUR", oper);
		assertEquals("C", roleSvc.get("AUR_B").getStatus());
	}

	@Test
	public void testUsers() {
		String rid = createRole("AUR", "U");
		createUser("AU_RU1", "Pwd12345");
		createUser("AU_RU2", "Pwd12345");
		roleSvc.assignToUser(rid, "AU_RU1", oper);
		// 已在角色中的用户跳过
		roleSvc.assignToUsers(rid, new String[] {"AU_RU1", "AU_RU2"}, oper);
		assertEquals(1, userSvc.getRolesOfUser("AU_RU1").length);
		String[] users = roleSvc.getUsersInRole(rid);
		// Sorted first so the check doesn't depend on the order the service returns.
		Arrays.sort(users);
		assertArrayEquals(new String[] {"AU_RU1", "AU_RU2"}, users);
		assertEquals(rid, roleSvc.getListToUser("AU_RU2").get(0).getId());

		roleSvc.removeAssignUser(rid, "AU_RU1", oper);
		// Removing one user leaves the other user's link in place.
		assertArrayEquals(new String[] {"AU_RU2"}, roleSvc.getUsersInRole(rid));
		roleSvc.removeAssignUsers(rid, new String[] {"AU_RU2"}, oper);
		assertEquals(0, roleSvc.getUsersInRole(rid).length);
	}

	@Test
	public void testPrivileges() {
		String r1 = createRole("AUR", "P1");
		String r2 = createRole("AUR", "P2");
		// Privilege ids such as AUR_M1 are linked without creating any menu, so links are stored
		// by id alone.
		roleSvc.assignWithPrivilege(r1, "AUR_M1", oper);
		roleSvc.assignWithPrivileges(r1, new String[] {"AUR_M2", "AUR_M3"}, oper);
		roleSvc.assignWithPrivilege(r2, "AUR_M1", oper);
		assertTrue(roleSvc.isInPrivilege(r1, "AUR_M3"));
		assertEquals(3, roleSvc.getAssignPrivileges(r1).length);
		// 多个角色的权限合并去重
		assertEquals(3, roleSvc.getAssignPrivileges(new String[] {r1, r2}).length);
		// An empty role array gives an empty result.
		assertEquals(0, roleSvc.getAssignPrivileges(new String[0]).length);
		assertEquals(2, roleSvc.getListInPrivilege("AUR_M1").size());

		roleSvc.removeAssignPrivilege(r1, "AUR_M1", oper);
		assertFalse(roleSvc.isInPrivilege(r1, "AUR_M1"));
		// Removing r1's link to AUR_M1 keeps r2's link to the same privilege.
		assertTrue(roleSvc.isInPrivilege(r2, "AUR_M1"));
		roleSvc.removeAssignPrivileges(r1, new String[] {"AUR_M2", "AUR_M3"}, oper);
		assertEquals(0, roleSvc.getAssignPrivileges(r1).length);
	}

	@Test
	public void testOrgs() {
		String rid = createRole("AUR", "O");
		OrgCreateBean org = new OrgCreateBean();
		org.setCode("AU_ORG");
		org.setName("权限测试公司");
		org.setType("C");
		org.setPntCode("AU_NONE");
		// The organisation names AU_NONE as its parent code; the staff member is placed in it
		// through setInDept.
		orgSvc.create(org, oper);
		StaffCreateBean staff = new StaffCreateBean();
		staff.setId("AU_ST1");
		staff.setName("员工");
		staff.setPwd("Pwd12345");
		staff.setInDept("AU_ORG");
		staffSvc.create(staff, oper);

		// 机构的员工获得角色，解除后收回
		roleSvc.relaWithOrgs(rid, new String[] {"AU_ORG"}, oper);
		assertTrue(userSvc.isInRole("AU_ST1", rid));
		roleSvc.removeRelaOrgs(rid, new String[] {"AU_ORG"}, oper);
		assertFalse(userSvc.isInRole("AU_ST1", rid));
		// Removing the organisation link revokes only this role; the staff member keeps OWK_STAFF.
		assertTrue(userSvc.isInRole("AU_ST1", "OWK_STAFF"));
	}
}
