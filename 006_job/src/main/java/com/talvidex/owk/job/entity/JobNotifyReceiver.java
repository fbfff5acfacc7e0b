/*
 * Names one person to be told about a job's outcome. It gives the person and job, when to notify,
 * which channels to use, and the phone and email addresses to reach them.
 */
package com.talvidex.owk.job.entity;

/**
 * 定时任务结果通知接收人
 * 
 *
 */
public class JobNotifyReceiver {
	/**
	 * 任务ID
	 */
	private String jobId;

	/**
	 * 接收人
	 */
	private String userId;

	/**
	 * 通知类型 S:成功时, F:失败时, A:总是
	 */
	private String notifyType;

	/**
	 * 通知方式 第1位:用户消息, 第2位:短信, 第3位:邮件
	 */
	private String notifyMethod;

	/**
	 * 通知手机
	 */
	private String notifyMobile;

	/**
	 * 通知邮箱
	 */
	private String notifyEmail;

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNotifyType() {
		return notifyType;
	}

	public void setNotifyType(String notifyType) {
		this.notifyType = notifyType;
	}

	/**
	 * One string holds all the channel choices by character position, so its positions must follow
	 * the order given in the field comment.
	 */
	public String getNotifyMethod() {
		return notifyMethod;
	}

	public void setNotifyMethod(String notifyMethod) {
		this.notifyMethod = notifyMethod;
	}

	/**
	 * These addresses are stored with the receiver record itself, not looked up from the user.
	 */
	public String getNotifyMobile() {
		return notifyMobile;
	}

	public void setNotifyMobile(String notifyMobile) {
		this.notifyMobile = notifyMobile;
	}

	public String getNotifyEmail() {
		return notifyEmail;
	}

	public void setNotifyEmail(String notifyEmail) {
		this.notifyEmail = notifyEmail;
	}
}
