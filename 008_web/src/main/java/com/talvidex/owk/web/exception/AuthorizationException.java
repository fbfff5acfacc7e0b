/*
 * Business exception for authorization failures; both constructors pass straight through to
 * BusinessException, with or without a message.
 */
package com.talvidex.owk.web.exception;

import com.talvidex.owk.common.lang.BusinessException;

/**
 * 授权异常
 */
public class AuthorizationException extends BusinessException {
	private static final long serialVersionUID = 1L;
	
	public AuthorizationException() {
		super();
	}

	public AuthorizationException(String message) {
		super(message);
	}
	
}
