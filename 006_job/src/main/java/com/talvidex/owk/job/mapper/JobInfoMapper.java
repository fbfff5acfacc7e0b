package com.talvidex.owk.job.mapper;

import com.talvidex.owk.job.entity.JobInfo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 任务信息 DAO
 * 
 *
 */
@Mapper
public interface JobInfoMapper {
	/**
	 * 判断指定任务是否存在
	 * 
	 * @param id
	 * @return
	 */
    boolean isExist(String id);

	/**
	 * 判断指定任务是否已停用
	 * 
	 * @param id
	 * @return
	 */
    boolean isPause(String id);

	/**
	 * 获取任务列表
	 * 
	 * @return
	 */
    List<JobInfo> findAll();
    
	/**
	 * 特定系统的任务列表
	 * 
	 * @param sysCode
	 * @return
	 */
    List<JobInfo> findListBySys(String sysCode);
    
	/**
	 * 特定一些系统的任务列表
	 * 
	 * @param sysCodes
	 * @return
	 */
    List<JobInfo> findListBySyss(String[] sysCodes);

	/**
	 * 获取指定任务
	 * 
	 * @param id
	 * @return
	 */
    JobInfo find(String id);

	/**
	 * 写入任务
	 * 
	 * @param param
	 */
    void insert(Map<String, Object> param);

	/**
	 * 修改任务
	 * 
	 * @param param
	 */
    void update(Map<String, Object> param);

	/**
	 * 启用任务
	 * 
	 * @param id
	 *            任务ID
	 */
    void active(String id);

	/**
	 * 停用任务
	 * 
	 * @param id
	 *            任务ID
	 */
    void pause(String id);

	/**
	 * 删除任务
	 * 
	 * @param id
	 *            任务ID
	 */
    void delete(String id);

	/**
	 * 写入ID
	 * 
     * @param id 任务ID
	 * @param fireId
	 */
    void updateLastFireId(@Param("id") String id, @Param("lastFireId") long fireId);

    /**
     * 特定系统的任务列表 web端展示用
     * 
     * @param sysCode
     * @return
     */
    List<JobInfo> findWebListBySys(String sysCode);
}
