package com.talvidex.owk.job.mapper;

import com.talvidex.owk.job.entity.JobLog;
import com.talvidex.owk.job.service.bean.JobLogResultBean;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 日志 DAO
 * 
 *
 */
@Mapper
public interface JobLogMapper {


	/**
	 * 获取日志列表
	 * 
	 * @param jobId 任务ID
     * @return
	 */
    List<JobLog> findListByJobId(String jobId);

	/**
	 * 写入日志
	 * 
	 * @param param
	 */
    long write(Map<String, Object> param);

	/**
	 * 写入结果
	 * 
	 * @param resultBean
	 */
    void update(JobLogResultBean resultBean);

	/**
	 * 获取日志
	 * 
	 * @param fireId
	 * @return
	 */
    JobLog find(int fireId);

	/**
	 * 获取日志ID
	 * 
	 * @param jobId
	 * @param fireTime
	 * @return
	 */
    int findFireId(@Param("jobId") String jobId, @Param("fireTime") Date fireTime);

	/**
	 * 删除指定日志
	 * 
	 * @param jobId
	 *            任务ID
	 */
    void delete(String jobId);

}
