/*
 * Signals a missing or expired token; LoginServiceImpl.checkIn throws it when the database
 * check-in updates no row.
 */
package com.talvidex.owk.web.exception;

import com.talvidex.owk.common.lang.BusinessException;

/**
 * Token失效
 */
public class InvalidTokenException extends BusinessException {
	private static final long serialVersionUID = 1L;
	
	public InvalidTokenException() {
		super();
	}

	public InvalidTokenException(String message) {
		super(message);
	}

}
