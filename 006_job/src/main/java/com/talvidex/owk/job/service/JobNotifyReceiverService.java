package com.talvidex.owk.job.service;

import com.talvidex.owk.job.entity.JobNotifyReceiver;

import java.util.List;

/**
 * 任务结果通知接收人接口
 * 
 *
 */
public interface JobNotifyReceiverService {

	/**
	 * 取得指定任务的结果通知接收人列表
	 * 
	 * @param jobId
	 * @return
	 */
	List<JobNotifyReceiver> getList(String jobId);
}
