/*
 * Serves a password change form and handles its submission. init reads the page path, prefixes the
 * success URI with the context path and fetches PasswordService from the Spring web context. doGet
 * forwards to the page with username and error taken from the query. doPost calls the service,
 * forwards back with the message on a BusinessException and otherwise redirects to the login URI.
 */
package com.talvidex.owk.web.login;

import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 密码修改Servlet。
 */
public class PasswordServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /** 密码修改页面路径。*/
    protected String passwordPage;

    /** 修改成功后的跳转地址（登录页）。*/
    protected String successUri = "/login";

    private PasswordService pwdSvc;

    @Override
    public void init(ServletConfig config) throws ServletException {
        // super.init must run first so the servlet's config and context are available to later
        // calls.
        super.init(config);

        String passwordPagePar = config.getInitParameter("passwordPage"); //密码修改页面, 相对于当前web应用的路径
        // Fails servlet start-up with IllegalArgumentException when the init parameter is absent.
        Assert.notNull(passwordPagePar, "servlet中参数passwordPage必须设置!");
        passwordPage = passwordPagePar;
        logger.info("密码修改页面已设置，文件路径为：{}.", passwordPage);

        ServletContext sc = config.getServletContext();
        // The prefix is applied once at start-up: with context path /app the redirect target
        // becomes /app/login.
        successUri = sc.getContextPath() + successUri;
        // Throws IllegalStateException if no root web application context is registered, so the
        // Spring context must be loaded before this servlet starts.
        ApplicationContext ac = WebApplicationContextUtils.getRequiredWebApplicationContext(sc);
        pwdSvc = ac.getBean(PasswordService.class);
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        // Query parameters are copied to request attributes so the page can prefill the user name
        // and show an error.
        req.setAttribute("username", req.getParameter("username"));
        req.setAttribute("error", req.getParameter("error"));
        req.getRequestDispatcher(passwordPage).forward(req, resp);
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        String username = req.getParameter("username");
        String oldPassword = req.getParameter("oldPassword");
        String newPassword = req.getParameter("newPassword");
        try {
            // The operator uses the submitted user name as both ID and name, so the change is
            // recorded as made by that user.
            Operator oper = new Operator();
            oper.setOperId(username);
            oper.setOperName(username);
            pwdSvc.updatePassword(username, oldPassword, newPassword, oper);
        } catch(BusinessException e) {
            req.setAttribute("username", username);
            req.setAttribute("error", e.getMessage());
            req.getRequestDispatcher(passwordPage).forward(req, resp);
            // Returning here skips the success log and the redirect, since the forward has already
            // produced the response.
            return;
        }
        logger.info("用户{}已修改密码。", username);
        // A redirect rather than a forward, so refreshing the resulting page does not resubmit the
        // form.
        resp.sendRedirect(successUri);
    }

}
