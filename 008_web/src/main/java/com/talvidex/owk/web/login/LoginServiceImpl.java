/*
 * Implements LoginService on top of the database. Login validates the user, checks the password
 * only when one is given, writes a login-log row with a fresh token, stores the loaded user data
 * as JSON under that token, and returns the token. checkIn extends the token in the login log,
 * returns user data from a per-instance cache or the database, and stamps the token's last
 * check-in time. A daemon Timer, started after injection and cancelled on destroy, evicts cache
 * entries not checked in for twice the token lifetime. Both maps are keyed by token and emptied
 * together.
 */
package com.talvidex.owk.web.login;

import com.alibaba.fastjson.JSONObject;
import com.talvidex.owk.authority.entity.User;
import com.talvidex.owk.authority.mapper.LoginLogMapper;
import com.talvidex.owk.authority.mapper.UserDataMapper;
import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.util.BeanUtil;
import com.talvidex.owk.web.exception.InvalidTokenException;
import com.talvidex.owk.web.userdata.UserData;
import com.talvidex.owk.web.userdata.UserDataLoader;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class LoginServiceImpl implements LoginService {
	
	@Autowired private UserService userSvc;
	@Autowired private PasswordService pwdSvc;
	@Autowired private UserDataLoader userDataLoader;
	@Autowired private LoginLogMapper loginLogMapper;
	@Autowired private UserDataMapper userDataMapper;
	
	// 本地缓存，token --> UserData
	private Map<String, UserData> tokenUserDataMap = new ConcurrentHashMap<>();
	// token --> 最后签入时间，lastCheckinTime
	private Map<String, Long> tokenLastCheckinTimeMap = new ConcurrentHashMap<>();
	/**
	 * Defaults to 120 minutes; the value is also stored in each login-log row and passed to the
	 * check-in query.
	 */
	@Value("${owk.login.tokenExpireTimeMinutes:120}")
	private long tokenExpireTimeMinutes; // token过期时间，分钟
	// 本地缓存清理定时器，服务销毁时取消
	private Timer cleanTimer = new Timer(true);
	
	/**
	 * Runs after injection so tokenExpireTimeMinutes is set; with 120 minutes, entries expire
	 * locally after 2*120*60*1000 = 14,400,000 ms (4 h), and scans start after 36,000,000 ms (10
	 * h) and repeat at that interval.
	 */
	@PostConstruct
	private void init() {
		// token本地过期时间，以毫秒计算
		final long localTokenExpireTimeMills = 2 * tokenExpireTimeMinutes * 60 * 1000;		
		// 本地缓存过期扫描频率
		final long localCacheExpireTimeMills = 5 * tokenExpireTimeMinutes * 60 * 1000;
		// 启动定时扫描器，定时清理过期的本地缓存
		cleanTimer.scheduleAtFixedRate(
				new TimerTask() {
					@Override
					public void run() {
						long now = System.currentTimeMillis();
						Set<String> tokenSet = tokenLastCheckinTimeMap.keySet();
						Set<String> removeTokenSet = new HashSet<>();
						for (String token : tokenSet) {
							long checkInTime = tokenLastCheckinTimeMap.get(token);
							// With the default, a token last checked in at time T is evicted by
							// the first scan at or after T + 4 h.
							if (now >= checkInTime + localTokenExpireTimeMills) { // 过期
								removeTokenSet.add(token);
							}
						}
						// 清理
						for (String removeToken : removeTokenSet) {
							// Clears both the check-in time and the cached user data for the
							// token.
							removeTokenUserDataLocal(removeToken);
						}
					}
				}, 
		localCacheExpireTimeMills, localCacheExpireTimeMills);
	}
	
	@PreDestroy
	private void destroy() {
		// Stops future scans; the timer thread then ends.
		cleanTimer.cancel();
	}
	
	@Override
	public String login(String userId, String password, LoginBean loginBean) {
		// This check matters because doLogin treats a null password as passwordless login, so null
		// and "" are both rejected here.
		if (StringUtils.isEmpty(password)) {
			throw new IllegalArgumentException("登录密码不能为空！");
		}
		return doLogin(userId, password, loginBean);
	}

	@Override
	public String login(String userId, LoginBean loginBean) {
		// A null password makes doLogin skip the password check.
		return doLogin(userId, null, loginBean);
	}
	
	private String doLogin(String userId, String password, LoginBean loginBean) {
		// Account state is checked before the password, so a disabled, closed or locked account
		// fails without a password check.
		User user = checkUserValid(userId);
		// 校验登录密码
		if (password != null) { // 无需密码登录时password == null
			pwdSvc.checkUserPassword(user, password);
		}
		// 登录信息落地
		String token = writeLogin(user, loginBean);
		// 用户数据落地
		UserData userData = userDataLoader.load(userId);
		// Login time, channel and client IP are stamped onto the loaded data before it is
		// serialized.
		userData.setLoginTime(new Date());
		userData.setLoginChannel(loginBean.getChannel());
		userData.setClientIp(loginBean.getClientIp());
		// Written to the database only; the local cache fills on the first checkIn for this token.
		saveUserData(token, userData);
		return token;
	}
	
	/**
	 * 校验用户是否有效
	 */
	private User checkUserValid(String userId) {
		User user = userSvc.get(userId);
		if (user == null) {
			throw new BusinessException("您的账号不存在！");
		}
		String status = user.getStatus();
		// Only "F" and "C" are rejected here; any other status passes.
		if ("F".equals(status)) {
			throw new BusinessException("您的账号已被禁用！");
		}
		if ("C".equals(status)) {
			throw new BusinessException("您的账号已被注销！");
		}
		if (user.isLocked()) {
			// While now is before the unlock time the login fails; once it has passed, the account
			// is unlocked and login continues with the user read before unlocking.
			if (System.currentTimeMillis() < user.getUnlockTime().getTime()) { // 锁定时间未到
				throw new BusinessException("您的账号已被锁定！");
			} else { // 锁定时间已到，解锁，允许后续继续操作
				userSvc.unlock(userId);
			}
		}
		return user;
	}
	
	/**
	 * 写入登录信息<br>
	 * 添加一条登录记录到数据库
	 * @return 生成的token
	 */
	private String writeLogin(User user, LoginBean loginBean) {
		String token = generateToken();
		Map<String, Object> dataMap = BeanUtil.toMap(loginBean);
		// These keys are set after the bean is converted, so they override any bean fields with
		// the same names.
		dataMap.put("userId", user.getId());
		
		dataMap.put("userName", user.getName());
		
		dataMap.put("token", token);
		dataMap.put("tokenExpireTimeMinutes", tokenExpireTimeMinutes);
		loginLogMapper.insert(dataMap);	
		return token;
	}
	
	/**
	 * 保存用户信息，包括两个数据
	 * @param token 令牌
	 * @param userData 用户信息
	 */
	private void saveUserData(String token, UserData userData) {
		// 新增作为公共数据，放入数据库
		userDataMapper.insert(token, userData.toJSONString());
	}
	
	@Override
	public UserData checkIn(String token) {
		// 验证token，更新token在线时时间
		int effectSize = loginLogMapper.checkIn(token, tokenExpireTimeMinutes);
		// Zero rows updated means the database holds no live row for the token.
		if (effectSize == 0) {
			throw new InvalidTokenException("Token不存在或已过期！");
		}		
		UserData userData = getUserDataLocal(token);
		// On a cache miss the JSON is read by token, parsed into the class the loader reports, and
		// cached for later calls.
		if (userData == null) { // 数据库取
			String userDataJsonStr = userDataMapper.find(token);
			Class<? extends UserData> userDataCls = userDataLoader.getUserDataClass();
			userData = JSONObject.parseObject(userDataJsonStr, userDataCls);
			saveUserDataLocal(token, userData);
		}
		// 记录最后签入时间到本地缓存，更新token最后使用时间
		checkInLocal(token);		
		return userData;
	}
	
	private void saveUserDataLocal(String token, UserData userData) {
		tokenUserDataMap.put(token, userData);
	}
	
	private UserData getUserDataLocal(String token) {
		return tokenUserDataMap.get(token);
	}
	
	/**
	 * 在本地缓存中记录token最后签入时间
	 */
	private void checkInLocal(String token) {
		tokenLastCheckinTimeMap.put(token, System.currentTimeMillis());
	}
	
	private void removeTokenUserDataLocal(String token) {
		tokenLastCheckinTimeMap.remove(token);	
		tokenUserDataMap.remove(token);
	}

	@Override
	public void logout(String token) {
		// Only the login log is touched; any cached entries for the token stay until the timer
		// evicts them.
		loginLogMapper.logout(token);
	}
	
	private String generateToken() {
		// A random UUID with hyphens removed: 32 hexadecimal characters.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}
	
}
