package com.talvidex.owk.job.mapper;

import com.talvidex.owk.job.entity.JobNotifyReceiver;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 结果通知接收人 DAO
 * 
 *
 */
@Mapper
public interface JobNotifyReceiverMapper {

	/**
	 * 获取结果通知接收人列表
	 * 
	 * @param jobId 任务ID
	 * @return
	 */
    List<JobNotifyReceiver> findListByJob(String jobId);
    
	/**
	 * 获取指定结果通知接收人
	 * 
	 * @param jobId 任务ID
	 * @param userId 接收人
	 * @return
	 */
    JobNotifyReceiver findJobNtf(@Param("jobId") String jobId, @Param("userId") String userId);
	
	/**
	 * 获取指定结果通知接收人是否存在
	 * @param jobId
	 * @param userId
	 * @return
	 */
	boolean exists(@Param("jobId") String jobId, @Param("userId") String userId);

	/**
	 * 添加结果通知接收人
	 * 
	 * @param param
	 */
    void insert(Map<String, Object> param);

	/**
	 * 修改结果通知接收人
	 * 
	 * @param param
	 */
    void update(Map<String, Object> param);

	/**
	 * 批量删除结果通知接收人
	 * 
	 * @param param
	 */
    void deleteBatch(Map<String, Object> param);

	/**
	 * 删除指定结果通知接收人
	 * 
	 * @param jobId
	 *            任务ID
	 */
    void delete(String jobId);

}
