/*
 * Service contract for dictionary items addressed by dictId and itemCode. Each write method takes
 * an Operator along with its bean or keys, and removeByDict removes items by dictId alone.
 */
package com.talvidex.owk.base.service;

import com.talvidex.owk.base.entity.DictItem;
import com.talvidex.owk.base.service.bean.DictItemCreateBean;
import com.talvidex.owk.base.service.bean.DictItemEditBean;
import com.talvidex.owk.common.lang.Operator;

import java.util.List;

public interface DictItemService {

    List<DictItem> getList();

    List<DictItem> getListByDict(String dictId);

    boolean exists(String dictId, String itemCode);

    DictItem get(String dictId, String itemCode);

    void create(DictItemCreateBean bean, Operator operator);

    void edit(DictItemEditBean bean, Operator operator);

    void remove(String dictId, String itemCode, Operator operator);

    void removeByDict(String dictId, Operator operator);

}
