/*
 * Records one run of a scheduled job: which job it was, how and when it fired, the next planned
 * fire time, the instance that ran it, and the outcome with its duration.
 */
package com.talvidex.owk.job.entity;

import java.util.Date;

/**
 * 定时任务执行日志
 * 
 *
 */
public class JobLog {
	/**
	 * 日志ID
	 */
	private long fireId;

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

	/**
	 * 执行状态 S:成功, F:失败
	 */
	private String runStatus;

	/**
	 * 执行耗时(毫秒)
	 */
	private long runMillis;

	/**
	 * 执行结果
	 */
	private String runResult;

	/**
	 * JobInfo.lastFireId and JobLogResultBean.fireId refer to this value.
	 */
	public long getFireId() {
		return fireId;
	}

	public void setFireId(long fireId) {
		this.fireId = fireId;
	}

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
	 * The Date is kept by reference, so later changes to the caller's object show up here; the
	 * same holds for nextFireTime.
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

	public String getRunStatus() {
		return runStatus;
	}

	public void setRunStatus(String runStatus) {
		this.runStatus = runStatus;
	}

	public long getRunMillis() {
		return runMillis;
	}

	/**
	 * A primitive long, so a run with no result recorded reads 0 milliseconds.
	 */
	public void setRunMillis(long runMillis) {
		this.runMillis = runMillis;
	}

	public String getRunResult() {
		return runResult;
	}

	public void setRunResult(String runResult) {
		this.runResult = runResult;
	}
}
