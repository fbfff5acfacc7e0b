/*
 * Holds a user account: id, name, stored password, email and status, plus the lock flag, unlock
 * time, error count, password expiry and password history. Each field has a plain getter and
 * setter that stores exactly what it is given.
 */
package com.talvidex.owk.authority.entity;

import com.talvidex.owk.common.lang.BaseEntity;

import java.util.Date;

/**
 * 用户
 */
public class User extends BaseEntity {

	/**
	 * 用户ID
	 */
	private String id;

	/**
	 * 用户名称
	 */
	private String name;

	/**
	 * 密码（MD5）
	 */
	private String pwd;

	/**
	 * 邮箱
	 */
	private String email;

	/**
	 * 状态：N正常，F禁用，C注销
	 */
	private String status;

	/**
	 * 是否锁定
	 */
	private boolean locked;

	/**
	 * 解锁时间
	 */
	private Date unlockTime;

	/**
	 * 密码连续错误次数
	 */
	private int pwdContErrors;

	/**
	 * 密码过期时间
	 */
	private Date pwdExpireTime;

	/**
	 * 历史密码，逗号分隔
	 */
	private String pwdHistory;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPwd() {
		return pwd;
	}

	/**
	 * The value is stored as given; nothing here hashes or checks it.
	 */
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isLocked() {
		return locked;
	}

	/**
	 * locked and unlockTime are independent fields, so setting one does not change the other. A
	 * new instance starts with false and null.
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public Date getUnlockTime() {
		return unlockTime;
	}

	public void setUnlockTime(Date unlockTime) {
		this.unlockTime = unlockTime;
	}

	public int getPwdContErrors() {
		return pwdContErrors;
	}

	/**
	 * Starts at 0. The setter takes any int, so counting up or resetting the value is left to the
	 * caller.
	 */
	public void setPwdContErrors(int pwdContErrors) {
		this.pwdContErrors = pwdContErrors;
	}

	public Date getPwdExpireTime() {
		return pwdExpireTime;
	}

	public void setPwdExpireTime(Date pwdExpireTime) {
		this.pwdExpireTime = pwdExpireTime;
	}

	public String getPwdHistory() {
		return pwdHistory;
	}

	/**
	 * One String holds all past passwords joined by commas; nothing here splits, caps or appends
	 * to it.
	 */
	public void setPwdHistory(String pwdHistory) {
		this.pwdHistory = pwdHistory;
	}
}
