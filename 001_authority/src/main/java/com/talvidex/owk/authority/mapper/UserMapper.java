/*
 * MyBatis mapper for user records keyed by string id. It offers single and batch lookups by id
 * array, id list or role, and reads status, name, password history and head icon. Create and
 * update calls take a parameter map. A password error counter is raised per user and cleared per
 * user or for every user.
 */
package com.talvidex.owk.authority.mapper;

import com.talvidex.owk.authority.entity.User;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @类功能说明：用户DAO接口
 */
@Mapper
public interface UserMapper {
	
 	User find(String id);
 	
 	String findName(String id);

	String findPwdHistory(String id);

	List<Map<String, Object>> findNames(String[] userId);
 	
 	// userId(s) 批量查询
 	List<User> findUsers(List<String> userIds);
 	
 	List<User> findAll();

	List<User> findAllEnable();

	String findStatusById(String userId);
	
	List<User> findUsersByRoleId(String roleId);
 	
 	boolean exists(String id);
 	
 	int	insert(Map<String,Object>params);
 	
 	void update(Map<String,Object>params);

	void enable(Map<String,Object>params);

	void disable(Map<String,Object>params);
 	
 	/**
 	 * The lock length in minutes travels as a separate named parameter, lockMinutes, beside
 	 * userId.
 	 */
 	void lock(@Param("userId")String userId,@Param("lockMinutes") int lockMinutes);
 	
 	void unlock(String id);
 	
 	void cancel(Map<String,Object>params);

	 /**
	  * 设置头像图片url路径
	  * @param params
	  */
 	void updateHeadIcon(Map<String,Object>params);

	String findHeadIcon(String userId);
 	
 	// 修改密码
    void updatePwd(Map<String,Object>params);
 
    // 重置密码
    void resetPwd(Map<String,Object>params);
    
    void errorCountPwd(String userId);
    
    void errorClearPwd(String userId);
    
    /**
     * Takes no argument, unlike the per-user error counter calls above it.
     */
    void errorClearAllPwd();
}
