/*
 * Unchecked exception for business-rule failures. Each constructor passes its message and cause
 * straight to RuntimeException, so callers needn't declare it.
 */
package com.talvidex.owk.common.lang;

/**
 * 业务异常.
 */
public class BusinessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BusinessException() {
		super();
	}

	public BusinessException(final String message) {
		super(message);
	}

	public BusinessException(final String message, final Throwable cause) {
		super(message, cause);
	}

}
