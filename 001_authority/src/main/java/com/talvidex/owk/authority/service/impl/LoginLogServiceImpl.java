/*
 * Read-only lookup of login log records by numeric id or by token, each call handed straight to
 * the injected mapper.
 */
package com.talvidex.owk.authority.service.impl;

import com.talvidex.owk.authority.entity.LoginLog;
import com.talvidex.owk.authority.mapper.LoginLogMapper;
import com.talvidex.owk.authority.service.LoginLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LoginLogServiceImpl implements LoginLogService{
	@Autowired
	private LoginLogMapper mapper;
	@Override
	public LoginLog get(long id) {
		return mapper.findById(id);
	}
	@Override
	public LoginLog getByToken(String token) {
		// The token reaches the mapper unchanged, with no null or blank check.
		return mapper.findByToken(token);
	}

	
}
