/*
 * MyBatis mapper for dictionary items, each addressed by the pair of a dict id and an item code.
 * Writes take key-value maps, and deleteByDict removes items by dict id alone.
 */
package com.talvidex.owk.base.mapper;

import com.talvidex.owk.base.entity.DictItem;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DictItemMapper {

    boolean exists(@Param("dictId") String dictId, @Param("itemCode") String itemCode);

    DictItem find(@Param("dictId") String dictId, @Param("itemCode") String itemCode);

    List<DictItem> findList();

    List<DictItem> findListByDictId(String dictId);

    void insert(Map<String, Object> params);

    void update(Map<String, Object> params);

    void delete(@Param("dictId") String dictId, @Param("itemCode") String itemCode);

    void deleteByDict(String dictId);

}
