/*
 * Deprecated alias that only extends the login package's PasswordServlet.
 */
package com.talvidex.owk.web.control;

/**
 * @see com.talvidex.owk.web.login.PasswordServlet
 */
@Deprecated
public class PasswordServlet extends com.talvidex.owk.web.login.PasswordServlet {
	private static final long serialVersionUID = 1L;
}
