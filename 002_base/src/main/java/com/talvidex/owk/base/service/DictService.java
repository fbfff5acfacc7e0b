/*
 * Service contract for dictionaries keyed by dictId. It looks them up by id, lists them all or by
 * system code, and offers create, edit and remove calls that each take an Operator.
 */
package com.talvidex.owk.base.service;

import com.talvidex.owk.base.entity.Dict;
import com.talvidex.owk.base.service.bean.DictCreateBean;
import com.talvidex.owk.base.service.bean.DictEditBean;
import com.talvidex.owk.common.lang.Operator;

import java.util.List;

public interface DictService {

    boolean exists(String dictId);

    Dict get(String dictId);

    List<Dict> getList();

    List<Dict> getListBySys(String sysCode);

    void create(DictCreateBean bean, Operator operator);

    void edit(DictEditBean bean, Operator operator);

    void remove(String dictId, Operator operator);


}
