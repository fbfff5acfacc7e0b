/*
 * Service contract for parameters keyed by name. It reads the record or only its string value,
 * sets a value directly with setValue, lists all or by system, and creates, edits or removes with
 * an Operator.
 */
package com.talvidex.owk.base.service;

import com.talvidex.owk.base.entity.Param;
import com.talvidex.owk.base.service.bean.ParamCreateBean;
import com.talvidex.owk.base.service.bean.ParamEditBean;
import com.talvidex.owk.common.lang.Operator;

import java.util.List;

public interface ParamService {

    boolean exists(String name);

    List<Param> getList();

    List<Param> getListBySys(String sysCode);

    String getValue(String name);

    void setValue(String name, String value);

    Param get(String name);

    void create(ParamCreateBean bean, Operator operator);

    void edit(ParamEditBean bean, Operator operator);

    void remove(String name, Operator operator);
}
