/*
 * Carries the start-of-run fields of a job log entry. With JobLogResultBean it covers every JobLog
 * field exactly once: this bean holds job, fire type, times and instance, and that one holds the
 * log ID and the outcome.
 */
package com.talvidex.owk.job.service.bean;

import java.util.Date;

/**
 * 定时任务日志写入参数
 * 
 *
 */
public class JobLogWriteBean {
	/**
	 * 任务ID
	 */
	private String jobId;

	/**
	 * 触发方式 A:自动, M:手工
	 */
	private String fireType;

	/**
	 * 触发时间
	 */
	private Date fireTime;

	/**
	 * 下次触发时间
	 */
	private Date nextFireTime;

	/**
	 * 执行实例
	 */
	private String instance;

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getFireType() {
		return fireType;
	}

	public void setFireType(String fireType) {
		this.fireType = fireType;
	}

	public Date getFireTime() {
		return fireTime;
	}

	/**
	 * Dates are kept by reference, so the caller should not modify them after passing them in.
	 */
	public void setFireTime(Date fireTime) {
		this.fireTime = fireTime;
	}

	public Date getNextFireTime() {
		return nextFireTime;
	}

	public void setNextFireTime(Date nextFireTime) {
		this.nextFireTime = nextFireTime;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}
}
