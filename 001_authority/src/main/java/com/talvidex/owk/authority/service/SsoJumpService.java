package com.talvidex.owk.authority.service;

import com.talvidex.owk.authority.service.bean.SsoJumpCheckResult;
import com.talvidex.owk.authority.service.bean.SsoJumpCreateBean;

/**
 * 服务层 SSO跳转 信息 Service接口
 */
public interface SsoJumpService {

	/**
	 * 生成跳转信息
	 * @param ssoJump
	 * @return
	 */
	String create(SsoJumpCreateBean ssoJump);

	/**
	 * 校验跳转信息获取用户id
	 * @param token
	 * @return
	 */
	SsoJumpCheckResult check(String token);

	/**
	 * 跳转登陆后，销毁TOKEN数据
	 */
	void invalid(String token);
}
