/*
 * MyBatis mapper for templates keyed by a string id. Both query and findList take a
 * TemplateQueryBean as their filter, while insert and update take column maps.
 */
package com.talvidex.owk.base.mapper;

import com.talvidex.owk.base.entity.Template;
import com.talvidex.owk.base.service.bean.TemplateQueryBean;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TemplateMapper {

    List<Template> findAll();

    List<Template> query(TemplateQueryBean queryBean);

    Template findById(String id);

    List<Template> findList(TemplateQueryBean queryBean);

    boolean exists(String id);

    void insert(Map<String, Object> params);

    void update(Map<String, Object> params);

    void delete(String id);

}
