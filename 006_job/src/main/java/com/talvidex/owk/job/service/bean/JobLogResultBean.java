/*
 * Carries the outcome of one job run: status, duration and result text. It is addressed by fireId,
 * matching JobLog.fireId, and mirrors the result fields of JobLog.
 */
package com.talvidex.owk.job.service.bean;

/**
 * 定时任务执行结果参数
 * 
 *
 */
public class JobLogResultBean {
	/**
	 * 日志ID
	 */
	private long fireId;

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

	public long getFireId() {
		return fireId;
	}

	public void setFireId(long fireId) {
		this.fireId = fireId;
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
