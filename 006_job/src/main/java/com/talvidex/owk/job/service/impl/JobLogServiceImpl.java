/*
 * Records job runs through JobLogMapper: write inserts a log row and returns its fire id,
 * logResult stores the outcome, and get reads a row back by that id.
 */
package com.talvidex.owk.job.service.impl;

import com.talvidex.owk.common.util.BeanUtil;
import com.talvidex.owk.job.entity.JobLog;
import com.talvidex.owk.job.mapper.JobLogMapper;
import com.talvidex.owk.job.service.JobLogService;
import com.talvidex.owk.job.service.bean.JobLogResultBean;
import com.talvidex.owk.job.service.bean.JobLogWriteBean;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 任务执行日志服务实现
 * 
 *
 */
@Service
public class JobLogServiceImpl implements JobLogService {

	@Autowired
	private JobLogMapper jobLogMapper;

	@Override
	public long write(JobLogWriteBean jobLogWriteBean) {
		Map<String, Object> paramMap = BeanUtil.toMap(jobLogWriteBean);
		jobLogMapper.write(paramMap);
		// The id is read from the parameter map's "fireId" entry after the insert, not from the
		// mapper's return value; if that entry is absent, unboxing the null Long throws
		// NullPointerException.
		return (Long) paramMap.get("fireId");
	}

	@Override
	public void logResult(JobLogResultBean jobLogUpdateBean) {
		jobLogMapper.update(jobLogUpdateBean);
	}

	@Override
	public JobLog get(int fireId) {
		return jobLogMapper.find(fireId);
	}

}
