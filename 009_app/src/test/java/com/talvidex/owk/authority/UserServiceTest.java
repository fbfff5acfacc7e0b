/*
 * Exercises the user service. Creation stores a salted password hash and starts the password
 * history from it. Later calls change names, status, lock state, passwords and role links. Users
 * come from the inherited createUser; as getNames shows, each user's name is the id plus "姓名".
 * Time checks compare against the clock with windows wide enough for the time the calls take.
 */
package com.talvidex.owk.authority;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.authority.entity.User;
import com.talvidex.owk.authority.service.bean.UserEditBean;
import com.talvidex.owk.common.util.PasswordUtil;

import java.util.Arrays;

import org.junit.Test;

/**
 * 用户服务测试
 */
public class UserServiceTest extends AbstractAuthorityTest {

	@Test
	public void testCreateEditGet() {
		createUser("AU_U1", "Pwd12345");
		createUser("AU_U2", "Pwd12345");
		User user = userSvc.get("AU_U1");
		assertTrue(PasswordUtil.matches("Pwd12345", user.getPwd()));
		// At creation the history holds exactly the stored password value.
		assertEquals(user.getPwd(), user.getPwdHistory());
		// 加盐存储: 相同密码的存储值不同
		assertNotEquals(userSvc.get("AU_U2").getPwd(), user.getPwd());
		assertEquals("N", user.getStatus());
		assertEquals(0, user.getPwdContErrors());
		assertFalse(user.isLocked());
		assertTrue(userSvc.exists("AU_U1"));
		assertFalse(userSvc.exists("AU_NONE"));
		// An unknown id gives false from exists and null from get.
		assertNull(userSvc.get("AU_NONE"));

		UserEditBean bean = new UserEditBean();
		bean.setId("AU_U1");
		bean.setName("新名");
		bean.setEmail("new@example.com");
		userSvc.edit(bean, oper);
		assertEquals("new@example.com", userSvc.get("AU_U1").getEmail());
		assertEquals("新名", userSvc.getName("AU_U1"));
		// getNames keeps input order and length, with null for the unknown id; getList drops it
		// instead, giving two users from three ids.
		assertArrayEquals(new String[] {"AU_U2姓名", null, "新名"}, userSvc.getNames(new String[] {"AU_U2", "AU_NONE", "AU_U1"}));
		assertEquals(2, userSvc.getList(new String[] {"AU_U1", "AU_U2", "AU_NONE"}).size());

		userSvc.setHeadIcon("AU_U1", "/icon/u1.png", oper);
		assertEquals("/icon/u1.png", userSvc.getHeadIcon("AU_U1"));
	}

	@Test
	public void testStatusAndLock() {
		createUser("AU_U3", "Pwd12345");
		userSvc.disable("AU_U3", oper);
		assertEquals("F", userSvc.get("AU_U3").getStatus());
		userSvc.enable("AU_U3", oper);
		assertEquals("N", userSvc.get("AU_U3").getStatus());
		// Cancel gives C; lock and unlock below still act on the cancelled user.
		userSvc.cancel("AU_U3", oper);
		assertEquals("C", userSvc.get("AU_U3").getStatus());

		long now = System.currentTimeMillis();
		// A 30-minute lock puts the unlock time about 1,800,000 ms after now; the 29-to-31-minute
		// window absorbs time spent around the call.
		userSvc.lock("AU_U3", 30);
		User user = userSvc.get("AU_U3");
		assertTrue(user.isLocked());
		long lockMillis = user.getUnlockTime().getTime() - now;
		assertTrue(lockMillis > 29 * 60000L && lockMillis <= 31 * 60000L);
		userSvc.unlock("AU_U3");
		user = userSvc.get("AU_U3");
		assertFalse(user.isLocked());
		// Unlocking clears the unlock time as well as the flag.
		assertNull(user.getUnlockTime());
	}

	@Test
	public void testResetPassword() {
		createUser("AU_U4", "Pwd12345");
		userSvc.resetPassword("AU_U4", "Reset123", 10, oper);
		User user = userSvc.get("AU_U4");
		assertTrue(PasswordUtil.matches("Reset123", user.getPwd()));
		// 重置后密码历史重新开始
		assertEquals(user.getPwd(), user.getPwdHistory());
		// A 10-day period, measured after the call, leaves at most 864,000,000 ms and more than 9
		// days.
		long left = user.getPwdExpireTime().getTime() - System.currentTimeMillis();
		assertTrue(left > 9 * 86400000L && left <= 10 * 86400000L);
		// 不设更新周期时密码不过期
		userSvc.resetPassword("AU_U4", "Reset456", oper);
		assertNull(userSvc.get("AU_U4").getPwdExpireTime());
	}

	@Test
	public void testRoles() {
		createUser("AU_U5", "Pwd12345");
		String r1 = createRole("AUU", "R1");
		String r2 = createRole("AUU", "R2");
		userSvc.assignWithRole("AU_U5", r1, oper);
		userSvc.assignWithRoles("AU_U5", new String[] {r1, r2}, oper);
		// This count differs from the directly assigned roles below, which are only r1 and r2
		// although r1 was assigned twice.
		assertEquals(3, userSvc.getRolesOfUser("AU_U5").length);
		String[] roles = userSvc.getAssignRoles("AU_U5");
		Arrays.sort(roles);
		assertArrayEquals(new String[] {r1, r2}, roles);
		assertTrue(userSvc.isInRole("AU_U5", r2));
		assertEquals("AU_U5", userSvc.getListInRole(r1).get(0).getId());

		// 只返回启用的角色
		roleSvc.disable(r2, oper);
		assertArrayEquals(new String[] {r1}, userSvc.getAssignActiveRoles("AU_U5"));

		userSvc.removeAssignRole("AU_U5", r1, oper);
		assertFalse(userSvc.isInRole("AU_U5", r1));
		userSvc.removeAssignRoles("AU_U5", new String[] {r2}, oper);
		// After both removals no directly assigned role is left.
		assertEquals(0, userSvc.getAssignRoles("AU_U5").length);
	}
}
