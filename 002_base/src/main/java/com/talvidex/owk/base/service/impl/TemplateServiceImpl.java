/*
 * Reads templates through the mapper by id, by query bean or all at once, and fills a template's
 * content with caller-supplied values.
 */
package com.talvidex.owk.base.service.impl;

import com.talvidex.owk.base.entity.Template;
import com.talvidex.owk.base.mapper.TemplateMapper;
import com.talvidex.owk.base.service.TemplateService;
import com.talvidex.owk.base.service.bean.TemplateQueryBean;
import com.talvidex.owk.common.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TemplateServiceImpl implements TemplateService {

	@Autowired
	private TemplateMapper templateMapper;

	public List<Template> getList() {
		return templateMapper.findAll();
	}

	public Template get(String id) {
		return templateMapper.findById(id);
	}

	public List<Template> query(TemplateQueryBean queryBean) {
		return templateMapper.findList(queryBean);
	}

	/**
	 * Loads the template by id and passes its content and dataMap to StringUtil.replaceDataMap,
	 * returning the filled text.
	 */
	public String merge(String id, Map<String, Object> dataMap) {
		Template contentTemplate = templateMapper.findById(id);
		return StringUtil.replaceDataMap(contentTemplate.getContent(), dataMap);
	}

}
