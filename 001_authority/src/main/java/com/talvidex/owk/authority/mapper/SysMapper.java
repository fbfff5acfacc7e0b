/*
 * MyBatis mapper for subsystem records keyed by system code, returning the full record, its
 * context path or its status string; insert, update and cancel take a parameter map and return an
 * int.
 */
package com.talvidex.owk.authority.mapper;

import com.talvidex.owk.authority.entity.Sys;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysMapper {

	List<Sys> findAll();

	List<Sys> findListBySysIds(String[] sysIds);

	Sys find(String sysCode);
	
	String findContextPath(String sysCode);

	String findStatus(String sysCode);
	
	boolean exists(String sysCode);

	int insert(Map<String,Object>params);

	int update(Map<String,Object>params);

	int cancel(Map<String,Object>params);


}
