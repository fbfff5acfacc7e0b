/*
 * Tests the org tree service on a four-level chain of alternating companies and departments
 * created under the root. It covers path and owning-company derivation, child, descendant, leaf
 * and type queries, and editing. It also checks that blank parent codes are rejected, and that
 * roles related to an org are granted to and withdrawn from its staff.
 */
package com.talvidex.owk.employee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.employee.entity.Org;
import com.talvidex.owk.employee.service.bean.OrgEditBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class OrgServiceTest extends AbstractEmployeeTest {

	@Autowired
	private UserService userSvc;

	/**
	 * Reduces orgs to their codes in list order, so assertions can compare order as well as
	 * content.
	 */
	private static List<String> codes(List<Org> orgs) {
		List<String> codes = new ArrayList<>();
		for (Org org : orgs) {
			codes.add(org.getCode());
		}
		return codes;
	}

	@Test
	public void createEditAndQueryTree() {
		// 根 > C1(公司) > D1(部门) > C2(公司) > D2(部门)
		Org root = orgSvc.getRoot();
		// The root is the only org expected to have no parent, and its code must match
		// getRootCode.
		assertNull(root.getPntCode());
		assertEquals(root.getCode(), orgSvc.getRootCode());
		String c1 = createOrg("EMPT_OC1", "C", null);
		String d1 = createOrg("EMPT_OD1", "D", c1);
		String c2 = createOrg("EMPT_OC2", "C", d1);
		String d2 = createOrg("EMPT_OD2", "D", c2);

		Org org = orgSvc.get(d1);
		// A path is the parent's path followed by the code and a slash, so D1's path extends the
		// root path by two segments.
		assertEquals(root.getPath() + "EMPT_OC1/EMPT_OD1/", org.getPath());
		assertEquals(c1, org.getInComp());
		// The owning company is the nearest company ancestor: D2 sits under C2, so it belongs to
		// C2, not to the higher C1.
		assertEquals(c2, orgSvc.get(d2).getInComp());
		assertEquals("C", orgSvc.getType(c2));
		assertTrue(orgSvc.exists(d2));
		assertFalse(orgSvc.exists("EMPT_NONE"));

		// Sub lists hold direct children only, so C1 yields just D1, even though C2 and D2 are
		// further down.
		assertEquals(Arrays.asList(d1), codes(orgSvc.getSubList(c1)));
		assertEquals(Arrays.asList(d1), codes(orgSvc.getSubListByType(c1, "D")));
		assertTrue(orgSvc.getSubListByType(c1, "C").isEmpty());
		assertEquals(Arrays.asList(c2), codes(orgSvc.getSubCompanyList(d1)));
		// Descendants include every level below C1, returned top-down along the chain.
		assertEquals(Arrays.asList(d1, c2, d2), codes(orgSvc.getDescendantList(c1)));
		assertEquals(Arrays.asList(c2), codes(orgSvc.getDescendantCompanyList(c1)));
		// The result comes back C1 first even though the array asks for D2 first, so the order
		// does not follow the input.
		assertEquals(Arrays.asList(c1, d2), codes(orgSvc.getList(new String[] { d2, c1 })));
		assertTrue(orgSvc.getList(new String[0]).isEmpty());
		assertTrue(codes(orgSvc.getList()).containsAll(Arrays.asList(c1, d1, c2, d2)));
		List<String> leaves = codes(orgSvc.getLeafList());
		// D2 has no children and is a leaf; D1 has C2 below it and is not.
		assertTrue(leaves.contains(d2) && !leaves.contains(d1));
		List<String> depts = codes(orgSvc.getListByType("D"));
		assertTrue(depts.containsAll(Arrays.asList(d1, d2)) && !depts.contains(c1));

		OrgEditBean edit = new OrgEditBean();
		edit.setCode(d2);
		edit.setName("新部门名");
		orgSvc.edit(edit, oper);
		assertEquals("新部门名", orgSvc.get(d2).getName());
	}

	@Test
	public void blankParentCodeIsRejected() {
		// A parent code that is blank, null or empty is rejected with a BusinessException rather
		// than returning an empty list.
		assertThrows(BusinessException.class, () -> orgSvc.getSubList(" "));
		assertThrows(BusinessException.class, () -> orgSvc.getSubListByType(null, "D"));
		assertThrows(BusinessException.class, () -> orgSvc.getSubCompanyList(""));
	}

	@Test
	public void staffAndRolesOfOrg() {
		String dept = createOrg("EMPT_OD3", "D", null);
		String staffId = createStaff("empt_os1", dept);
		assertArrayEquals(new String[] { staffId }, orgSvc.getStaffsInOrg(dept));
		assertEquals(dept, orgSvc.getByStaff(staffId).getCode());

		// 机构关联角色时，机构下员工获得该角色；解除关联时收回
		String[] roleIds = { "OWK_EMPT_ORG_ROLE" };
		// The staff member already belongs to the department when the role is related, so relating
		// a role grants it to existing members, and removing it takes it back.
		orgSvc.relaWithRoles(dept, roleIds, oper);
		assertArrayEquals(roleIds, orgSvc.getRelaRoles(dept));
		assertTrue(userSvc.isInRole(staffId, roleIds[0]));

		orgSvc.removeRelaRoles(dept, roleIds, oper);
		assertEquals(0, orgSvc.getRelaRoles(dept).length);
		assertFalse(userSvc.isInRole(staffId, roleIds[0]));
	}
}
