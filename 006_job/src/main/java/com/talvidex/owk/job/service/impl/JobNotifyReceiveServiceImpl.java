/*
 * Spring service that lists the result-notification receivers of one job by delegating to
 * JobNotifyReceiverMapper, with no checks or caching of its own.
 */
package com.talvidex.owk.job.service.impl;

import com.talvidex.owk.job.entity.JobNotifyReceiver;
import com.talvidex.owk.job.mapper.JobNotifyReceiverMapper;
import com.talvidex.owk.job.service.JobNotifyReceiverService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 任务结果通知接收人服务实现
 * 
 *
 */
@Service
public class JobNotifyReceiveServiceImpl implements JobNotifyReceiverService {

	@Autowired
	private JobNotifyReceiverMapper mapper;

	@Override
	public List<JobNotifyReceiver> getList(String jobId) {
		// jobId reaches the mapper unchanged, so any selection by job happens only in the mapper's
		// query.
		return mapper.findListByJob(jobId);
	}

}
