/*
 * Collects the client details recorded at a login (channel, IP, device, browser and OS) as plain
 * properties with no checks. Fields never set stay null; the tests set only channel and clientIp.
 */
package com.talvidex.owk.web.login;

/**
 * 登录信息，包括登录渠道、客户端ip、设备及浏览器信息。
 */
public class LoginBean {

	private String channel; // 登录渠道
	private String clientIp; // 客户端ip
	private String deviceId; // 设备id
	private String deviceType; // 设备类型
	/**
	 * The broswer spelling is part of the accessor names, so property binding must use broswerType
	 * and broswerVersion.
	 */
	private String broswerType; // 浏览器类型
	private String broswerVersion; // 浏览器版本
	private String osVersion; // 操作系统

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

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getBroswerType() {
		return broswerType;
	}

	public void setBroswerType(String broswerType) {
		this.broswerType = broswerType;
	}

	public String getBroswerVersion() {
		return broswerVersion;
	}

	public void setBroswerVersion(String broswerVersion) {
		this.broswerVersion = broswerVersion;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

}
