package com.talvidex.owk.job.entity;

/**
 * 定时任务错误
 * 
 *
 */
public class JobError {
	/**
	 * 日志ID
	 */
	private int fireId;

	/**
	 * 错误信息
	 */
	private String errMsg;

	/**
	 * @return the fireId
	 */
	public int getFireId() {
		return fireId;
	}

	/**
	 * @param fireId
	 *            the fireId to set
	 */
	public void setFireId(int fireId) {
		// fireId is held as an int here, while JobLogErrorMapper takes it as a long.
		this.fireId = fireId;
	}

	/**
	 * @return the errMsg
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * @param errMsg
	 *            the errMsg to set
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

}
