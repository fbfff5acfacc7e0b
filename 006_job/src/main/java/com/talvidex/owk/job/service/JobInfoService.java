package com.talvidex.owk.job.service;

import com.talvidex.owk.job.entity.JobInfo;

import java.util.List;

/**
 * 任务配置接口
 * 
 *
 */
public interface JobInfoService {

	/**
	 * 获取任务列表
	 * 
	 * @return
	 */
	List<JobInfo> getList();
	
	/**
	 * 获取指定系统的任务列表
	 * 
	 * @param sysCode
	 * @return
	 */
	List<JobInfo> getListBySys(String sysCode);

	/**
	 * 获取指定任务配置
	 * 
	 * @param jobId
	 * @return
	 */
	JobInfo get(String jobId);

}
