/*
 * MyBatis mapper for single-sign-on jump records keyed by token: a map-based insert, a lookup, and
 * check, invalidate and delete statements on a token.
 */
package com.talvidex.owk.authority.mapper;

import com.talvidex.owk.authority.entity.SsoJump;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SsoJumpMapper {

	/*
	单点登录 添加 JUMP 记录
	 */
	void insert(Map<String,Object> params);

	SsoJump find(String token);

	void check(String token);

	void invalid(String token);

	void checkAndInvalid(String token);

	void delete(String token);
}
