/*
 * Has the same three fields as JobParam (job ID, parameter code and string value) as a separate
 * type with no behaviour of its own.
 */
package com.talvidex.owk.job.service.bean;

/**
 * 定时任务触发参数
 * 
 *
 */
public class JobParamBean {
	/**
	 * 任务ID
	 */
	private String jobId;

	/**
	 * 参数代码
	 */
	private String paramCode;

	/**
	 * 参数值
	 */
	private String value;

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getParamCode() {
		return paramCode;
	}

	public void setParamCode(String paramCode) {
		this.paramCode = paramCode;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
