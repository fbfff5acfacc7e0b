/*
 * Ends a login session: reads the token cookie, asks LoginService to log the token out, tells the
 * browser to delete the cookie, then redirects to a configured page. init runs before any request
 * and fixes the redirect target, the optional cookie domain and the LoginService bean from the
 * Spring web context, which doPost then uses. GET requests take the same path as POST. Subclasses
 * can hook doAfterLogout, which runs only when a token cookie was present.
 */
package com.talvidex.owk.web.control;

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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 用户登出
 */
public class LogoutServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Default target relative to the web context; init prefixes the context path, so context
	 * "/app" gives "/app/login".
	 */
	private String successUri = "/login";
	/**
	 * Stays null unless the "domain" init parameter is present; when set, the deleting cookie
	 * carries this domain.
	 */
	private String domain;
	
	private LoginService loginSvc;
	
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		ServletContext sc = config.getServletContext();
		String successUriPar = config.getInitParameter("successUri");
		if (StringUtils.isNotBlank(successUriPar)) {
			successUri = successUriPar.trim();
		}
		// The init value is trimmed first, so " /home " under context "/app" becomes "/app/home".
		successUri = sc.getContextPath() + successUri;
		logger.info("退出后跳转地址初始化为：{}.", successUri);
		String domainPar = config.getInitParameter("domain");
		if (domainPar != null) {
			domain = domainPar.trim();
			logger.info("登录域名已设置为：{}。", domain);
		}
		// Throws IllegalStateException if no root Spring web context is registered, so the servlet
		// fails to start.
		ApplicationContext ac = WebApplicationContextUtils.getRequiredWebApplicationContext(sc);
		loginSvc = ac.getBean(LoginService.class);
	}
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doPost(request, response);
	}
	
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		String token = WebUtil.getCookieValue(req, UserData.TOKEN_KEY);		
		// With no token cookie nothing is logged out and no cookie is sent, but the redirect below
		// still happens.
		if (StringUtils.isNotEmpty(token)) {
			loginSvc.logout(token);
			// 删除客户端保存的Cookie
			Cookie cookie = new Cookie(UserData.TOKEN_KEY, null);
			if (domain != null) {
				cookie.setDomain(domain);
			}
			// A browser only replaces a cookie whose name, path and domain match, so path "/" here
			// must match the path used when the cookie was issued.
			cookie.setPath("/"); // 一定要设置path，否则删不掉
			cookie.setMaxAge(0); // 删除cookie			
			resp.addCookie(cookie);
			doAfterLogout(req, resp);
		}
		
		// Redirect happens in both branches, logged in or not.
		resp.sendRedirect(successUri);
	}
	
	/**
	 * Empty hook, called after the deleting cookie is added and before the redirect.
	 */
	protected void doAfterLogout(HttpServletRequest req, HttpServletResponse resp) {
		
	}
	
}
