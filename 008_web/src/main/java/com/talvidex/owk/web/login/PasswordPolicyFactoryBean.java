/*
 * Deprecated subclass that fills itself from another PasswordPolicy through setPolicy.
 */
package com.talvidex.owk.web.login;

/**
 * @see PasswordPolicy
 */
@Deprecated
public class PasswordPolicyFactoryBean extends PasswordPolicy {

	/**
	 * The source must not be null; because copying goes through setInitValue, an empty source
	 * initial password keeps this object's current one.
	 */
	public void setPolicy(PasswordPolicy policy) {
		super.setInitValue(policy.getInitValue());
		super.setInitAllowed(policy.isInitAllowed());
		super.setExpiryDates(policy.getExpiryDates());
		super.setRetryTimes(policy.getRetryTimes());
		super.setLockMinutes(policy.getLockMinutes());
		super.setHistoryRepeat(policy.getHistoryRepeat());
		super.setRegex(policy.getRegex());
		super.setRegexErrorTip(policy.getRegexErrorTip());
	}
	
}
