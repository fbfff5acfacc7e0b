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
	 * 忘记密码时凭校验码设置用户登录密码，校验码随之失效
	 * @param userId 用户标识（用户ID）
	 * @param newPassword 新密码
	 * @param operator 操作人
	 * @param checkId 校验码ID，即 CheckService.get(FORGET_PWD_CHECK_TYPE + "_" + 用户ID, 邮件链接中的token) 的ID
	 */
	void updatePassword(String userId, String newPassword, Operator operator, String checkId);
	
	/**
	 * 变更用户登录密码
	 * @param userId 用户标识（用户ID）
	 * @param oldPassword 旧密码
	 * @param newPassword 新密码
	 * @param operator 操作人
	 */
	void updatePassword(String userId, String oldPassword, String newPassword, Operator operator);
	
	/**
	 * 忘记密码，向用户邮箱发送重置密码链接：url?username=用户ID&amp;token=令牌
	 * @param userId 用户标识（用户ID）
	 * @param url 重置密码页面地址
	 */
	void forgetPwd(String userId, String url);
	
	/**
	 * 忘记密码校验码的业务类型前缀
	 */
	String FORGET_PWD_CHECK_TYPE = "FORGET_PWD";
	
}
