package com.talvidex.owk.job.mapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 日志错误 DAO
 * 
 *
 */
@Mapper
public interface JobLogErrorMapper {

	/**
	 * 获取信息
	 * 
	 * @param fireId
	 */
    String find(long fireId);

	/**
	 * 写入信息
	 * 
	 * @param fireId
	 * @param errMsg
	 */
    void insert(@Param("fireId") long fireId, @Param("errMsg") String errMsg);

	/**
	 * 删除指定日志错误
	 * 
	 * @param id
	 *            任务ID
	 */
    void delete(String id);
}
