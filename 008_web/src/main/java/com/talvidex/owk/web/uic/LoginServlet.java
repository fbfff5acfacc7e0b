/*
 * Deprecated alias in the uic package; all behavior comes from the control-package LoginServlet.
 */
package com.talvidex.owk.web.uic;

@Deprecated
public class LoginServlet extends com.talvidex.owk.web.control.LoginServlet {

	private static final long serialVersionUID = 1L;

}
