/*
 * Serves the login form on GET and handles the submitted credentials on POST. init reads the page,
 * redirect targets, channel and cookie domain from servlet parameters, and gets LoginService from
 * the Spring context. doPost passes username, password and a LoginBean built from the client IP
 * and User-Agent to LoginService.login, stores the returned token in a cookie, and redirects.
 * Failures go back to the login page with errorMsg, except AuthorizationException, which redirects
 * to the password update address. Subclasses can hook in after a successful login through
 * doAfterLogin.
 */
package com.talvidex.owk.web.control;

import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.web.exception.AuthorizationException;
import com.talvidex.owk.web.login.LoginBean;
import com.talvidex.owk.web.login.LoginService;
import com.talvidex.owk.web.userdata.UserData;
import com.talvidex.owk.web.util.WebUtil;

import cz.mallat.uasparser.OnlineUpdater;
import cz.mallat.uasparser.UASparser;
import cz.mallat.uasparser.UserAgentInfo;

import java.io.IOException;
import java.net.URLEncoder;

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
import org.springframework.util.Assert;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 系统登录Servlet。
 */
public class LoginServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /** 登录页面路径。*/
    protected String loginPage;

    /** 登录成功URI。*/
    protected String successUri = "/index.jspx";

    /** 登录域。*/
    protected String domain;

    /** 登录渠道。*/
    protected String channel;

    private LoginService loginSvc;

    /** 密码修改地址.*/
    protected String pwdUpdateUri = "/password/update";

    /** UASparser解析器。*/
    private UASparser uasParser;

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);

        //初始化UASparser
        try {
            // The parser is optional. If loading fails it stays null, and getLoginBean then
            // records only the IP and channel.
            uasParser = new UASparser(OnlineUpdater.getVendoredInputStream());
        } catch(IOException e) {
            logger.error("初始化UASparser出错，将获取不到浏览器信息！");
        }

        String ctx = config.getServletContext().getContextPath();
        String loginPagePar = config.getInitParameter("loginPage"); //登录页面, 相对于当前web应用的路径
        Assert.notNull(loginPagePar, "servlet中参数loginPage必须设置!");
        loginPage = loginPagePar;
        logger.info("登录页面已设置，文件路径为：{}.", loginPage);

        String successUriPar = config.getInitParameter("successUri");
        if(StringUtils.isNotBlank(successUriPar)) {
            successUri = successUriPar.trim();
        }
        // The context path is prepended once here, so redirects need no further prefix. For
        // example, context /app with the default gives /app/index.jspx.
        successUri = ctx+successUri;
        logger.info("成功登录后的跳转地址已设置为：{}.", successUri);

        pwdUpdateUri = ctx+pwdUpdateUri;

        String channelPar = config.getInitParameter("channel");
        if(StringUtils.isNotBlank(channelPar)) {
            channel = channelPar.trim();
        }
        logger.info("登录渠道已设置为：{}。", channel);

        String domainPar = config.getInitParameter("domain");
        // Any present value, even a blank one, is trimmed and later set as the cookie domain. Only
        // an absent parameter leaves domain null.
        if(domainPar!=null) {
            domain = domainPar.trim();
            logger.info("登录域名已设置为：{}。", domain);
        }

        ServletContext sc = config.getServletContext();
        ApplicationContext ac = WebApplicationContextUtils.getRequiredWebApplicationContext(sc);
        loginSvc = ac.getBean(LoginService.class);
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // The service parameter, such as the one LoginFilter's redirect adds, is passed to the
        // page. It falls back to successUri when absent.
        String service = req.getParameter("service");
        if(StringUtils.isNotEmpty(service)) {
            req.setAttribute("service", service);
        }
        else {
            req.setAttribute("service", successUri);
        }
        req.setAttribute("channel", channel);
        req.getRequestDispatcher(loginPage).forward(req, resp);
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        String username = req.getParameter("username");
        String password = req.getParameter("password");

        // Empty fields are rejected before LoginService is called, and the form is shown again
        // with an error.
        if(StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            req.setAttribute("errorMsg", "用户名及密码均不能为空!");
            req.getRequestDispatcher(loginPage).forward(req, resp);
            return;
        }
        String token = null;
        try {
            LoginBean loginBean = getLoginBean(req);
            token = loginSvc.login(username, password, loginBean);
        } catch(AuthorizationException e) {
            // This case is caught before the general BusinessException branch. It sends the user
            // to the password update address with the username and message URL-encoded as query
            // parameters.
            resp.sendRedirect(pwdUpdateUri+"?username="+URLEncoder.encode(username, "UTF-8")+"&error="+URLEncoder.encode(e.getMessage(), "UTF-8"));
            return;
        } catch(BusinessException e) {
            req.setAttribute("username", username);
            req.setAttribute("errorMsg", e.getMessage());
            req.getRequestDispatcher(loginPage).forward(req, resp);
            return;
        } catch(Exception e) {
            req.setAttribute("username", username);
            req.setAttribute("errorMsg", "登录出错，请联系系统管理员。");
            logger.error("用户{}登录异常，原因：", username, e);
            req.getRequestDispatcher(loginPage).forward(req, resp);
            return;
        }

        Cookie cookie = new Cookie(UserData.TOKEN_KEY, token);
        if(domain!=null) {
            cookie.setDomain(domain);
        }
        cookie.setPath("/");
        // A max age of -1 makes this a session cookie, removed when the browser closes. Path /
        // sends it with every request on the host.
        cookie.setMaxAge(-1);
        resp.addCookie(cookie);

        // Runs after the cookie is added and before the redirect, so an override can still set
        // response headers.
        doAfterLogin(req, resp); //扩展

        String service = req.getParameter("_service");
        // The _service target is followed only if isLocalPath accepts it; otherwise the user goes
        // to successUri.
        if(StringUtils.isNotEmpty(service) && isLocalPath(service)) {
            resp.sendRedirect(service);
        }
        else {
            resp.sendRedirect(successUri);
        }
    }

    protected void doAfterLogin(HttpServletRequest req, HttpServletResponse resp) {
    }

    /**
     * 判断跳转地址是否为本站内的路径（以单个"/"开头）。
     */
    private boolean isLocalPath(String uri) {
        return uri.startsWith("/") && !uri.startsWith("//") && !uri.startsWith("/\\")
                && uri.indexOf('\r') < 0 && uri.indexOf('\n') < 0;
    }

    /**
     * 获取登录渠道的相关信息，包括客户端ip、设备id、设备类型、浏览器类型、浏览器版本及操作系统等。
     */
    private LoginBean getLoginBean(HttpServletRequest req) {
        // IP and channel are always set. Device and browser fields stay unset when the parser is
        // missing, the User-Agent header is blank, or parsing throws IOException.
        LoginBean loginBean = new LoginBean();
        loginBean.setClientIp(WebUtil.getIpAddress(req));
        loginBean.setChannel(channel);
        if(uasParser!=null) {
            String userAgent = req.getHeader("User-Agent"); //取浏览器信息
            logger.debug("User-Agent:{}", userAgent);
            if(StringUtils.isNotBlank(userAgent)) {
                try {
                    UserAgentInfo userAgentInfo = uasParser.parse(userAgent);
                    loginBean.setDeviceId("");
                    loginBean.setDeviceType(userAgentInfo.getType());
                    loginBean.setBroswerType(userAgentInfo.getUaFamily());    //浏览器名称 ：Chrome/IE/
                    loginBean.setBroswerVersion(userAgentInfo.getBrowserVersionInfo());  //浏览器版本 ：29.0.1547.66
                    loginBean.setOsVersion(userAgentInfo.getOsName()); //win7
                } catch(IOException e) {
                    logger.warn("UasParser解析出错！");
                }
            }
        }
        return loginBean;
    }

}
