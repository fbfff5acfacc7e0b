/*
 * Carries the user id, user name, target address and multiple flag for creating a jump. It matches
 * SsoJump except for invalid, which it does not carry.
 */
package com.talvidex.owk.authority.service.bean;

/**
 * 单点登录跳转新增参数
 */
public class SsoJumpCreateBean {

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

	/**
	 * 是否可多次使用
	 */
	private boolean multiple;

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

	public boolean isMultiple() {
		return multiple;
	}

	/**
	 * multiple is a primitive, so a bean that never sets it reads false.
	 */
	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}
}
