/*
 * Checks single-sign-on jump tokens: create stores a user and a next action and returns a token,
 * and check returns them or fails with INVALID. A token made with multiple false passes one check
 * only; one made with true passes until invalid is called.
 */
package com.talvidex.owk.authority;

import static org.junit.Assert.assertEquals;

import com.talvidex.owk.authority.service.SsoJumpService;
import com.talvidex.owk.authority.service.bean.SsoJumpCheckResult;
import com.talvidex.owk.authority.service.bean.SsoJumpCreateBean;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 单点登录跳转服务测试
 */
public class SsoJumpServiceTest extends AbstractAuthorityTest {

	/**
	 * Expected message for a used, invalidated or unknown token alike.
	 */
	private static final String INVALID = "token不存在或已失效，跳转失败！";

	@Autowired
	private SsoJumpService jumpSvc;

	private String create(boolean multiple) {
		SsoJumpCreateBean bean = new SsoJumpCreateBean();
		bean.setUserId("AU_SSO");
		bean.setUserName("单点用户");
		bean.setNextAction("/next/page");
		bean.setMultiple(multiple);
		return jumpSvc.create(bean);
	}

	@Test
	public void testCheck() {
		String token = create(false);
		SsoJumpCheckResult result = jumpSvc.check(token);
		assertEquals(token, result.getToken());
		assertEquals("AU_SSO", result.getUserId());
		assertEquals("单点用户", result.getUserName());
		assertEquals("/next/page", result.getNextAction());
		// 单次使用的token校验后即失效
		assertRejected(INVALID, () -> jumpSvc.check(token));
		assertRejected(INVALID, () -> jumpSvc.check("AU_NO_TOKEN"));
	}

	@Test
	public void testMultipleAndInvalid() {
		String token = create(true);
		jumpSvc.check(token);
		// A second check on a multiple-use token still succeeds with the same user.
		assertEquals("AU_SSO", jumpSvc.check(token).getUserId());
		jumpSvc.invalid(token);
		assertRejected(INVALID, () -> jumpSvc.check(token));
	}
}
