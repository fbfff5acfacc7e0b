/*
 * Exercises the menu service through the inherited helpers. createMenu builds ids by joining the
 * system code and the menu code, uses "$" as the parent of a top menu, and its last flag splits
 * menus into two separate lists. Each test works under its own system code. The tests check levels
 * and leaf flags, list queries, edit and remove rules, role links made through either the menu or
 * the role service, and system-wide URI rewrite and cancel. Statuses read back are "N" after
 * enable, "F" after disable and "C" after cancel.
 */
package com.talvidex.owk.authority;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.authority.entity.Menu;
import com.talvidex.owk.authority.service.bean.MenuEditBean;

import java.util.List;

import org.junit.Test;

/**
 * 菜单服务测试
 */
public class MenuServiceTest extends AbstractAuthorityTest {

	/**
	 * True when any menu in the list has the given id; used on lists that span all systems, where
	 * a size check would depend on other data.
	 */
	private static boolean has(List<Menu> menus, String id) {
		return menus.stream().anyMatch(m -> m.getId().equals(id));
	}

	@Test
	public void testCreateAndLists() {
		// Top menus take "$" as parent and no URI; their id is system code plus menu code, so
		// "AUM" and "_" give "AUM_".
		String top = createMenu("AUM", "_", "$", "", false);
		String mtop = createMenu("AUM", "~", "$", "", true);
		assertEquals("AUM_", top);
		assertEquals("AUM~", mtop);
		String a = createMenu("AUM", "A", top, "/aum/a", false);
		String a1 = createMenu("AUM", "A1", a, "/aum/a1", false);
		String b = createMenu("AUM", "B", mtop, "/aum/b", true);
		assertEquals("AUM~B", b);
		// A second code "A" in the same system is refused even with a new URI, so codes are unique
		// per system.
		assertRejected("所属系统下已存在此权限代码！", () -> createMenu("AUM", "A", top, "/aum/x", false));

		// 层级在父菜单之下，父菜单不再是叶子
		Menu menuA = menuSvc.get(a);
		assertEquals(2, menuA.getLevel());
		assertFalse(menuA.isLeaf());
		assertEquals(3, menuSvc.get(a1).getLevel());
		assertTrue(menuSvc.get(a1).isLeaf());
		assertEquals(1, menuSvc.get(top).getLevel());

		// Flag false counts top, a and a1 (3); flag true counts mtop and b (2), so the flag
		// partitions a system's menus.
		assertEquals(3, menuSvc.getListBySys("AUM", false).size());
		assertEquals(2, menuSvc.getListBySys("AUM", true).size());
		assertEquals(1, menuSvc.getTopList("AUM", false).size());
		// The cross-system getTopList(true) holds mtop but not top, matching the same flag split.
		assertTrue(has(menuSvc.getTopList(true), mtop));
		assertFalse(has(menuSvc.getTopList(true), top));
		assertTrue(has(menuSvc.getList(true), b));
		assertFalse(has(menuSvc.getList(false), b));
		assertTrue(has(menuSvc.getList(), b));
		// 包括自身的全部子孙菜单
		assertEquals(3, menuSvc.getSubList(top).size());
		// Lookup by id array returns one menu per id found, here one from each side of the flag.
		assertEquals(2, menuSvc.getList(new String[] {a, b}).size());
	}

	@Test
	public void testEditAndRemove() {
		String p = createMenu("AUE", "P", "$", "/aue/p", false);
		String c1 = createMenu("AUE", "C1", p, "/aue/c1", false);
		String c2 = createMenu("AUE", "C2", p, "/aue/c2", false);
		MenuEditBean bean = new MenuEditBean();
		bean.setId(c1);
		bean.setName("改名");
		bean.setUri("/aue/c2");
		// Moving c1 onto the URI c2 already holds is refused.
		assertRejected("已存在URI为/aue/c2的权限，请修改", () -> menuSvc.edit(bean, oper));
		// Re-saving c1 with its own current URI passes, so the URI check ignores the menu being
		// edited.
		bean.setUri("/aue/c1");
		menuSvc.edit(bean, oper);
		bean.setUri("/aue/c1x");
		menuSvc.edit(bean, oper);
		assertEquals("改名", menuSvc.get(c1).getName());
		assertEquals("/aue/c1x", menuSvc.get(c1).getUri());

		// p still has children, so it can't be removed until they are.
		assertRejected("该权限下存在子权限，不能删除！", () -> menuSvc.remove(p, oper));
		menuSvc.remove(c1, oper);
		assertNull(menuSvc.get(c1));
		// c2 is still under p, so p keeps its non-leaf flag.
		assertFalse(menuSvc.get(p).isLeaf());
		// 删除唯一子菜单后父菜单成为叶子
		menuSvc.remove(c2, oper);
		assertTrue(menuSvc.get(p).isLeaf());
	}

	@Test
	public void testRolesAndSecuredIds() {
		String m1 = createMenu("AUA", "M1", "$", "/aua/m1", false);
		String m2 = createMenu("AUA", "M2", "$", "/aua/m2", false);
		String r1 = createRole("AUA", "R1");
		String r2 = createRole("AUA", "R2");
		String r3 = createRole("AUA", "R3");
		menuSvc.assignToRole(m1, r1, oper);
		menuSvc.assignToRoles(m1, new String[] {r2, r3}, oper);
		menuSvc.assignToRole(m2, r2, oper);
		// Links made from the menu side are visible from the role side, so both services read one
		// menu-role relation.
		assertTrue(roleSvc.isInPrivilege(r3, m1));
		assertEquals(3, roleSvc.getListInPrivilege(m1).size());
		assertEquals(2, menuSvc.getListToRole(r2).size());
		// r1 and r2 both hold m1, yet the count is 2, so a menu reached through several roles
		// appears once.
		assertEquals(2, menuSvc.getListToRoles(new String[] {r1, r2}).size());

		String[] secured = menuSvc.getSecuredIdsByRoles(new String[] {r1, r2});
		assertEquals(2, secured.length);
		// An empty role array gives an empty array rather than an error.
		assertEquals(0, menuSvc.getSecuredIdsByRoles(new String[0]).length);
		// 禁用的菜单不需校验
		menuSvc.disable(m2, oper);
		assertEquals("F", menuSvc.get(m2).getStatus());
		assertArrayEquals(new String[] {m1}, menuSvc.getSecuredIdsByRoles(new String[] {r1, r2}));
		menuSvc.enable(m2, oper);
		assertEquals("N", menuSvc.get(m2).getStatus());

		menuSvc.removeAssignRole(m1, r1, oper);
		menuSvc.removeAssignRoles(m1, new String[] {r2, r3}, oper);
		assertEquals(0, roleSvc.getListInPrivilege(m1).size());
		// Removing m1's three links leaves r2's link to m2 untouched.
		assertTrue(roleSvc.isInPrivilege(r2, m2));
	}

	@Test
	public void testCancelAndCtxPath() {
		String m1 = createMenu("AUC", "M1", "$", "/auc/m1", false);
		String m2 = createMenu("AUC", "M2", "$", "/other/m2", false);
		// Only URIs starting with the old path are rewritten: "/auc/m1" becomes "/auc2/m1" while
		// "/other/m2" stays.
		menuSvc.updateUriBySysCtxPath("AUC", "/auc", "/auc2", oper);
		assertEquals("/auc2/m1", menuSvc.get(m1).getUri());
		assertEquals("/other/m2", menuSvc.get(m2).getUri());

		// Cancelling by system marks every AUC menu C, whatever its URI.
		menuSvc.cancelBySys("AUC", oper);
		assertEquals("C", menuSvc.get(m1).getStatus());
		assertEquals("C", menuSvc.get(m2).getStatus());
	}
}
