/*
 * Deprecated alias in the uic package; all behavior comes from the control-package IndexServlet.
 */
package com.talvidex.owk.web.uic;

@Deprecated
public class IndexServlet extends com.talvidex.owk.web.control.IndexServlet {

	private static final long serialVersionUID = 1L;

}
