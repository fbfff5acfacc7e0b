/*
 * MyBatis mapper for parameters keyed by name. It looks up the whole record or only its string
 * value, filters by sysCode and name, and does map-based insert and update.
 */
package com.talvidex.owk.base.mapper;

import com.talvidex.owk.base.entity.Param;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ParamMapper {

    boolean exists(String name);

    List<Param> findList();

    List<Param> findListBySys(String sysCode);

    Param find(String name);

    String findValue(String name);

    /**
     * The annotation is fully qualified because the entity imported here is also named Param, and
     * the simple name would refer to it.
     */
    List<Param> findListByQuery(@org.apache.ibatis.annotations.Param("sysCode") String sysCode,
                                @org.apache.ibatis.annotations.Param("name") String name);

    void updateValue(String name, String value);

    void insert(Map<String, Object> params);

    void update(Map<String, Object> params);

    void delete(String name);

}
