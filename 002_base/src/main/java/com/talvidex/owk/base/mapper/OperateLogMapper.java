/*
 * MyBatis mapper for operation logs: find by numeric id, and insert from a map, returning a long.
 */
package com.talvidex.owk.base.mapper;

import com.talvidex.owk.base.entity.OperateLog;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OperateLogMapper {

    OperateLog find(long id);

    long insert(Map<String, Object> params);

}
