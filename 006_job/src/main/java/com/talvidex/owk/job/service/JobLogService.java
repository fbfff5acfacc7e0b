package com.talvidex.owk.job.service;

import com.talvidex.owk.job.entity.JobLog;
import com.talvidex.owk.job.service.bean.JobLogResultBean;
import com.talvidex.owk.job.service.bean.JobLogWriteBean;

/**
 * 任务执行日志接口
 * 
 *
 */
public interface JobLogService {

	/**
	 * 写入任务日志
	 * 
	 * @param jobLogWriteBean
	 * @return 执行流水号
	 */
	public long write(JobLogWriteBean jobLogWriteBean);

	/**
	 * 写入任务执行结果
	 * 
	 * @param jobLogUpdateBean
	 */
	void logResult(JobLogResultBean jobLogUpdateBean);

	/**
	 * 获取任务日志
	 * 
	 * @param fireId
	 * @return
	 */
	JobLog get(int fireId);
}
