package com.talvidex.owk.web.login;

import com.talvidex.owk.authority.entity.User;
import com.talvidex.owk.common.lang.Operator;

/**
 * 登录密码服务
 */
public interface PasswordService {

	/**
	 * @return 密码策略
	 */
	PasswordPolicy getPasswordPolicy();
	
	/**
	 * 校验用户密码，校验失败时抛出异常
	 * @throws AuthenticationException 密码错误、密码已过期、首次登录未修改密码、超过最大重试次数
	 */
	void checkUserPassword(User user, String password);
	
	/**
	 * 变更用户登录密码
	 * @param userId 用户标识（用户ID）
	 * @param oldPassword 旧密码
	 * @param operator 操作人
	 * @param newPassword 新密码
	 */
	void updatePassword(String userId, String oldPassword, Operator operator, String newPassword);
	
	/**
	 * @see #updatePassword(String, String, Operator, String)
	 */
	void updatePassword(String userId, String oldPassword, String newPassword, Operator operator);
	
	/**
	 * 忘记密码
	 * @param userId 用户标识（用户ID）
	 * @param newPassword 新密码（明文）
	 */
	void forgetPwd(String userId, String newPassword);
	
}
