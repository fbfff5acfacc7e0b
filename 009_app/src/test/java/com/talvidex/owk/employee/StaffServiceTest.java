/*
 * Tests the staff service together with the user and role records it keeps in step. Creating a
 * staff member also creates a user with the default staff role and the roles of their org; editing
 * renames the user, and cancelling sets both records to status C. Further tests cover the creation
 * rules, photo and org changes, and main and join position assignment with the role grants that
 * follow positions.
 */
package com.talvidex.owk.employee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.authority.service.bean.UserCreateBean;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.employee.entity.Staff;
import com.talvidex.owk.employee.service.PositionService;
import com.talvidex.owk.employee.service.bean.PositionCreateBean;
import com.talvidex.owk.employee.service.bean.PositionWithOrg;
import com.talvidex.owk.employee.service.bean.StaffEditBean;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class StaffServiceTest extends AbstractEmployeeTest {

	@Autowired
	private UserService userSvc;
	@Autowired
	private PositionService posSvc;

	@Test
	public void createEditAndQuery() {
		String dept = createOrg("EMPT_SD1", "D", null);
		// The role is related to the department before the staff member exists, so creation itself
		// must grant the org's roles.
		orgSvc.relaWithRoles(dept, new String[] { "OWK_EMPT_SD1_R" }, oper);
		String id = createStaff("empt_ss1", dept);

		// 员工、用户、默认角色、所在机构及机构的角色
		Staff staff = staffSvc.get(id);
		assertEquals("N", staff.getStatus());
		assertEquals("empt_ss1姓名", staffSvc.getName(id));
		assertTrue(staffSvc.exists(id));
		// The email given at creation is stored on the user record, and OWK_STAFF is granted by
		// default.
		assertEquals("empt_ss1@example.com", userSvc.get(id).getEmail());
		assertTrue(userSvc.isInRole(id, "OWK_STAFF"));
		assertTrue(userSvc.isInRole(id, "OWK_EMPT_SD1_R"));
		assertEquals(dept, staffSvc.getInOrg(id));
		assertTrue(staffSvc.isInOrg(id, dept));
		assertEquals(id, staffSvc.getListInOrg(dept).get(0).getId());
		// Unknown ids are skipped, not reported, so two ids give one staff member.
		assertEquals(1, staffSvc.getList(new String[] { id, "empt_none" }).size());
		assertTrue(staffSvc.getList().size() >= 1);

		StaffEditBean edit = new StaffEditBean();
		edit.setId(id);
		edit.setName("改名");
		edit.setEmail("new@example.com");
		edit.setMobile("13900000000");
		staffSvc.edit(edit, oper);
		assertEquals("13900000000", staffSvc.get(id).getMobile());
		// The new name is also written to the user record, not only to the staff record.
		assertEquals("改名", userSvc.getName(id));

		staffSvc.setPhoto(id, "data:image/png;base64,AAAA", oper);
		assertEquals("data:image/png;base64,AAAA", staffSvc.getPhoto(id));

		// 已有机构时改为更新
		String dept2 = createOrg("EMPT_SD2", "D", null);
		// The staff member already belongs to an org, so this replaces the org rather than adding
		// a second one.
		staffSvc.setInOrg(id, dept2, oper);
		assertEquals(dept2, staffSvc.getInOrg(id));
		assertFalse(staffSvc.isInOrg(id, dept));
	}

	@Test
	public void createRulesAndBlankOrg() {
		String dept = createOrg("EMPT_SD3", "D", null);
		createStaff("empt_ss2", dept);
		// Creation is rejected for an org that does not exist, for an id already used by a staff
		// member, and for the id empt_ssAdmin. No user row remains after the last rejection.
		assertThrows(BusinessException.class, () -> createStaff("empt_ss3", "EMPT_NONE"));
		assertThrows(BusinessException.class, () -> createStaff("empt_ss2", dept));
		assertThrows(BusinessException.class, () -> createStaff("empt_ssAdmin", dept));
		assertNull(userSvc.get("empt_ssAdmin"));

		UserCreateBean user = new UserCreateBean();
		user.setId("empt_su1");
		user.setName("仅用户");
		user.setPwd("Emp12345x");
		userSvc.create(user, oper);
		// An id that already belongs to a plain user cannot become a staff member, and no staff
		// record is created.
		assertThrows(BusinessException.class, () -> createStaff("empt_su1", dept));
		assertFalse(staffSvc.exists("empt_su1"));

		assertThrows(BusinessException.class, () -> staffSvc.getListInOrg(" "));
	}

	@Test
	public void cancelTwiceIsRejected() {
		String id = createStaff("empt_ss4", createOrg("EMPT_SD4", "D", null));
		// Cancelling sets both the staff and the user status to C, and cancelling an already
		// cancelled staff member is rejected.
		staffSvc.cancel(id, oper);
		assertEquals("C", staffSvc.get(id).getStatus());
		assertEquals("C", userSvc.get(id).getStatus());
		assertThrows(BusinessException.class, () -> staffSvc.cancel(id, oper));
	}

	@Test
	public void positionsOfStaff() {
		String dept = createOrg("EMPT_SD5", "D", null);
		String id = createStaff("empt_ss5", dept);
		String[] codes = { "EMPT_SP1", "EMPT_SP2" };
		for (String code : codes) {
			PositionCreateBean pos = new PositionCreateBean();
			pos.setCode(code);
			pos.setName(code);
			posSvc.create(pos, oper);
		}
		// Only the second position carries a role, so the role check shows that a join position
		// grants its position's roles.
		posSvc.relaWithRoles(codes[1], new String[] { "OWK_EMPT_SP2_R" }, oper);

		// 兼岗带来岗位的角色，主岗从已任岗位中设置
		staffSvc.assignWithJoinPosition(id, codes[0], dept, oper);
		staffSvc.assignWithJoinPosition(id, codes[1], dept, oper);
		assertTrue(userSvc.isInRole(id, "OWK_EMPT_SP2_R"));
		// Promoting the first position to main leaves the second as the only join position, while
		// both still count as assigned positions.
		staffSvc.assignWithMainPosition(id, codes[0], dept, oper);
		PositionWithOrg main = staffSvc.getAssignMainPosition(id);
		assertEquals(codes[0], main.getPosCode());
		assertEquals(dept, main.getOrgCode());
		PositionWithOrg[] joins = staffSvc.getAssignJoinPositions(id);
		assertEquals(1, joins.length);
		assertEquals(codes[1], joins[0].getPosCode());
		assertEquals(2, staffSvc.getAssignPositions(id).length);
		assertTrue(staffSvc.isInPosition(id, codes[1]));
		assertTrue(staffSvc.isInPositionWithOrg(id, codes[1], dept));
		// Holding a position is checked together with its org, so the same position under another
		// org code reports false.
		assertFalse(staffSvc.isInPositionWithOrg(id, codes[1], "EMPT_SD1"));
		assertEquals(id, staffSvc.getListInPosition(codes[1]).get(0).getId());

		// 移除岗位时收回岗位的角色
		staffSvc.removeAssignPosition(id, codes[1], dept, oper);
		assertFalse(staffSvc.isInPosition(id, codes[1]));
		assertFalse(userSvc.isInRole(id, "OWK_EMPT_SP2_R"));
		assertArrayEquals(new String[0], staffSvc.getAssignJoinPositions(id));
	}
}
