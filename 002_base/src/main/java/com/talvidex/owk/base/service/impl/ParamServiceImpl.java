/*
 * Manages system parameters whose ids are built from a system code and a parameter code. Besides
 * full-record reads, getValue and setValue read and write only a parameter's value by id. Create
 * composes the id, rejects a duplicate with a BusinessException and inserts. Edit and remove work
 * on a given id, and the operator-driven writes log the operator's id afterwards.
 */
package com.talvidex.owk.base.service.impl;

import com.talvidex.owk.base.entity.Param;
import com.talvidex.owk.base.mapper.ParamMapper;
import com.talvidex.owk.base.service.ParamService;
import com.talvidex.owk.base.service.bean.ParamCreateBean;
import com.talvidex.owk.base.service.bean.ParamEditBean;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.common.util.BeanUtil;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ParamServiceImpl implements ParamService {

    private static final Logger logger = LoggerFactory.getLogger(ParamServiceImpl.class);

    @Autowired
    private ParamMapper paramMapper;

    @Override
    public boolean exists(String id) {
        return paramMapper.exists(id);
    }

    @Override
    public List<Param> getList() {
        return paramMapper.findList();
    }

    @Override
    public List<Param> getListBySys(String sysCode) {
        return paramMapper.findListBySys(sysCode);
    }

    @Override
    public String getValue(String id) {
        return paramMapper.findValue(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void setValue(String id, String value) {
        // Runs in a transaction that joins any caller's and writes no log line, unlike edit.
        paramMapper.updateValue(id, value);
    }

    @Override
    public Param get(String id) {
        return paramMapper.find(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void create(ParamCreateBean createBean, Operator oper) {
        String sysCode = createBean.getSysCode();
        String paramCode = createBean.getCode();

        // For example sysCode base and code timeout give base_timeout, the key every other method
        // here takes as id.
        String paramId = sysCode + "_" + paramCode;

        // The check and the insert run in the same transaction, and the exception is thrown before
        // anything is written.
        if (paramMapper.exists(paramId)) {
            throw new BusinessException("系统" + sysCode + "下已经存在代码为" + paramCode + "的参数。");
        }

        Map<String, Object> dataMap = BeanUtil.toMap(createBean, oper);
        // Replaces any id from the bean mapping with the composed one.
        dataMap.put("id", paramId);
        paramMapper.insert(dataMap);

        logger.info("用户{}新增了参数{}。", oper.getOperId(), paramId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void edit(ParamEditBean editBean, Operator oper) {
        Map<String, Object> dataMap = BeanUtil.toMap(editBean, oper);
        // No existence check: the update runs against editBean's id as given.
        paramMapper.update(dataMap);

        logger.info("用户{}更新了参数{}。", oper.getOperId(), editBean.getId());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void remove(String id, Operator oper) {
        paramMapper.delete(id);

        logger.info("用户{}删除了参数{}。", oper.getOperId(), id);
    }
}
