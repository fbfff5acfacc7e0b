/*
 * MyBatis mapper for login-log records, which are looked up and deleted either by numeric id or by
 * token string.
 */
package com.talvidex.owk.authority.mapper;

import com.talvidex.owk.authority.entity.LoginLog;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 
 * 登陆存储数据类
 *
 */
@Mapper
public interface LoginLogMapper{

	LoginLog findById(long id);

	LoginLog findByToken(String token);

	void insert(Map<String,Object>params);

	/**
	 * Binds the minutes argument under the name tokenExpireTimeMinutes next to the token and
	 * returns the int result of the mapped statement.
	 */
	int  checkIn(@Param("token")String token,@Param("tokenExpireTimeMinutes") long tokenMins);

	void logout(String token);

	void deleteById(long id);

	void deleteByToken(String token);
}
