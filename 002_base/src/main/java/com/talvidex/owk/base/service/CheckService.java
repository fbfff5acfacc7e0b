/*
 * Service contract for Check records: create from a CheckCreateBean, fetch by id or by bizType and
 * code, and invalid by id.
 */
package com.talvidex.owk.base.service;

import com.talvidex.owk.base.entity.Check;
import com.talvidex.owk.base.service.bean.CheckCreateBean;

public interface CheckService {


    void create(CheckCreateBean bean);

    Check get(long id);

    Check get(String bizType, String code);

    void invalid(long id);

}
