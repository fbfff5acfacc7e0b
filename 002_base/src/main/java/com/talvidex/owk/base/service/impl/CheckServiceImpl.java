/*
 * Handles check records by turning a create bean into a column map for CheckMapper, reading
 * records by numeric id or by business type and code, and invalidating one by id.
 */
package com.talvidex.owk.base.service.impl;

import com.talvidex.owk.base.entity.Check;
import com.talvidex.owk.base.mapper.CheckMapper;
import com.talvidex.owk.base.service.CheckService;
import com.talvidex.owk.base.service.bean.CheckCreateBean;
import com.talvidex.owk.common.util.BeanUtil;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name tokenCheckService, so name-based injection must use that name.
 */
@Service("tokenCheckService")
public class CheckServiceImpl implements CheckService {

    @Autowired
    private CheckMapper checkMapper;

    @Override
    public void create(CheckCreateBean createBean) {
        Map<String, Object> dataMap = BeanUtil.toMap(createBean);
        checkMapper.insert(dataMap);
    }

    @Override
    public Check get(long id) {
        return checkMapper.findById(id);
    }

    @Override
    public Check get(String bizType, String code) {
        return checkMapper.findByCode(bizType, code);
    }

    /**
     * Only this method runs in a transaction here; create runs without one.
     */
    @Override
    @Transactional
    public void invalid(long id) {
        checkMapper.invalid(id);
    }

}
