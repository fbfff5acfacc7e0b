/*
 * Checks passwords at login, changes passwords and starts the forgot-password flow. The login
 * check counts consecutive failures and locks the account once the policy's retry limit is
 * reached. It then rejects an initial or expired password and clears the failure count. Both
 * update paths check the new password against the optional policy (regex, recent history, initial
 * value), encrypt it, and append it to a comma-separated history capped at 10 entries. The
 * forgot-password flow stores a user-bound check code and emails it; the reset overload later
 * accepts that check only if it is unused, bound to the same user and younger than 120 minutes,
 * then invalidates it.
 */
package com.talvidex.owk.web.login;

import com.talvidex.owk.authority.entity.User;
import com.talvidex.owk.authority.mapper.UserMapper;
import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.base.entity.Check;
import com.talvidex.owk.base.service.CheckService;
import com.talvidex.owk.base.service.bean.CheckCreateBean;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.common.lang.Separator;
import com.talvidex.owk.common.notify.EmailSender;
import com.talvidex.owk.common.util.PasswordUtil;
import com.talvidex.owk.web.exception.AuthorizationException;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PasswordServiceImpl implements PasswordService {

	/**
	 * Optional bean; when null, failed logins are still counted but never lock, and no regex,
	 * history, initial-value or expiry rule applies.
	 */
	@Autowired(required=false)
	private PasswordPolicy pwdPolicy;

	@Autowired
	private UserService userSvc;
	@Autowired
	private UserMapper userMapper;

	@Autowired(required=false)
	private EmailSender emailSender;

	@Autowired
	private CheckService checkSvc;

	@Override
	public PasswordPolicy getPasswordPolicy() {
		return this.pwdPolicy;
	}

	@Override
	public void checkUserPassword(User user, String password) {
		String userId = user.getId();
		String savedPwd = user.getPwd();
		// The stored counter is incremented first, and the local count adds 1 because the passed
		// user's count excludes this attempt. Example with retryTimes 5: stored 1 gives contErrors
		// 2 and leftTimes 3; stored 4 gives 5, which is not below 5, so the account is locked.
		if (!PasswordUtil.matches(password, savedPwd)) {
			userMapper.errorCountPwd(userId);
			int contErrors = user.getPwdContErrors() + 1; // 含本次错误

			if (pwdPolicy == null)
				throw new BusinessException("用户名与密码不匹配！");

			if (contErrors < pwdPolicy.getRetryTimes()) {
				int leftTimes = pwdPolicy.getRetryTimes() - contErrors;
				// The remaining count is shown only once 3 or fewer tries are left; stored 0 gives
				// leftTimes 4 and the plain message.
				if (leftTimes > 3) throw new BusinessException("用户名与密码不匹配！");
				throw new BusinessException("用户名与密码不匹配！当日剩余重试次数：" + leftTimes + "次");
			} else {
				userSvc.lock(user.getId(), pwdPolicy.getLockMinutes());
				throw new BusinessException("用户名与密码不匹配！已达到当日最大错误次数[" + pwdPolicy.getRetryTimes() + "次]，您的帐号将被锁定" + pwdPolicy.getLockMinutes() + "分钟！");
			}
		}

		// 初始密码不允许使用的时候
		if (pwdPolicy != null && !pwdPolicy.isInitAllowed() && pwdPolicy.getInitValue().equals(password)) {
			// The password did match here, so this and the expiry case throw
			// AuthorizationException rather than the mismatch BusinessException, and leave the
			// failure counter as it was.
			throw new AuthorizationException("当前密码为初始密码，请修改您的个人密码！");
		}

		// 密码过期
		Date pwdExpireTime = user.getPwdExpireTime();
		// The expiry time is inclusive: at exactly that millisecond the password already counts as
		// expired.
		if (pwdExpireTime != null && System.currentTimeMillis() >= user.getPwdExpireTime().getTime()) {
			throw new AuthorizationException("您的密码已过期，请修改密码！");
		}

		// 清除错误次数
		if (user.getPwdContErrors() != 0) {
			// This is reached only after every check passes, and the write is skipped when the
			// count is already zero.
			userMapper.errorClearPwd(userId);
		}
	}

	@Override
	@Transactional
	public void updatePassword(String userId, String newPwd, Operator oper, String checkId) {
		// checkId must parse as a long, or NumberFormatException is thrown before any check.
		Check check = checkSvc.get(Long.parseLong(checkId));
		// A check is accepted only with status "N", with this user's forget-password type (so a
		// code issued for another user is refused), and while the current time is before creation
		// + 120 × 60 × 1000 = 7,200,000 ms.
		if (check == null || !"N".equals(check.getStatus())
				|| !getForgetPwdBizType(userId).equals(check.getBizType())
				|| System.currentTimeMillis() >= check.getCreateTime().getTime() + getTokenExpireTimeMinutes() * 60 * 1000L) {
			throw new BusinessException("重置密码链接无效或已过期，请重新申请！");
		}
		User user = userMapper.find(userId);

		String enNewPwd = PasswordUtil.encrypt(newPwd);
		String pwdHistory = user.getPwdHistory();
		// The history holds encrypted passwords with the newest at the end, so the loop below
		// walks backwards from the last entry.
		String[] pwdHisArr = pwdHistory.split(",");
		if (pwdPolicy != null) {

			String regex = pwdPolicy.getRegex();
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(newPwd);
			if (!matcher.matches())
				throw new BusinessException("输入的密码不符合要求，要求为：" + pwdPolicy.getRegexErrorTip());

			// 密码历史检查
			int historyLength = pwdHisArr.length;
			int historyRepeat = pwdPolicy.getHistoryRepeat();
			// This compares against the newest min(historyLength, historyRepeat) entries; with 10
			// entries and historyRepeat 3 it checks indexes 9, 8 and 7.
			for (int i = 0; i < historyLength && i < historyRepeat; i++)
				if (PasswordUtil.matches(newPwd, pwdHisArr[historyLength - i -1]))
					throw new BusinessException("新密码不能与最近" + historyRepeat + "次使用的密码相同！");

			// 不允许设置为初始密码
			if (!pwdPolicy.isInitAllowed() && newPwd.equals(pwdPolicy.getInitValue()))
				throw new BusinessException("密码不能修改为系统初始密码！");
		}

		Map<String, Object> paramMap = oper.toMap();
		paramMap.put("userId", user.getId());
		paramMap.put("pwd", enNewPwd);
		// Below 10 entries the new hash is appended. Otherwise everything up to the first comma
		// (the oldest entry) is dropped before appending, so the length stays at 10.
		if (pwdHisArr.length < 10) {
			pwdHistory += ',' + enNewPwd;
		} else {
			pwdHistory = pwdHistory.substring(pwdHistory.indexOf(",")+1) + "," + enNewPwd;
		}
		paramMap.put("pwdHistory", pwdHistory);
		// pwdExpireDay is sent only for a nonzero policy value; otherwise the parameter is absent
		// from the update.
		if (pwdPolicy != null && pwdPolicy.getExpiryDates() != 0)
			paramMap.put("pwdExpireDay", pwdPolicy.getExpiryDates());
		userMapper.updatePwd(paramMap);

		// The check is invalidated in the same transaction as the password write, which makes the
		// emailed code single-use.
		checkSvc.invalid(Long.parseLong(checkId));
	}

	@Override
	@Transactional
	public void updatePassword(String userId, String oldPwd, String newPwd, Operator oper) {
		User user = userMapper.find(userId);

		if (!PasswordUtil.matches(oldPwd, user.getPwd()))
			throw new BusinessException("原密码输入错误");

		String enNewPwd = PasswordUtil.encrypt(newPwd);
		String pwdHistory = user.getPwdHistory();
		String[] pwdHisArr = pwdHistory.split(",");
		if (pwdPolicy != null) {

			String regex = pwdPolicy.getRegex();
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(newPwd);
			if (!matcher.matches())
				throw new BusinessException("输入的密码不符合要求，要求为：" + pwdPolicy.getRegexErrorTip());

			// 密码历史检查
			int historyLength = pwdHisArr.length;
			int historyRepeat = pwdPolicy.getHistoryRepeat();
			for (int i = 0; i < historyLength && i < historyRepeat; i++)
				if (PasswordUtil.matches(newPwd, pwdHisArr[historyLength - i -1]))
					throw new BusinessException("新密码不能与最近" + historyRepeat + "次使用的密码相同！");

			// 不允许设置为初始密码
			if (!pwdPolicy.isInitAllowed() && newPwd.equals(pwdPolicy.getInitValue()))
				throw new BusinessException("密码不能修改为系统初始密码！");
		}

		Map<String, Object> paramMap = oper.toMap();
		paramMap.put("userId", user.getId());
		paramMap.put("pwd", enNewPwd);
		if (pwdHisArr.length < 10) {
			pwdHistory += ',' + enNewPwd;
		} else {
			pwdHistory = pwdHistory.substring(pwdHistory.indexOf(",")+1) + "," + enNewPwd;
		}
		paramMap.put("pwdHistory", pwdHistory);
		if (pwdPolicy != null && pwdPolicy.getExpiryDates() != 0)
			paramMap.put("pwdExpireDay", pwdPolicy.getExpiryDates());
		userMapper.updatePwd(paramMap);
	}

	@Override
	@Transactional
	public void forgetPwd(String userId, String url) {
		User user = userSvc.get(userId);
		if (user == null) {
			throw new BusinessException("输入的用户名无效！");
		}
		String email = user.getEmail();

		if (StringUtils.isEmpty(email)) {
			throw new BusinessException("您没有绑定邮箱帐号，无法通过忘记密码功能自助修改密码，请联系系统管理员重置密码！");
		}
		// A missing mail bean is a configuration problem, so it throws a plain RuntimeException,
		// not a BusinessException.
		if (emailSender == null) {
			throw new RuntimeException("emailSender未配置，请联系系统管理员！");
		}

		// 密码不在此重置：发送一次性限时链接，用户凭链接中的校验码设置新密码
		String token = generateToken();
		// The biz type binds the check to this user and the token is its code; updatePassword
		// compares against the same biz type.
		CheckCreateBean checkBean = new CheckCreateBean();
		checkBean.setBizType(getForgetPwdBizType(userId));
		checkBean.setCode(token);
		checkSvc.create(checkBean);
		// Only the user id needs URL encoding, because the token is 32 hex characters.
		String link = url + "?username=" + URLEncoder.encode(userId, StandardCharsets.UTF_8) + "&token=" + token;
		emailSender.sendEmail(email, "OWK忘记密码邮件", "请在" + getTokenExpireTimeMinutes() + "分钟内打开以下链接重置密码：" + link);
	}

	/**
	 * Returns six decimal digits (000000–999999), built as a string so leading zeros are kept.
	 */
	private String getRandomPwd() {
		Random r = new SecureRandom();
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<6; i++) {
			sb.append(String.valueOf(r.nextInt(10)));
		}
		return sb.toString();
	}

	/**
	 * 用户忘记密码校验码的业务类型，申请与使用两处须一致.
	 */
	private String getForgetPwdBizType(String userId) {
		// The type combines the interface constant, Separator.ID and the user id, giving each user
		// a distinct check type.
		return FORGET_PWD_CHECK_TYPE + Separator.ID + userId;
	}

	/**
	 * One value drives both the expiry test in updatePassword and the minutes stated in the email,
	 * so the two stay in step.
	 */
	private int getTokenExpireTimeMinutes() {
		return 120;
	}

	private String generateToken() {
		// A random UUID with its dashes removed, giving 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

}
