/*
 * Carries the token, user id, user name and target address as four plain String fields. Compared
 * with SsoJump it adds token and drops the multiple and invalid flags.
 */
package com.talvidex.owk.authority.service.bean;

/**
 * 单点登录跳转校验结果
 */
public class SsoJumpCheckResult {

	/**
	 * 令牌
	 */
	private String token;

	/**
	 * 用户ID
	 */
	private String userId;

	/**
	 * 用户名称
	 */
	private String userName;

	/**
	 * 跳转地址
	 */
	private String nextAction;

	public String getToken() {
		return token;
	}

	/**
	 * No link is kept between token and the other fields; each one is set on its own.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNextAction() {
		return nextAction;
	}

	public void setNextAction(String nextAction) {
		this.nextAction = nextAction;
	}
}
