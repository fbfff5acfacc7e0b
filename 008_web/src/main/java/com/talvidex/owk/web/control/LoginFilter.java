/*
 * Admits a request only when its token cookie is valid. doFilter reads the cookie named
 * UserData.TOKEN_KEY and has LoginService.checkIn turn it into UserData. It stores that with
 * UserDataThreadHolder and continues the chain. A blank or rejected token stops the chain in
 * denyToLogin, which redirects browsers to the login address and answers ajax calls with 401 text.
 */
package com.talvidex.owk.web.control;

import com.talvidex.owk.web.exception.InvalidTokenException;
import com.talvidex.owk.web.login.LoginService;
import com.talvidex.owk.web.userdata.UserData;
import com.talvidex.owk.web.userdata.UserDataThreadHolder;
import com.talvidex.owk.web.util.WebUtil;

import java.io.IOException;
import java.io.Writer;
import java.net.URLEncoder;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 登录拦截器，禁止未登录用户访问系统。
 */
public class LoginFilter implements Filter {

    private final Logger logger = LoggerFactory.getLogger(LoginFilter.class);

    private LoginService loginSvc;

    /**
     * Default login address, relative to the context path. The denyUri init parameter replaces it
     * when the parameter is not blank.
     */
    private String denyUri = "/login";

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        String denyUriPar = filterConfig.getInitParameter("denyUri");
        if(StringUtils.isNotBlank(denyUriPar)) {
            denyUri = denyUriPar.trim();
        }
        logger.info("拒绝登录跳转地址初始化为：{}.", denyUri);
        ServletContext sc = filterConfig.getServletContext();
        ApplicationContext ac = WebApplicationContextUtils.getRequiredWebApplicationContext(sc);
        this.loginSvc = ac.getBean(LoginService.class);
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) 
            throws IOException, ServletException {
        HttpServletRequest httpReq = (HttpServletRequest)request;
        HttpServletResponse httpResp = (HttpServletResponse)response;
        String token = WebUtil.getCookieValue(httpReq, UserData.TOKEN_KEY);
        if(StringUtils.isBlank(token)) {
            denyToLogin(httpReq, httpResp, "token不存在，拒绝访问.");
            return;
        }
        try {
            UserData userData = loginSvc.checkIn(token);
            // The user is stored before chain.doFilter so that later code, such as
            // AccessInterceptor and IndexServlet, can read it. Exceptions from checkIn other than
            // InvalidTokenException are not caught here and propagate out of the filter.
            UserDataThreadHolder.set(httpReq, userData);
        } catch(InvalidTokenException e) {
            logger.warn("token[{}]不存在或已过期，拒绝访问.", token);
            denyToLogin(httpReq, httpResp, "token不存在或已过期，拒绝访问.");
            return;
        }
        //调用后续过滤器
        chain.doFilter(request, response);
    }

    @Override
    public void destroy() {
    }

    private void denyToLogin(HttpServletRequest httpReq, HttpServletResponse httpResp, String error) throws IOException {
        //判断请求是否XMLHttpRequest
        if(!"XMLHttpRequest".equals(httpReq.getHeader("X-Requested-With"))) {
            // The requested path is sent back as the service parameter. For example, context /app
            // and servlet path /index.jspx redirect to /app/login?service=%2Fapp%2Findex.jspx. The
            // query string and path info are not included.
            String service = httpReq.getContextPath()+httpReq.getServletPath();
            service = URLEncoder.encode(service, "UTF-8");
            httpResp.sendRedirect(httpReq.getContextPath()+denyUri+"?service="+service);
        }
        else { //ajax请求，返回文本
            // Ajax callers get status 401 and the error as plain text, which the script can
            // detect, rather than a redirect.
            httpResp.setStatus(HttpStatus.UNAUTHORIZED.value());
            httpResp.setContentType("text/plain;charset=UTF-8");
            Writer writer = httpResp.getWriter();
            writer.append(error);
            writer.close();
        }
    }

}
