package com.talvidex.owk.common.notify;

/**
 * 发送短信接口.
 */
public interface SmsSender {

	/**
	 * 发送单人文本短信.
	 * 
	 * @param mobiles 手机号
	 * @param body 短信内容（纯文本格式）
	 */
	void sendSms(String mobiles, String body);
	
	/**
	 * 发送多人文本短信.
	 * 
	 * @param mobiles 手机号列表
	 * @param body 短信内容（纯文本格式）
	 */
	void sendSms(String[] mobiles, String body);
	
	
}
