/*
 * Issues and redeems single-sign-on jump tokens. create stores the bean's fields under a new
 * random token. check looks up the token, rejects it if missing or invalid, records the use (and
 * for single-use tokens also invalidates it), and returns the user and next action. invalid ends a
 * token directly.
 */
package com.talvidex.owk.authority.service.impl;

import com.talvidex.owk.authority.entity.SsoJump;
import com.talvidex.owk.authority.mapper.SsoJumpMapper;
import com.talvidex.owk.authority.service.SsoJumpService;
import com.talvidex.owk.authority.service.bean.SsoJumpCheckResult;
import com.talvidex.owk.authority.service.bean.SsoJumpCreateBean;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.util.BeanUtil;

import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SsoJumpServiceImpl implements SsoJumpService{

	@Autowired
	private SsoJumpMapper jumpMapper;
	
	@Override
	public String create(SsoJumpCreateBean createBean) {
		// A random UUID with its hyphens removed, which gives a 32-character hex token.
		String token = UUID.randomUUID().toString().replaceAll("-", "");
		Map<String, Object> dataMap = BeanUtil.toMap(createBean);
		dataMap.put("token", token);
		jumpMapper.insert(dataMap);
		return token;
	}

	@Override
	public SsoJumpCheckResult check(String token) {
		SsoJump ssoJump = jumpMapper.find(token);
		if(ssoJump == null || ssoJump.isInvalid()) {
			throw new BusinessException("token不存在或已失效，跳转失败！");
		}
		// A multiple-use token is only marked as checked; any other token is checked and
		// invalidated in the same call, so a second check of it fails above.
		if(ssoJump.isMultiple()) {
			jumpMapper.check(token);
		} else {
			jumpMapper.checkAndInvalid(token);
		}
		SsoJumpCheckResult chkRst = new SsoJumpCheckResult();
		chkRst.setToken(token);
		chkRst.setUserId(ssoJump.getUserId());
		chkRst.setUserName(ssoJump.getUserName());
		chkRst.setNextAction(ssoJump.getNextAction());
		return chkRst;
	}

	@Override
	public void invalid(String token) {
		jumpMapper.invalid(token);
	}

}
