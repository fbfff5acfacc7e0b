/*
 * Manages dictionaries whose ids are built from a system code and a dictionary code. Creation
 * builds that id, rejects duplicates with a BusinessException and inserts. Editing updates by the
 * bean's id. Removal deletes the dictionary's items through DictItemMapper and then the dictionary
 * itself. Each write runs in a transaction that joins any caller's and ends with a log line.
 */
package com.talvidex.owk.base.service.impl;

import com.talvidex.owk.base.entity.Dict;
import com.talvidex.owk.base.mapper.DictItemMapper;
import com.talvidex.owk.base.mapper.DictMapper;
import com.talvidex.owk.base.service.DictService;
import com.talvidex.owk.base.service.bean.DictCreateBean;
import com.talvidex.owk.base.service.bean.DictEditBean;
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
public class DictServiceImpl implements DictService {

    private static final Logger logger = LoggerFactory.getLogger(DictServiceImpl.class);

    @Autowired
    private DictMapper dictMapper;

    /**
     * Used only by remove, to clear a dictionary's items before the dictionary row.
     */
    @Autowired
    private DictItemMapper dictItemMapper;

    @Override
    public boolean exists(String id) {
        return dictMapper.exists(id);
    }

    @Override
    public Dict get(String id) {
        return dictMapper.find(id);
    }

    @Override
    public List<Dict> getList() {
        return dictMapper.findList();
    }

    @Override
    public List<Dict> getListBySys(String sysCode) {
        return dictMapper.findListBySysCode(sysCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void create(DictCreateBean createBean, Operator oper) {
        String sysCode = createBean.getSysCode();
        String dictCode = createBean.getCode();

        // For example sysCode base and code sex give base_sex; a null part is concatenated as the
        // text null.
        String dictId = sysCode + "_" + dictCode;

        // Checked before any write, so a duplicate is rejected with nothing inserted.
        if (dictMapper.exists(dictId)) {
            throw new BusinessException("系统" + sysCode + "下已经存在代码为" + dictCode + "的字典。");
        }

        Map<String, Object> dataMap = BeanUtil.toMap(createBean, oper);
        // Overrides any id key the bean mapping produced, so the stored id is always the composed
        // one.
        dataMap.put("id", dictId);
        dictMapper.insert(dataMap);

        logger.info("用户{}新增了字典{}。", oper.getOperId(), dictId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void edit(DictEditBean editBean, Operator oper) {
        Map<String, Object> dataMap = BeanUtil.toMap(editBean, oper);
        dictMapper.update(dataMap);

        logger.info("用户{}更新了字典{}。", oper.getOperId(), editBean.getId());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void remove(String id, Operator oper) {
        // Both deletes share one transaction, so a runtime exception from either rolls back both.
        dictItemMapper.deleteByDict(id);
        dictMapper.delete(id);

        logger.info("用户{}删除了字典{}及其所有的条目。", oper.getOperId(), id);
    }

}
