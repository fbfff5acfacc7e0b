/*
 * MyBatis mapper for dictionaries keyed by a string dictId. Lookups go by id or by sysCode, and
 * inserts and updates take their column values as a map.
 */
package com.talvidex.owk.base.mapper;

import com.talvidex.owk.base.entity.Dict;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DictMapper {

    boolean exists(String dictId);

    Dict find(String dictId);

    List<Dict> findList();

    List<Dict> findListBySysCode(@Param("sysCode") String sysCode);

    void insert(Map<String, Object> params);

    void update(Map<String, Object> params);

    void delete(String dictId);

}
