/*
 * Wraps DictItemMapper for dictionary items, which are addressed by a dictionary id plus an item
 * code. Reads pass straight through. Each write runs in a transaction that joins any caller's, and
 * after the mapper call it logs the operator's id with the affected dictionary and item. Create
 * and edit turn their beans into column maps together with the operator before writing.
 */
package com.talvidex.owk.base.service.impl;

import com.talvidex.owk.base.entity.DictItem;
import com.talvidex.owk.base.mapper.DictItemMapper;
import com.talvidex.owk.base.service.DictItemService;
import com.talvidex.owk.base.service.bean.DictItemCreateBean;
import com.talvidex.owk.base.service.bean.DictItemEditBean;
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
public class DictItemServiceImpl implements DictItemService {

    private static final Logger logger = LoggerFactory.getLogger(DictItemServiceImpl.class);

    @Autowired
    private DictItemMapper dictItemMapper;

    @Override
    public List<DictItem> getList() {
        return dictItemMapper.findList();
    }

    @Override
    public List<DictItem> getListByDict(String dictId) {
        return dictItemMapper.findListByDictId(dictId);
    }

    @Override
    public boolean exists(String dictId, String itemCode) {
        // Answers by the dictionary-and-code pair, the same key that get and remove use.
        return dictItemMapper.exists(dictId, itemCode);
    }

    @Override
    public DictItem get(String dictId, String itemCode) {
        return dictItemMapper.find(dictId, itemCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void create(DictItemCreateBean createBean, Operator oper) {
        Map<String, Object> dictItem = BeanUtil.toMap(createBean, oper);
        dictItemMapper.insert(dictItem);

        // Logged only after the insert returns; a null oper makes getOperId() throw here, and as a
        // runtime exception that rolls the insert back under Spring's default rollback rule.
        logger.info("用户：" + oper.getOperId() + "新增了字典：" + createBean.getDictId() + "的条目：" + createBean.getCode());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void edit(DictItemEditBean editBean, Operator oper) {
        Map<String, Object> dictItem = BeanUtil.toMap(editBean, oper);
        dictItemMapper.update(dictItem);

        logger.info("用户：" + oper.getOperId() + "更新了字典：" + editBean.getDictId() + "的条目：" + editBean.getCode());
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void remove(String dictId, String itemCode, Operator oper) {
        // Deletes the single item matching both keys; removeByDict below removes every item of the
        // dictionary instead.
        dictItemMapper.delete(dictId, itemCode);

        logger.info("用户：" + oper.getOperId() + "删除了字典：" + dictId + "下的条目：" + itemCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void removeByDict(String dictId, Operator oper) {
        dictItemMapper.deleteByDict(dictId);

        logger.info("用户：" + oper.getOperId() + "删除了字典：" + dictId + "下的所有条目");
    }

}
