package com.talvidex.owk.job.mapper;

import com.talvidex.owk.job.entity.JobParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 任务参数 DAO
 * 
 *
 */
@Mapper
public interface JobParamMapper {

	/**
	 * 获取参数列表
	 * 
	 * @param jobId
	 * @return
	 */
    List<JobParam> getListById(String jobId);

	/**
	 * 添加任务参数
	 * 
	 * @param jobParam
	 */
    void addParam(JobParam jobParam);

	/**
	 * 修改任务参数
	 * 
	 * @param jobParam
	 */
    void uptParam(JobParam jobParam);
    /**
     * 获取任务参数
     * 
     * @param jobId
     * @param paramCode
     */
    JobParam getParam(@Param("jobId") String jobId, @Param("paramCode") String paramCode);
    /**
     * 删除任务参数
     * 
     * @param jobId
     * @param paramCode
     */
    void delParam(@Param("jobId") String jobId, @Param("paramCode") String paramCode);

}
