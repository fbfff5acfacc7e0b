/*
 * Checks, before a Spring MVC controller method runs, whether the current user may call it, based
 * on the Secured annotation on that method. preHandle reads the annotation's privilege code and
 * allowed channels and compares them with the UserData returned by UserDataThreadHolder.get().
 * LoginFilter stores that UserData before it continues its filter chain. A refusal sends 403 and
 * returns false, so Spring skips the handler.
 */
package com.talvidex.owk.web.control;

import com.talvidex.owk.web.userdata.UserData;
import com.talvidex.owk.web.userdata.UserDataThreadHolder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * 页面访问安全校验拦截器。
 */
public class AccessInterceptor implements HandlerInterceptor {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(AccessInterceptor.class);

    @Override
    public void afterCompletion(HttpServletRequest httpReq, HttpServletResponse httpResp, Object handler, Exception ex)
            throws Exception {
    }

    @Override
    public void postHandle(HttpServletRequest httpReq, HttpServletResponse httpResp, Object handler, ModelAndView modelAndView)
            throws Exception {
    }

    @Override
    public boolean preHandle(HttpServletRequest httpReq, HttpServletResponse httpResp, Object handler) throws Exception {
        // Only controller methods are checked. Other handler types, and methods without Secured,
        // always pass.
        if(handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod)handler;
            Secured secAnn = handlerMethod.getMethodAnnotation(Secured.class);
            if(secAnn!=null) {
                String secdCode = secAnn.value();
                UserData userData = UserDataThreadHolder.get();
                if(!userData.hasPrivilege(secdCode)) {
                    LOGGER.warn("用户{}试图访问没有权限的功能{}！", userData.getId(), secdCode);
                    httpResp.sendError(HttpStatus.FORBIDDEN.value(), "您没有访问该模块的权限!");
                    return false;
                }
                // An empty channel array means there is no channel restriction. Otherwise the
                // user's login channel must equal one of the listed entries; for example, channel
                // {"web"} rejects a user who logged in through any other channel or has no login
                // channel.
                String[] allowChannel = secAnn.channel();
                if(allowChannel.length > 0) {
                    boolean allowed = false;
                    for(int i=0; i<allowChannel.length; i++) {
                        if(allowChannel[i].equals(userData.getLoginChannel())) {
                            allowed = true;
                        }
                    }
                    if(!allowed) {
                        LOGGER.warn("权限{}仅允许从渠道{}访问！", secAnn.value(), secAnn.channel());
                        httpResp.sendError(HttpStatus.FORBIDDEN.value(), "您不允许从该渠道访问此模块!");
                        return false;
                    }
                }
                LOGGER.info("用户{}具有指权功能{}的访问权限，放行！", userData.getId(), secdCode);
            }
        }
        return true;
    }

}
