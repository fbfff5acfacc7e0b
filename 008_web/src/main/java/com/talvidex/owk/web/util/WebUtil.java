/*
 * Static helpers that read client data from a servlet request: a cookie value by name, and the
 * client IP with proxy forwarding taken into account.
 */
package com.talvidex.owk.web.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * Web请求工具类。
 */
public final class WebUtil
{
    private WebUtil()
    {
    }

    /**
     * 获取请求中指定名称的Cookie值，不存在时返回null。
     */
    public static String getCookieValue(final HttpServletRequest request, final String name)
    {
        Cookie[] cookies = request.getCookies();
        // getCookies returns null when the request carries no cookies; the loop is then skipped
        // and null is returned.
        if (cookies != null)
        {
            for (Cookie cookie : cookies)
            {
                // The first cookie with a matching name wins. When cookies exist, a null name
                // throws NullPointerException here.
                if (name.equals(cookie.getName()))
                {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }

    /**
     * 获取客户端ip地址，经代理转发时取X-Forwarded-For中的第一个地址。
     */
    public static String getIpAddress(final HttpServletRequest request)
    {
        String ip = request.getHeader("X-Forwarded-For");
        if (StringUtils.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip))
        {
            return StringUtils.substringBefore(ip, ",").trim();
        }
        // Used when the header is absent, blank, or equal to unknown in any letter case.
        return request.getRemoteAddr();
    }
}
