/*
 * MyBatis mapper that keeps one user-data string per token: insert binds both values by name, and
 * read and delete go by token.
 */
package com.talvidex.owk.authority.mapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserDataMapper {

	String find(String token);

	void insert(@Param("token") String token, @Param("userData") String userData);

	void delete(String token);
}
