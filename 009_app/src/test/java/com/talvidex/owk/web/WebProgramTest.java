/*
 * Exercises the web layer by hand. Servlets and the login filter are created, given init
 * parameters through mock configs and called with mock requests, and MockMvc is used only to map
 * exceptions to HTTP statuses. Users are created through UserService with an admin operator. A
 * successful login returns a session token in the OSESSIONID cookie, and the filter, the logout
 * servlet, the single sign-on jump and LoginService.checkIn then accept or reject it. When a
 * servlet forwards, error texts set as request attributes are copied into response headers, so
 * each assertion reads a single response.
 */
package com.talvidex.owk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.authority.entity.UserMenu;
import com.talvidex.owk.authority.service.SsoJumpService;
import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.authority.service.bean.SsoJumpCreateBean;
import com.talvidex.owk.authority.service.bean.UserCreateBean;
import com.talvidex.owk.base.service.MessageService;
import com.talvidex.owk.base.service.bean.MessageSendBean;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.web.control.IndexServlet;
import com.talvidex.owk.web.control.LoginFilter;
import com.talvidex.owk.web.control.LoginServlet;
import com.talvidex.owk.web.control.LogoutServlet;
import com.talvidex.owk.web.control.SsoJumpServlet;
import com.talvidex.owk.web.exception.InvalidTokenException;
import com.talvidex.owk.web.login.LoginService;
import com.talvidex.owk.web.login.PasswordServlet;
import com.talvidex.owk.web.userdata.UserDataThreadHolder;

import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.WebApplicationContext;

/**
 * Web程序: 登录、受保护页面、首页、修改密码、退出、单点跳转及错误状态。
 */
public class WebProgramTest extends AbstractAppTest {

	@Autowired private ServletContext servletContext;
	@Autowired private WebApplicationContext wac;
	@Autowired private UserService userSvc;
	@Autowired private LoginService loginSvc;
	@Autowired private SsoJumpService ssoJumpSvc;
	@Autowired private MessageService msgSvc;
	@Autowired private DataSource dataSource;

	/** 错误状态测试用的控制器(由程序的MVC配置扫描加载)。 */
	@RestController
	public static class ErrorStatusController {
		/**
		 * Each handler throws one kind of exception so errorsMapToStatuses can check the mapping:
		 * business errors give 406 with their message, invalid tokens give 401, and anything else
		 * gives 500 with a fixed text.
		 */
		@RequestMapping("/test/error/business")
		public String business() {
			throw new BusinessException("业务出错了");
		}
		@RequestMapping("/test/error/token")
		public String token() {
			throw new InvalidTokenException("Token不存在或已过期！");
		}
		@RequestMapping("/test/error/system")
		public String system() {
			throw new IllegalStateException("boom");
		}
	}

	private Operator oper() {
		Operator oper = new Operator();
		oper.setOperId("admin");
		oper.setOperName("系统管理员");
		return oper;
	}

	private void createUser(String id, String pwd) {
		UserCreateBean bean = new UserCreateBean();
		bean.setId(id);
		bean.setName("用户" + id);
		bean.setPwd(pwd);
		bean.setEmail("");
		bean.setMobile("");
		userSvc.create(bean, oper());
	}

	/**
	 * Init parameters come as name/value pairs, and init runs before the servlet is returned so it
	 * has read them before any service call.
	 */
	private <T extends Servlet> T servlet(T servlet, String... params) throws ServletException {
		MockServletConfig config = new MockServletConfig(servletContext);
		for (int i = 0; i < params.length; i += 2) {
			config.addInitParameter(params[i], params[i + 1]);
		}
		servlet.init(config);
		return servlet;
	}

	private MockHttpServletResponse post(Servlet servlet, String... params) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest(servletContext, "POST", "/");
		for (int i = 0; i < params.length; i += 2) {
			req.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse resp = new MockHttpServletResponse();
		servlet.service(req, resp);
		// A forward means the servlet showed a page with an error, so errorMsg and error are
		// copied from request attributes into headers; a redirect leaves these headers unset.
		if (resp.getForwardedUrl() != null) {
			resp.setHeader("errorMsg", (String) req.getAttribute("errorMsg"));
			resp.setHeader("error", (String) req.getAttribute("error"));
		}
		return resp;
	}

	private LoginServlet loginServlet() throws ServletException {
		// The channel value web is what later shows up as the user's login channel.
		return servlet(new LoginServlet(), "loginPage", "/WEB-INF/views/login.jsp", "channel", "web");
	}

	private MockHttpServletResponse filter(String token, String... header) throws Exception {
		Filter filter = new LoginFilter();
		filter.init(new MockFilterConfig(servletContext));
		MockHttpServletRequest req = new MockHttpServletRequest(servletContext, "GET", "/index.jspx");
		req.setServletPath("/index.jspx");
		if (token != null) {
			req.setCookies(new Cookie("OSESSIONID", token));
		}
		// The extra header is added only when exactly a name and a value are given.
		if (header.length == 2) {
			req.addHeader(header[0], header[1]);
		}
		MockHttpServletResponse resp = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(req, resp, chain);
		// MockFilterChain records a request only when doFilter passes it on, so passed is true
		// only when the filter let the request through.
		resp.setHeader("passed", String.valueOf(chain.getRequest() != null));
		return resp;
	}

	private String login(String user, String pwd) throws Exception {
		MockHttpServletResponse resp = post(loginServlet(), "username", user, "password", pwd);
		// Login must succeed here; the returned raw token is used by later filter, logout and
		// checkIn calls.
		assertEquals("/index.jspx", resp.getRedirectedUrl());
		return resp.getCookie("OSESSIONID").getValue();
	}

	@Test
	public void signInSetsCookieAndRedirects() throws Exception {
		createUser("web_si", "Passw0rd1");
		LoginServlet servlet = loginServlet();
		MockHttpServletResponse resp = post(servlet, "username", "web_si", "password", "Passw0rd1");
		assertEquals("/index.jspx", resp.getRedirectedUrl());
		// The session token is 32 characters long.
		assertEquals(32, resp.getCookie("OSESSIONID").getValue().length());
		// 种子管理员的密码以早先的MD5形式存储, 仍可登录
		login("admin", "Admin1234");

		// A relative _service path is followed after login.
		assertEquals("/job/client/list", post(servlet, "username", "web_si", "password", "Passw0rd1",
				"_service", "/job/client/list").getRedirectedUrl());
		// A target starting with two slashes would leave the site, so the login falls back to the
		// home page.
		assertEquals("/index.jspx", post(servlet, "username", "web_si", "password", "Passw0rd1",
				"_service", "//evil.example/x").getRedirectedUrl());

		// An empty password forwards back to the login page instead of redirecting.
		resp = post(servlet, "username", "web_si", "password", "");
		assertEquals("/WEB-INF/views/login.jsp", resp.getForwardedUrl());
		assertEquals("用户名及密码均不能为空!", resp.getHeader("errorMsg"));
	}

	@Test
	public void wrongPasswordCountsDownThenLocks() throws Exception {
		createUser("web_lock", "Passw0rd1");
		LoginServlet servlet = loginServlet();
		// The first failure carries no remaining count; the second and fourth show it.
		assertEquals("用户名与密码不匹配！", post(servlet, "username", "web_lock", "password", "bad").getHeader("errorMsg"));
		// 剩余次数含本次错误, 第5次错误即锁定
		assertEquals("用户名与密码不匹配！当日剩余重试次数：3次",
				post(servlet, "username", "web_lock", "password", "bad").getHeader("errorMsg"));
		// The third failure is not checked; the fourth reports one retry left.
		post(servlet, "username", "web_lock", "password", "bad");
		assertEquals("用户名与密码不匹配！当日剩余重试次数：1次",
				post(servlet, "username", "web_lock", "password", "bad").getHeader("errorMsg"));
		assertTrue(post(servlet, "username", "web_lock", "password", "bad").getHeader("errorMsg").contains("锁定30分钟"));
		// Once the account is locked, even the right password is refused.
		assertEquals("您的账号已被锁定！", post(servlet, "username", "web_lock", "password", "Passw0rd1").getHeader("errorMsg"));
	}

	@Test
	public void disabledCancelledInitialAndExpiredAccounts() throws Exception {
		LoginServlet servlet = loginServlet();
		createUser("web_dis", "Passw0rd1");
		userSvc.disable("web_dis", oper());
		assertEquals("您的账号已被禁用！", post(servlet, "username", "web_dis", "password", "Passw0rd1").getHeader("errorMsg"));
		createUser("web_can", "Passw0rd1");
		userSvc.cancel("web_can", oper());
		assertEquals("您的账号已被注销！", post(servlet, "username", "web_can", "password", "Passw0rd1").getHeader("errorMsg"));
		// An unknown user id gets its own message.
		assertEquals("您的账号不存在！", post(servlet, "username", "web_nobody", "password", "x").getHeader("errorMsg"));

		// 111111 is refused later as the initial password, so signing in with it sends the user to
		// the password page with an error instead of logging in.
		createUser("web_init", "111111");
		String redirect = post(servlet, "username", "web_init", "password", "111111").getRedirectedUrl();
		assertTrue(redirect, redirect.startsWith("/password/update?username=web_init&error="));

		createUser("web_exp", "Passw0rd1");
		// Setting the expiry one second in the past forces the expired-password path.
		new JdbcTemplate(dataSource).update("update auth_user set pwd_expire_time = ? where id = 'web_exp'",
				new java.sql.Timestamp(System.currentTimeMillis() - 1000));
		MockHttpServletResponse resp = post(servlet, "username", "web_exp", "password", "Passw0rd1");
		assertTrue(resp.getRedirectedUrl().startsWith("/password/update?username=web_exp&error="));
		// No session cookie is issued while the password still has to be changed.
		assertNull(resp.getCookie("OSESSIONID"));
	}

	@Test
	public void guardedPagesNeedALiveToken() throws Exception {
		MockHttpServletResponse resp = filter(null);
		// The original path is URL-encoded into the service parameter of the login redirect.
		assertEquals("/login?service=%2Findex.jspx", resp.getRedirectedUrl());
		assertEquals("false", resp.getHeader("passed"));
		// A token the login service does not know is treated the same as no token.
		assertEquals("/login?service=%2Findex.jspx", filter("deadbeef").getRedirectedUrl());
		// ajax请求(浏览器以X-Requested-With标记)得到401及文本
		resp = filter(null, "X-Requested-With", "XMLHttpRequest");
		assertEquals(401, resp.getStatus());
		assertEquals("token不存在，拒绝访问.", resp.getContentAsString());

		createUser("web_guard", "Passw0rd1");
		resp = filter(login("web_guard", "Passw0rd1"));
		assertEquals("true", resp.getHeader("passed"));
		// The holder is read after doFilter has returned, so the filter leaves the user bound to
		// the current thread.
		assertEquals("web_guard", UserDataThreadHolder.get().getId());
		assertEquals("web", UserDataThreadHolder.get().getLoginChannel());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void homePageShowsMenusAndUnreadCount() throws Exception {
		createUser("web_home", "Passw0rd1");
		// The role supplies the menus checked below, and the message makes the unread count 1.
		userSvc.assignWithRole("web_home", "OWK_SYSADM", oper());
		MessageSendBean msg = new MessageSendBean();
		msg.setSysCode("OWK");
		msg.setTitle("欢迎");
		msg.setContent("欢迎使用OWK");
		msg.setSenderId("admin");
		msg.setSenderName("系统管理员");
		msgSvc.send(msg, "web_home");
		// The filter call binds web_home to this thread; the IndexServlet request below has no
		// cookie and relies on that binding.
		filter(login("web_home", "Passw0rd1"));

		IndexServlet servlet = servlet(new IndexServlet(), "indexPage", "/WEB-INF/views/index.jsp");
		MockHttpServletRequest req = new MockHttpServletRequest(servletContext, "GET", "/index.jspx");
		MockHttpServletResponse resp = new MockHttpServletResponse();
		servlet.service(req, resp);
		assertEquals("/WEB-INF/views/index.jsp", resp.getForwardedUrl());
		List<UserMenu> top = (List<UserMenu>) req.getAttribute("topMenuList");
		assertEquals(1, top.size());
		assertEquals("OWK_", top.get(0).getId());
		List<UserMenu> children = ((Map<String, List<UserMenu>>) req.getAttribute("menuChildrenMap")).get("OWK_");
		assertEquals(3, children.size());
		assertEquals("OWK_USER", children.get(0).getId());
		assertEquals("/authority/user.jspx", children.get(0).getUri());
		assertEquals("OWK_MENU", children.get(2).getId());
		assertEquals(1, req.getAttribute("userMsgUnreadSize"));
		assertEquals(0L, req.getAttribute("userTaskTodoSize"));
	}

	@Test
	public void changePasswordFollowsPolicy() throws Exception {
		createUser("web_pwd", "Passw0rd1");
		PasswordServlet servlet = servlet(new PasswordServlet(), "passwordPage", "/WEB-INF/views/password.jsp");
		MockHttpServletRequest get = new MockHttpServletRequest(servletContext, "GET", "/password/update");
		get.addParameter("username", "web_pwd");
		get.addParameter("error", "您的密码已过期，请修改密码！");
		servlet.service(get, new MockHttpServletResponse());
		// The error passed in the query string is put on the request for the page to show.
		assertEquals("您的密码已过期，请修改密码！", get.getAttribute("error"));

		// abc breaks the 6 to 20 character length rule; the message ends with that rule's text.
		assertTrue(post(servlet, "username", "web_pwd", "oldPassword", "Passw0rd1", "newPassword", "abc")
				.getHeader("error").endsWith("密码长度须为6至20位"));
		// Reusing the current password counts as one of the last three.
		assertEquals("新密码不能与最近3次使用的密码相同！", post(servlet, "username", "web_pwd",
				"oldPassword", "Passw0rd1", "newPassword", "Passw0rd1").getHeader("error"));
		assertEquals("密码不能修改为系统初始密码！", post(servlet, "username", "web_pwd",
				"oldPassword", "Passw0rd1", "newPassword", "111111").getHeader("error"));
		assertEquals("原密码输入错误", post(servlet, "username", "web_pwd",
				"oldPassword", "wrong", "newPassword", "Newpass99").getHeader("error"));

		// A successful change redirects to the login page; afterwards only the new password works.
		assertEquals("/login", post(servlet, "username", "web_pwd", "oldPassword", "Passw0rd1",
				"newPassword", "Newpass99").getRedirectedUrl());
		login("web_pwd", "Newpass99");
		assertEquals("用户名与密码不匹配！", post(loginServlet(), "username", "web_pwd", "password", "Passw0rd1")
				.getHeader("errorMsg"));
	}

	@Test
	public void signOutEndsTheToken() throws Exception {
		createUser("web_out", "Passw0rd1");
		String token = login("web_out", "Passw0rd1");
		assertEquals("web_out", loginSvc.checkIn(token).getId());

		LogoutServlet servlet = servlet(new LogoutServlet());
		MockHttpServletRequest req = new MockHttpServletRequest(servletContext, "GET", "/logout");
		req.setCookies(new Cookie("OSESSIONID", token));
		MockHttpServletResponse resp = new MockHttpServletResponse();
		servlet.service(req, resp);
		assertEquals("/login", resp.getRedirectedUrl());
		// A max age of 0 tells the browser to drop the cookie.
		assertEquals(0, resp.getCookie("OSESSIONID").getMaxAge());
		try {
			loginSvc.checkIn(token);
			fail("token must be dead after sign out");
		} catch (InvalidTokenException e) {
			assertEquals("Token不存在或已过期！", e.getMessage());
		}
	}

	@Test
	public void ssoJumpSignsInOnceOrManyTimes() throws Exception {
		createUser("web_sso", "Passw0rd1");
		SsoJumpServlet servlet = servlet(new SsoJumpServlet());
		SsoJumpCreateBean bean = new SsoJumpCreateBean();
		bean.setUserId("web_sso");
		bean.setUserName("用户web_sso");
		bean.setNextAction("/index.jspx");
		String once = ssoJumpSvc.create(bean);
		// The same bean is reused with multiple set, so the two tokens differ only in that flag.
		bean.setMultiple(true);
		String many = ssoJumpSvc.create(bean);

		// The single-use token is spent once and the multi-use token twice; each use yields a
		// session that checkIn accepts.
		for (String token : new String[] {once, many, many}) {
			MockHttpServletRequest req = new MockHttpServletRequest(servletContext, "GET", "/ssojump");
			req.addParameter("token", token);
			MockHttpServletResponse resp = new MockHttpServletResponse();
			servlet.service(req, resp);
			assertEquals("/index.jspx", resp.getRedirectedUrl());
			assertEquals("web_sso", loginSvc.checkIn(resp.getCookie("OSESSIONID").getValue()).getId());
		}
		// Spending the single-use token a second time makes the servlet throw ServletException.
		MockHttpServletRequest req = new MockHttpServletRequest(servletContext, "GET", "/ssojump");
		req.addParameter("token", once);
		try {
			servlet.service(req, new MockHttpServletResponse());
			fail("a single-use token works once");
		} catch (ServletException e) {
			assertNotNull(e.getMessage());
		}
	}

	@Test
	public void errorsMapToStatuses() throws Exception {
		// Built from the full application context so the MVC exception handling applies and the
		// handlers of ErrorStatusController are mapped.
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(wac).build();
		mvc.perform(get("/test/error/business")).andExpect(status().isNotAcceptable())
				.andExpect(content().string("业务出错了"));
		// For the token case only the 401 status is checked, not the body.
		mvc.perform(get("/test/error/token")).andExpect(status().isUnauthorized());
		mvc.perform(get("/test/error/system")).andExpect(status().isInternalServerError())
				.andExpect(content().string("服务器出错，请联系系统管理员！"));
	}

}
