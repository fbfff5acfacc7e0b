/*
 * Checks that a login writes a log entry that can be found by token, and that logout stamps the
 * logout time. It also checks that checkIn extends a live token and rejects an expired one. Expiry
 * is forced by writing expire_time straight into auth_login_log through JdbcTemplate.
 */
package com.talvidex.owk.authority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talvidex.owk.authority.entity.LoginLog;
import com.talvidex.owk.authority.service.LoginLogService;
import com.talvidex.owk.web.exception.InvalidTokenException;
import com.talvidex.owk.web.login.LoginBean;
import com.talvidex.owk.web.login.LoginService;

import java.sql.Timestamp;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 登录日志服务测试
 */
public class LoginLogServiceTest extends AbstractAuthorityTest {

	@Autowired
	private LoginLogService logSvc;
	@Autowired
	private LoginService loginSvc;
	@Autowired
	private DataSource dataSource;

	/**
	 * Logs in with the fixed password Pwd12345, so users must be created with that password.
	 */
	private String login(String userId) {
		LoginBean bean = new LoginBean();
		bean.setChannel("web");
		bean.setClientIp("10.0.0.1");
		return loginSvc.login(userId, "Pwd12345", bean);
	}

	@Test
	public void testGet() {
		createUser("AU_LL1", "Pwd12345");
		String token = login("AU_LL1");
		LoginLog log = logSvc.getByToken(token);
		assertEquals("AU_LL1", log.getUserId());
		assertEquals("AU_LL1姓名", log.getUserName());
		assertEquals("web", log.getChannel());
		assertEquals("10.0.0.1", log.getClientIp());
		assertNotNull(log.getLoginTime());
		assertNull(log.getLogoutTime());
		// The lookup by ID must return the same row as the lookup by token.
		assertEquals(token, logSvc.get(log.getId()).getToken());
		loginSvc.logout(token);
		// The log is read again after logout, because the earlier object was loaded before it.
		assertNotNull(logSvc.get(log.getId()).getLogoutTime());
	}

	@Test
	public void testTokenExpiry() {
		createUser("AU_LL2", "Pwd12345");
		String live = login("AU_LL2");
		// A second login for the same user yields a separate token and its own log row.
		String expired = login("AU_LL2");
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		String sql = "update auth_login_log set expire_time = ? where token = ?";
		// live now expires one minute ahead and expired one second ago, so expiry alone decides
		// the outcome of each checkIn.
		jdbc.update(sql, new Timestamp(System.currentTimeMillis() + 60000), live);
		jdbc.update(sql, new Timestamp(System.currentTimeMillis() - 1000), expired);
		// 签入顺延有效期（120分钟）
		assertEquals("AU_LL2", loginSvc.checkIn(live).getId());
		Timestamp expire = jdbc.queryForObject("select expire_time from auth_login_log where token = ?", Timestamp.class, live);
		// A 119-minute floor leaves a minute of slack for elapsed time, so an extension to about
		// 120 minutes from now passes.
		assertTrue(expire.getTime() > System.currentTimeMillis() + 119 * 60000L);
		try {
			// The expired token must raise InvalidTokenException; fail throws AssertionError,
			// which the catch does not take.
			loginSvc.checkIn(expired);
			fail("过期的token应被拒绝");
		} catch (InvalidTokenException e) {
			assertEquals("Token不存在或已过期！", e.getMessage());
		}
	}
}
