package com.talvidex.owk.base.service;

import com.talvidex.owk.base.entity.Template;
import com.talvidex.owk.base.service.bean.TemplateQueryBean;

import java.util.List;
import java.util.Map;

/**
 * Templates are read by id or through a TemplateQueryBean, and merge fills the template found by
 * id with values from the data map.
 */
public interface TemplateService {

    /**
     * 获取全部模板
     * @return
     */
    List<Template> getList();

    /**
     * 获取模板
     * @param id
     * @return
     */
    Template get(String id);

    /**
     * 查询模板
     * @param queryBean 查询参数
     * @return
     */
    List<Template> query(TemplateQueryBean queryBean);

    /**
     * 根据模板和数据进行合并
     * @param id
     * @param data
     * @return
     */
    String merge(String id, Map<String, Object> data);

}
