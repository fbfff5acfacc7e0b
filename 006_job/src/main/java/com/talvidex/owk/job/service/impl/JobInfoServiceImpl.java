/*
 * Spring service that answers job-configuration queries by passing each call straight to the
 * injected JobInfoMapper, adding no caching, filtering or checks of its own.
 */
package com.talvidex.owk.job.service.impl;

import com.talvidex.owk.job.entity.JobInfo;
import com.talvidex.owk.job.mapper.JobInfoMapper;
import com.talvidex.owk.job.service.JobInfoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 任务信息服务实现
 * 
 *
 */
@Service
public class JobInfoServiceImpl implements JobInfoService {

	@Autowired
	private JobInfoMapper jobInfoMapper;

	@Override
	public List<JobInfo> getList() {
		return jobInfoMapper.findAll();
	}
	
	@Override
	public List<JobInfo> getListBySys(String sysCode) {
		// sysCode is passed through unchecked, so any selection by system happens only in the
		// mapper's query.
		return jobInfoMapper.findListBySys(sysCode);
	}

	@Override
	public JobInfo get(String jobId) {
		return jobInfoMapper.find(jobId);
	}

}
