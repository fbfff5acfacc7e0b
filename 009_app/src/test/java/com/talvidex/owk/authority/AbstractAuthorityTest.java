/*
 * Gives authority tests autowired user, role and menu services. It adds helpers that create each
 * kind of record through those services with names derived from the code, and an assertion for
 * expected business rejections. Each helper returns the ID that tests use to look the record up
 * again.
 */
package com.talvidex.owk.authority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.authority.service.MenuService;
import com.talvidex.owk.authority.service.RoleService;
import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.authority.service.bean.MenuCreateBean;
import com.talvidex.owk.authority.service.bean.RoleCreateBean;
import com.talvidex.owk.authority.service.bean.UserCreateBean;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 权限模块测试基类: 建立测试用的用户、角色、菜单（编码以AU开头）。
 */
public abstract class AbstractAuthorityTest extends AbstractAppTest {

	@Autowired
	protected UserService userSvc;
	@Autowired
	protected RoleService roleSvc;
	@Autowired
	protected MenuService menuSvc;

	/**
	 * One operator per test instance, with only its ID set; every helper passes it to the service.
	 */
	protected Operator oper = new Operator();

	{
		oper.setOperId("au-tester");
	}

	/** 新建用户 */
	protected String createUser(String id, String pwd) {
		UserCreateBean bean = new UserCreateBean();
		bean.setId(id);
		bean.setName(id + "姓名");
		bean.setPwd(pwd);
		bean.setEmail(id + "@example.com");
		userSvc.create(bean, oper);
		return id;
	}

	/** 新建角色，返回角色ID */
	protected String createRole(String sysCode, String code) {
		RoleCreateBean bean = new RoleCreateBean();
		bean.setSysCode(sysCode);
		bean.setCode(code);
		bean.setName(code + "角色");
		roleSvc.create(bean, oper);
		// The ID is built here rather than read back from the service: createRole("AU", "R1")
		// returns AU_R1.
		return sysCode + "_" + code;
	}

	/** 新建菜单，返回菜单ID */
	protected String createMenu(String sysCode, String code, String pntId, String uri, boolean mobile) {
		MenuCreateBean bean = new MenuCreateBean();
		bean.setSysCode(sysCode);
		bean.setCode(code);
		bean.setName(code + "菜单");
		bean.setPntId(pntId);
		bean.setUri(uri);
		bean.setMobile(mobile);
		menuSvc.create(bean, oper);
		// Mobile menus join with ~ and others with _, so ("AU", "M1", ..., true) gives AU~M1. The
		// replaceAll only blanks a code that is exactly _ or ~.
		return sysCode + (mobile ? "~" : "_") + code.replaceAll("^[_~]$", "");
	}

	/** 断言操作被拒绝（BusinessException，消息符合） */
	protected static void assertRejected(String message, Runnable action) {
		try {
			action.run();
			// fail throws AssertionError, which the catch below does not take, so an action that
			// completes fails the test; other exception types also propagate.
			fail("应被拒绝：" + message);
		} catch (BusinessException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
