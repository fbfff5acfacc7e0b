/*
 * Holds a single sign-on jump record: user id and name, target address, and two boolean flags. All
 * of them are set and read directly with no checks.
 */
package com.talvidex.owk.authority.entity;

import com.talvidex.owk.common.lang.BaseEntity;

/**
 * 单点登录跳转信息
 */
public class SsoJump extends BaseEntity {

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

	/**
	 * 是否已失效
	 */
	private boolean invalid;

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

	/**
	 * multiple and invalid are primitive booleans, so a new instance reads false for both until
	 * they are set.
	 */
	public boolean isMultiple() {
		return multiple;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	public boolean isInvalid() {
		return invalid;
	}

	/**
	 * Nothing here ties invalid to multiple; setting one leaves the other as it was.
	 */
	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}
}
