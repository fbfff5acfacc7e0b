/*
 * Checks which menus a user reaches through roles. The fixture mixes an enabled and a disabled
 * role, a disabled menu, flag-true menus under AUN~ and a menu in another system, AUO. Which ids
 * survive shows each query's filters. ids sorts and joins the ids so results compare as one string
 * regardless of order.
 */
package com.talvidex.owk.authority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.authority.entity.UserMenu;
import com.talvidex.owk.authority.service.UserMenuService;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 用户菜单服务测试
 */
public class UserMenuServiceTest extends AbstractAuthorityTest {

	@Autowired
	private UserMenuService userMenuSvc;

	private static String ids(List<UserMenu> menus) {
		return menus.stream().map(UserMenu::getId).sorted().collect(Collectors.joining(","));
	}

	@Test
	public void testUserMenus() {
		String top = createMenu("AUN", "_", "$", "", false);
		String a = createMenu("AUN", "A", top, "/aun/a", false);
		String b = createMenu("AUN", "B", top, "/aun/b", false);
		String d = createMenu("AUN", "D", top, "/aun/d", false);
		String mtop = createMenu("AUN", "~", "$", "", true);
		String c = createMenu("AUN", "C", mtop, "/aun/c", true);
		String other = createMenu("AUO", "X", "$", "/auo/x", false);
		// b is disabled, so it is dropped from every list below although r1 holds it.
		menuSvc.disable(b, oper);
		String r1 = createRole("AUN", "R1");
		String r2 = createRole("AUN", "R2");
		roleSvc.assignWithPrivileges(r1, new String[] {top, a, b, mtop, c, other}, oper);
		roleSvc.assignWithPrivileges(r2, new String[] {a, d}, oper);
		// r2 is disabled, so d, held only through r2, is not reached; a still is, through r1.
		roleSvc.disable(r2, oper);
		createUser("AU_UM1", "Pwd12345");
		userSvc.assignWithRoles("AU_UM1", new String[] {r1, r2}, oper);

		// 经启用的角色取得的启用菜单
		assertEquals("AUN_,AUN_A,AUO_X", ids(userMenuSvc.getListByUser("AU_UM1")));
		// Restricting to AUN drops AUO_X.
		assertEquals("AUN_,AUN_A", ids(userMenuSvc.getListByUserAndSys("AU_UM1", "AUN")));
		assertEquals("AUN~,AUN~C", ids(userMenuSvc.getMobileListByUser("AU_UM1")));
		// The user holds no flag-true menu in AUO, so the list is empty.
		assertEquals(0, userMenuSvc.getMobileListByUserAndSys("AU_UM1", "AUO").size());
		UserMenu menuA = userMenuSvc.getListByUserAndSys("AU_UM1", "AUN").stream()
				.filter(m -> m.getId().equals(a)).findFirst().get();
		assertEquals(2, menuA.getLevel());
		assertEquals(top, menuA.getPntId());
		assertEquals("/aun/a", menuA.getUri());

		// 系统的全部启用菜单
		assertEquals("AUN_,AUN_A,AUN_D", ids(userMenuSvc.getListBySys("AUN")));
		assertEquals("AUN~,AUN~C", ids(userMenuSvc.getMobileListBySys("AUN")));
		assertTrue(userMenuSvc.getList().stream().anyMatch(m -> m.getId().equals(other)));
		assertTrue(userMenuSvc.getMobileList().stream().anyMatch(m -> m.getId().equals(c)));
	}
}
