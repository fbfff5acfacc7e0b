package com.talvidex.owk.authority.service;

import com.talvidex.owk.authority.entity.LoginLog;

/**
 * 
 * 获取登陆日志
 *
 */
public interface LoginLogService {
	
	/**
	 * 根据ID获取登录日志
	 * @param id
	 * @return
	 */
	LoginLog get(long id);

	/**
	 * 根据Token获取登录日志
	 * @param tokenStr
	 * @return
	 */
	LoginLog getByToken(String tokenStr);

}
