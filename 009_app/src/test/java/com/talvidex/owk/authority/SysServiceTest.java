/*
 * Exercises the subsystem service, whose create also sets up two top menus, an admin user and its
 * role, and whose edit and cancel reach into menus and roles. createSys derives the name and a
 * lowercase context path from the code, so "AUS1" gives "/aus1". testCancel swaps the service's
 * mapper for a proxy that fails on cancel, checks that the role and menu changes were rolled back,
 * then restores the real mapper.
 */
package com.talvidex.owk.authority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.authority.mapper.SysMapper;
import com.talvidex.owk.authority.service.SysService;
import com.talvidex.owk.authority.service.bean.SysCreateBean;
import com.talvidex.owk.authority.service.bean.SysEditBean;
import com.talvidex.owk.common.util.PasswordUtil;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 子系统服务测试
 */
public class SysServiceTest extends AbstractAuthorityTest {

	@Autowired
	private SysService sysSvc;

	private void createSys(String code) {
		SysCreateBean bean = new SysCreateBean();
		bean.setCode(code);
		bean.setName(code + "系统");
		bean.setContextPath("/" + code.toLowerCase());
		sysSvc.create(bean, oper);
	}

	@Test
	public void testCreate() {
		createSys("AUS1");
		assertEquals("N", sysSvc.get("AUS1").getStatus());
		assertEquals("/aus1", sysSvc.getContextPath("AUS1"));
		assertTrue(sysSvc.exists("AUS1"));
		assertFalse(sysSvc.exists("AUS0"));
		assertTrue(sysSvc.getList().stream().anyMatch(s -> s.getCode().equals("AUS1")));
		// The unknown code AUS0 is skipped, giving one system.
		assertEquals(1, sysSvc.getList(new String[] {"AUS1", "AUS0"}).size());
		// 顶级菜单、管理员用户及其角色
		assertEquals("AUS1系统", menuSvc.get("AUS1_").getName());
		assertEquals(1, menuSvc.get("AUS1~").getLevel());
		// The admin user id is the lowercase code plus "admin", and its stored password matches
		// "111111".
		assertTrue(PasswordUtil.matches("111111", userSvc.get("aus1admin").getPwd()));
		assertTrue(userSvc.isInRole("aus1admin", "OWK_SYSADM"));
		// Registering the same code again is refused.
		assertRejected("此系统代码已注册，请修改！", () -> createSys("AUS1"));
	}

	@Test
	public void testEdit() {
		createSys("AUS2");
		String m = createMenu("AUS2", "M", "AUS2_", "/aus2/m", false);
		SysEditBean bean = new SysEditBean();
		bean.setCode("AUS2");
		bean.setName("新名");
		bean.setContextPath("/aus2new");
		sysSvc.edit(bean, oper);
		assertEquals("新名", sysSvc.get("AUS2").getName());
		assertEquals("/aus2new", sysSvc.getContextPath("AUS2"));
		// Editing the context path rewrites menu URIs under the old prefix: "/aus2/m" becomes
		// "/aus2new/m".
		assertEquals("/aus2new/m", menuSvc.get(m).getUri());
	}

	@Test
	public void testCancel() {
		createSys("AUS3");
		String rid = createRole("AUS3", "R");
		// 系统注销写入失败时, 已注销的角色、菜单随之回滚
		Object target = AopTestUtils.getUltimateTargetObject(sysSvc);
		SysMapper sysMapper = (SysMapper) ReflectionTestUtils.getField(target, "sysMapper");
		ReflectionTestUtils.setField(target, "sysMapper", Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {SysMapper.class}, (proxy, method, args) -> {
					// Only calls named cancel fail; every other mapper call goes to the real
					// mapper.
					if (method.getName().equals("cancel")) throw new IllegalStateException("写入失败");
					return method.invoke(sysMapper, args);
				}));
		try {
			assertThrows(IllegalStateException.class, () -> sysSvc.cancel("AUS3", oper));
		} finally {
			// Restored in finally so the shared bean has its real mapper for the cancel below and
			// for other tests, even if the assertion fails.
			ReflectionTestUtils.setField(target, "sysMapper", sysMapper);
		}
		// Still N after the failure, so the role and menu cancels were undone with it.
		assertEquals("N", roleSvc.get(rid).getStatus());
		assertEquals("N", menuSvc.get("AUS3_").getStatus());

		sysSvc.cancel("AUS3", oper);
		assertEquals("C", sysSvc.get("AUS3").getStatus());
		assertEquals("C", roleSvc.get(rid).getStatus());
		assertEquals("C", menuSvc.get("AUS3_").getStatus());
		// Cancelling an already cancelled system is refused.
		assertRejected("系统已注销，不允许重复注销！", () -> sysSvc.cancel("AUS3", oper));
	}
}
