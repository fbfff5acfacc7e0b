/*
 * Tests the position service: create, edit and lookup, the enable and disable state changes, and
 * relating roles to positions. It checks that roles reach staff who hold a position and are
 * withdrawn when removed from it. Positions are created through the service with names derived
 * from their codes; staff and orgs come from the base class helpers.
 */
package com.talvidex.owk.employee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.employee.entity.Position;
import com.talvidex.owk.employee.service.PositionService;
import com.talvidex.owk.employee.service.bean.PositionCreateBean;
import com.talvidex.owk.employee.service.bean.PositionEditBean;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class PositionServiceTest extends AbstractEmployeeTest {

	@Autowired
	private PositionService posSvc;
	@Autowired
	private UserService userSvc;

	private String createPos(String code) {
		PositionCreateBean bean = new PositionCreateBean();
		bean.setCode(code);
		bean.setName(code + "名称");
		posSvc.create(bean, oper);
		return code;
	}

	@Test
	public void createEditAndQuery() {
		String p1 = createPos("EMPT_PP1");
		String p2 = createPos("EMPT_PP2");
		Position pos = posSvc.get(p1);
		// A new position starts with status N, and creating the same code again is rejected.
		assertEquals("N", pos.getStatus());
		assertEquals("EMPT_PP1名称", posSvc.getName(p1));
		assertThrows(BusinessException.class, () -> createPos(p1));

		PositionEditBean edit = new PositionEditBean();
		edit.setCode(p1);
		edit.setName("新岗位名");
		posSvc.edit(edit, oper);
		assertEquals("新岗位名", posSvc.get(p1).getName());

		List<Position> list = posSvc.getList(new String[] { p2, p1 });
		// The array lists p2 first, but p1 comes back first, so the result order does not follow
		// the input order.
		assertEquals(p1, list.get(0).getCode());
		assertEquals(2, list.size());
		assertTrue(posSvc.getList().size() >= 2);
	}

	@Test
	public void enableAndDisable() {
		String p = createPos("EMPT_PP3");
		// Enabling a position that is already enabled is rejected, as is disabling one that is
		// already disabled; a disabled position has status F.
		assertThrows(BusinessException.class, () -> posSvc.enable(p, oper));
		posSvc.disable(p, oper);
		assertEquals("F", posSvc.get(p).getStatus());
		assertThrows(BusinessException.class, () -> posSvc.disable(p, oper));
		posSvc.enable(p, oper);
		assertEquals("N", posSvc.get(p).getStatus());
	}

	@Test
	public void rolesOfPositionsGoToItsStaff() {
		String p4 = createPos("EMPT_PP4");
		String p5 = createPos("EMPT_PP5");
		String dept = createOrg("EMPT_PD1", "D", null);
		String staffId = createStaff("empt_ps1", dept);
		// Assigning the position as a join position makes the staff member one of its holders, so
		// roles related afterwards reach them.
		staffSvc.assignWithJoinPosition(staffId, p4, dept, oper);
		assertArrayEquals(new String[] { staffId }, posSvc.getStaffsInPosition(p4));

		String r1 = "OWK_EMPT_POS_R1", r2 = "OWK_EMPT_POS_R2";
		posSvc.relaWithRoles(p4, new String[] { r1, r2 }, oper);
		posSvc.relaWithRoles(p5, new String[] { r2 }, oper);
		assertArrayEquals(new String[] { r1, r2 }, posSvc.getRelaRoles(p4));
		// Roles of several positions are merged with duplicates removed: r2 is related to both p4
		// and p5 but appears once. An empty array gives an empty result.
		assertArrayEquals(new String[] { r1, r2 }, posSvc.getRelaRoles(new String[] { p4, p5 }));
		assertEquals(0, posSvc.getRelaRoles(new String[0]).length);
		assertTrue(userSvc.isInRole(staffId, r1));

		posSvc.removeRelaRoles(p4, new String[] { r1 }, oper);
		// Only r1 is withdrawn, because p4 still carries r2.
		assertArrayEquals(new String[] { r2 }, posSvc.getRelaRoles(p4));
		assertFalse(userSvc.isInRole(staffId, r1));
		assertTrue(userSvc.isInRole(staffId, r2));
	}
}
