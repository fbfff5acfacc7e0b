package com.talvidex.owk.common.notify;

import java.io.File;

/**
 * 发送邮件接口.
 */
public interface EmailSender {

	/**
	 * 发送单人文本邮件.
	 * 
	 * @param emailAddr 邮件地址
	 * @param subject 邮件主题
	 * @param body 邮件内容（纯文本格式）
	 */
	void sendEmail(String emailAddr, String subject, String body);
	
	/**
	 * 发送多人文本邮件.
	 * 
	 * @param emails 邮件地址列表
	 * @param subject 邮件主题
	 * @param body 邮件内容（纯文本格式）
	 */
	void sendEmail(String[] emails, String subject, String body);
	
	/**
	 * 发送单人带附件邮件.
	 * 
	 * @param emailAddr 邮件地址
	 * @param subject 邮件主题
	 * @param body 邮件内容（HTML格式）
	 * @param attachs 附件列表
	 */
	void sendExEmail(String emailAddr, String subject, String body, File[] attachs);
	
	/**
	 * 发送多人带附件邮件.
	 * 
	 * @param emails 邮件地址列表
	 * @param subject 邮件主题
	 * @param body 邮件内容（HTML格式）
	 * @param attachs 附件列表
	 */
	void sendExEmail(String[] emails, String subject, String body, File[] attachs);
}
