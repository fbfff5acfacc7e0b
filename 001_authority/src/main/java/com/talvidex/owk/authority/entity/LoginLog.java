/*
 * Holds one login record as plain mutable fields: id, token, user id and name, channel, client IP,
 * and login and logout times. Each field is read and written through a getter and setter pair with
 * no checks.
 */
package com.talvidex.owk.authority.entity;

import com.talvidex.owk.common.lang.BaseEntity;

import java.util.Date;

/**
 * 登录日志
 */
public class LoginLog extends BaseEntity {

	/**
	 * 日志ID
	 */
	private long id;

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
	 * 登录渠道
	 */
	private String channel;

	/**
	 * 客户端IP
	 */
	private String clientIp;

	/**
	 * 登录时间
	 */
	private Date loginTime;

	/**
	 * 退出时间
	 */
	private Date logoutTime;

	public long getId() {
		return id;
	}

	/**
	 * id is a primitive long, so a new instance reads 0 until this is called. A stored 0 can't be
	 * told apart from an id that was never set.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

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

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	public Date getLogoutTime() {
		return logoutTime;
	}

	/**
	 * Stores the given Date object itself and accepts null, so a record can carry a login time
	 * with no logout time.
	 */
	public void setLogoutTime(Date logoutTime) {
		this.logoutTime = logoutTime;
	}
}
