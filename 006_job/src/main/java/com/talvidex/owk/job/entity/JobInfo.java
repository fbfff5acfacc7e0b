/*
 * Describes one scheduled job: its identity, the class to run, its cron schedule, how missed fires
 * are handled, whether it is enabled, and the ID of its latest execution log.
 */
package com.talvidex.owk.job.entity;

/**
 * 定时任务信息
 * 
 *
 */
public class JobInfo {
	/**
	 * 任务ID(系统代码_任务代码)
	 */
	private String id;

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

	/**
	 * 状态 A:启用, P:暂停
	 */
	private String status;

	/**
	 * 最近一次执行的日志ID
	 */
	private long lastFireId;

	public String getId() {
		return id;
	}

	/**
	 * Nothing here keeps id in step with sysCode and code, so a caller that changes either must
	 * also set id to match.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getSysCode() {
		return sysCode;
	}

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * A primitive long, so an unset value reads as 0. It refers to JobLog.fireId.
	 */
	public long getLastFireId() {
		return lastFireId;
	}

	public void setLastFireId(long lastFireId) {
		this.lastFireId = lastFireId;
	}
}
