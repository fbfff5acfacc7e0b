/*
 * MyBatis mapper for Check rows: insert from a key-value map, look up by id or by the bizType and
 * code pair, and invalid by id.
 */
package com.talvidex.owk.base.mapper;

import com.talvidex.owk.base.entity.Check;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CheckMapper {

    void insert(Map<String, Object> params);

    Check findById(long id);

    Check findByCode(@Param("bizType") String bizType, @Param("code") String code);

    void invalid(long id);

}
