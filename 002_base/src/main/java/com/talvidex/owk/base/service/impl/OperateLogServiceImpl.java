/*
 * Writes operation log entries and reads them back by id, mapping the write bean to a column map
 * for OperateLogMapper.
 */
package com.talvidex.owk.base.service.impl;

import com.talvidex.owk.base.entity.OperateLog;
import com.talvidex.owk.base.mapper.OperateLogMapper;
import com.talvidex.owk.base.service.OperateLogService;
import com.talvidex.owk.base.service.bean.OperateLogWriteBean;
import com.talvidex.owk.common.util.BeanUtil;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OperateLogServiceImpl implements OperateLogService {

    @Autowired
    private OperateLogMapper logMapper;

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public long write(OperateLogWriteBean logBean) {
        Map<String, Object> paramMap = BeanUtil.toMap(logBean);
        logMapper.insert(paramMap);
        // Returns the generated key that insert stores in the same map under logId; if it is
        // missing, unboxing the null throws and the transaction rolls back.
        return (Long) paramMap.get("logId");
    }

    @Override
    public OperateLog get(long logId) {
        return logMapper.find(logId);
    }

}
