/*
 * Carries the schedule fields of an existing job that can change (cron expression and misfire
 * mode), addressed by the composite job ID. Name, class and status are not part of it.
 */
package com.talvidex.owk.job.service.bean;

/**
 * 定时任务修改参数
 * 
 *
 */
public class JobUpdateBean {
	/**
	 * 任务ID
	 */
	private String id;

	/**
	 * Cron表达式
	 */
	private String cronExpr;

	/**
	 * 错过触发的处理方式 N:不处理, I:忽略错过的触发, A:立即触发一次
	 */
	private String misfire;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public void setMisfire(String misfire) {
		this.misfire = misfire;
	}
}
