/*
 * Signs a user in from a single sign-on jump. A GET request carries a "token" parameter that
 * SsoJumpService checks, yielding a user ID and the next address. The user is logged in through
 * LoginService without a password, the new login token is set as a browser-session cookie, and the
 * browser is redirected to that address. init must fetch both services from the Spring context
 * first. A missing token, or a BusinessException from the check, becomes a ServletException and no
 * login happens.
 */
package com.talvidex.owk.web.control;

import com.talvidex.owk.authority.service.SsoJumpService;
import com.talvidex.owk.authority.service.bean.SsoJumpCheckResult;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.web.login.LoginBean;
import com.talvidex.owk.web.login.LoginService;
import com.talvidex.owk.web.userdata.UserData;
import com.talvidex.owk.web.util.WebUtil;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 单点跳转Servlet
 */
public class SsoJumpServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	private SsoJumpService ssoJumpSvc;
	private LoginService loginSvc;
	
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		ServletContext sc = config.getServletContext();
		ApplicationContext ac = WebApplicationContextUtils.getRequiredWebApplicationContext(sc);
		ssoJumpSvc = ac.getBean(SsoJumpService.class);
		loginSvc = ac.getBean(LoginService.class);
	}
	
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		String token = req.getParameter("token");
		if (StringUtils.isEmpty(token)) {
			// An absent or empty token fails before any service call.
			throw new ServletException("参数token不存在，跳转失败！");
		}
		
		SsoJumpCheckResult chkRst = null;
		try {
			chkRst = ssoJumpSvc.check(token);
		} catch (BusinessException e) {
			// Only the message is kept; the original exception is not attached as the cause.
			throw new ServletException(e.getMessage());
		}
		
		// 登录
		LoginBean loginBean = getLoginBean(token, req);
		// Passwordless login; exceptions from login, such as a disabled or locked account,
		// propagate unwrapped.
		String loginToken = loginSvc.login(chkRst.getUserId(), loginBean);
		
		// 登录成功后发放Cookie，设置OSESSIONID
		Cookie cookie = new Cookie(UserData.TOKEN_KEY, loginToken);
		// Path "/" matches the deleting cookie LogoutServlet sends, so logout can remove this
		// cookie.
		cookie.setPath("/"); // 一定要设置path，否则删不掉
		// A negative max age makes this a session cookie that is not written to disk.
		cookie.setMaxAge(-1); // 关闭浏览器时cookie失效
		resp.addCookie(cookie);
		
		resp.sendRedirect(chkRst.getNextAction());
	}
	
	/**
	 * 获取LoginBean的实例。
	 */
	private LoginBean getLoginBean(String token, HttpServletRequest req) {
		LoginBean loginBean = new LoginBean();
		loginBean.setClientIp(WebUtil.getIpAddress(req));
		loginBean.setChannel("ssojump");
		// The incoming jump token is recorded as the device ID, and "ssojump" as the channel, for
		// the login record.
		loginBean.setDeviceId(token);
		return loginBean;
	}
	
}
