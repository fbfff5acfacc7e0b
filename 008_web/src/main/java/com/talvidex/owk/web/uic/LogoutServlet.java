/*
 * Deprecated alias in the uic package; all behavior comes from the control-package LogoutServlet.
 */
package com.talvidex.owk.web.uic;

@Deprecated
public class LogoutServlet extends com.talvidex.owk.web.control.LogoutServlet {

	private static final long serialVersionUID = 1L;

}
