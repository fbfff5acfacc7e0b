/*
 * Hashes login passwords with BCrypt, and checks a plain password against a stored BCrypt hash or
 * a 32-character hex MD5 digest.
 */
package com.talvidex.owk.common.util;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.util.DigestUtils;

/**
 * 登录密码加密与校验工具类: 新密码以加盐的BCrypt存储, 早先存储的32位MD5密码仍可校验.
 */
public class PasswordUtil {
	private static final BCryptPasswordEncoder ENCODER = new BCryptPasswordEncoder();

	private PasswordUtil() {

	}

	/**
	 * 加密明文密码.
	 */
	public static String encrypt(String password) {
		return ENCODER.encode(password);
	}

	/**
	 * 校验明文密码与已存储的密码是否一致.
	 */
	public static boolean matches(String password, String savedPwd) {
		// A saved value of exactly 32 characters is compared as an MD5 hex digest, ignoring letter
		// case.
		if (savedPwd != null && savedPwd.length() == 32) {
			return DigestUtils.md5DigestAsHex(password.getBytes()).equalsIgnoreCase(savedPwd);
		}
		// Otherwise only a value starting with "$2" is checked by BCrypt; null or any other form
		// fails.
		return savedPwd != null && savedPwd.startsWith("$2") && ENCODER.matches(password, savedPwd);
	}
}
