/*
 * Mutable holder for password rules: the initial password and whether it may be kept, expiry days,
 * retry limit and lock time, password history depth, and a strength regex with its error text.
 * Only the initial-password setter filters its input; all others store values as given, so int
 * settings default to 0 and regex to null.
 */
package com.talvidex.owk.web.login;

import org.apache.commons.lang.StringUtils;

/**
 * 登录密码策略
 */
public class PasswordPolicy {
	/**
	 * Initial password used until setInitValue receives a non-empty value.
	 */
	public static final String DFT_INIT_PWD = "111111";
	
	private String initValue = DFT_INIT_PWD; // 密码初始值，默认为111111
	private boolean initAllowed; // 是否允许使用初始密码
	private int expiryDates; // 密码过期天数
	private int retryTimes; // 密码最大重试次数
	private int lockMinutes; // 密码重试超指定次数后锁定时间
	private int historyRepeat; // 密码重复周期，N次以内不能重复密码
	private String regex; // 密码强度，正则表达式
	private String regexErrorTip; // 密码强度不足时的提示文本
	
	public String getInitValue() {
		return initValue;
	}
	public void setInitValue(String initValue) {
		// Null or "" is ignored, so initValue never becomes empty.
		if (StringUtils.isNotEmpty(initValue)) { // 空值时保留原值
			this.initValue = initValue;
		}
	}
	
	public boolean isInitAllowed() {
		return initAllowed;
	}
	public void setInitAllowed(boolean initAllowed) {
		this.initAllowed = initAllowed;
	}
	/**
	 * @see #setInitAllowed(boolean)
	 */	
	@Deprecated
	public void setInitPwdAllowed(boolean initPwdAllowed) {
		this.initAllowed = initPwdAllowed;
	}
	
	public int getExpiryDates() {
		return expiryDates;
	}
	public void setExpiryDates(int expiryDates) {
		this.expiryDates = expiryDates;
	}
	public int getRetryTimes() {
		return retryTimes;
	}
	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}
	public int getLockMinutes() {
		return lockMinutes;
	}
	public void setLockMinutes(int lockMinutes) {
		this.lockMinutes = lockMinutes;
	}
	public int getHistoryRepeat() {
		return historyRepeat;
	}
	public void setHistoryRepeat(int historyRepeat) {
		this.historyRepeat = historyRepeat;
	}
	public String getRegex() {
		return regex;
	}
	public void setRegex(String regex) {
		this.regex = regex;
	}
	public String getRegexErrorTip() {
		return regexErrorTip;
	}
	public void setRegexErrorTip(String regexErrorTip) {
		this.regexErrorTip = regexErrorTip;
	}	
}
