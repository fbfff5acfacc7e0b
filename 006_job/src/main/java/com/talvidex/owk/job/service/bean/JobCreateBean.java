/*
 * Input for defining a new scheduled job. It holds the same descriptive and scheduling fields as
 * JobInfo, but not the composite ID, the status or the last log ID.
 */
package com.talvidex.owk.job.service.bean;

/**
 * 定时任务创建参数
 * 
 *
 */
public class JobCreateBean {
	/**
	 * 系统代码
	 */
	private String sysCode;

	/**
	 * 任务代码
	 */
	private String code;

	/**
	 * 任务名称
	 */
	private String name;

	/**
	 * 任务类名
	 */
	private String className;

	/**
	 * Cron表达式
	 */
	private String cronExpr;

	/**
	 * 错过触发的处理方式 N:不处理, I:忽略错过的触发, A:立即触发一次
	 */
	private String misfire;

	public String getSysCode() {
		return sysCode;
	}

	/**
	 * Together with code it forms the job ID in the sysCode_code form described on JobInfo.
	 */
	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getCronExpr() {
		return cronExpr;
	}

	public void setCronExpr(String cronExpr) {
		this.cronExpr = cronExpr;
	}

	public String getMisfire() {
		return misfire;
	}

	/**
	 * Stored as given; this class does not restrict it to the documented codes.
	 */
	public void setMisfire(String misfire) {
		this.misfire = misfire;
	}
}
