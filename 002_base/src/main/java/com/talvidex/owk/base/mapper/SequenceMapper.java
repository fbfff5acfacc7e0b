/*
 * MyBatis mapper for named sequences. It looks them up by name, by sysCode and name, or all at
 * once, does map-based insert and update, and uses setCurrentValue to write a long value for an
 * id.
 */
package com.talvidex.owk.base.mapper;

import com.talvidex.owk.base.entity.Sequence;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SequenceMapper {

    boolean exists(String name);

    Sequence find(String name);

    Sequence findWithLock(String name);

    List<Sequence> findList();

    List<Sequence> findListByQuery(@Param("sysCode") String sysCode, @Param("name") String name);

    List<Sequence> findListBySys(String sysCode);

    void insert(Map<String, Object> params);

    void update(Map<String, Object> params);

    void delete(String name);

    void setCurrentValue(@Param("id") String id, @Param("currValue") long currValue);

}
