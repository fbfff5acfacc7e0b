package com.talvidex.owk.web.userdata;

import javax.servlet.http.HttpServletRequest;

/**
 * Keeps the current request and its UserData per thread. set stores both together, and because the
 * holders are InheritableThreadLocal, child threads created afterwards start with the same values.
 */
public final class UserDataThreadHolder {

	private static InheritableThreadLocal<HttpServletRequest> requestLocal = new InheritableThreadLocal<HttpServletRequest>();
	private static InheritableThreadLocal<UserData> userDataLocal = new InheritableThreadLocal<UserData>();

	private UserDataThreadHolder() {
	}

	public static UserData get() {
		return userDataLocal.get();
	}

	public static HttpServletRequest getRequest() {
		return requestLocal.get();
	}

	public static void set(HttpServletRequest request, UserData userData) {
		requestLocal.set(request);
		userDataLocal.set(userData);
	}

}
