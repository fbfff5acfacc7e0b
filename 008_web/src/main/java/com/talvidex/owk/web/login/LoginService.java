package com.talvidex.owk.web.login;

import com.talvidex.owk.web.userdata.UserData;

/**
 * 登录服务
 */
public interface LoginService {
	/**
	 * 登录，登录密码由系统校验
	 * @param userId 用户标识（用户ID）
	 * @param password 登录密码
	 * @param loginBean POJO类型的登录信息
	 * @return Token字符串
	 * @throws IllegalArgumentException 若登录密码为空
	 * @throws BusinessException 若在制度要求次数内密码校验失败次数达到最大值
	 * @throws AuthenticationException 若密码错误
	 */
	String login(String userId, String password, LoginBean loginBean);
	
	/**
	 * 登录，无密码登录，不进行密码校验。<br>
	 * 该方法用在无需密码登录的场景，如单点服务跳转到本系统
	 */
	String login(String userId, LoginBean loginBean);
	
	/**
	 * 验证Token是否有效，若有效则刷新Token过期时间，无效时抛出{@link InvalidTokenException}
	 * @throws InvalidTokenException
	 */
	UserData checkIn(String token);
	
	/**
	 * 注销登录
	 */
	void logout(String token);
	
}
