/*
 * Tests template lookup, querying and merging against rows the test writes itself with plain JDBC.
 * The service has no create method, so the test clears its own BASET rows and inserts two
 * templates. It then checks listing and lookup by id, filtering by system code and name fragment,
 * and placeholder substitution in merge.
 */
package com.talvidex.owk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.base.entity.Template;
import com.talvidex.owk.base.service.TemplateService;
import com.talvidex.owk.base.service.bean.TemplateQueryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 模板服务测试（服务不提供新增，模板行用JDBC插入）
 */
public class TemplateServiceTest extends AbstractAppTest {

	@Autowired
	private TemplateService templateSvc;
	@Autowired
	private DataSource dataSource;

	@Test
	public void testQueryAndMerge() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Clearing the BASET rows first means the query counts below see only the two rows
		// inserted here, even when an earlier run left rows behind.
		jdbc.update("DELETE FROM base_template WHERE sys_code = 'BASET'");
		String sql = "INSERT INTO base_template (id, sys_code, name, content) VALUES (?, 'BASET', ?, ?)";
		jdbc.update(sql, "BASET_PWD", "重置密码通知", "${name}您好，新密码为${pwd}，${name}请尽快修改。");
		jdbc.update(sql, "BASET_WELCOME", "欢迎通知", "欢迎${name}");

		// Only a lower bound is checked, because templates of other system codes may also be in
		// the table.
		assertTrue(templateSvc.getList().size() >= 2);
		assertEquals("重置密码通知", templateSvc.get("BASET_PWD").getName());

		TemplateQueryBean query = new TemplateQueryBean();
		query.setSysCode("BASET");
		assertEquals(2, templateSvc.query(query).size());
		// The bean keeps the system code set above, so this query filters on both fields, and only
		// the first template's name contains the fragment.
		query.setName("密码");
		List<Template> found = templateSvc.query(query);
		assertEquals(1, found.size());
		assertEquals("BASET_PWD", found.get(0).getId());

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("name", "张三");
		data.put("pwd", "Abc12345");
		// The repeated ${name} is replaced at both places, and each key is looked up in the map by
		// the text between the braces.
		assertEquals("张三您好，新密码为Abc12345，张三请尽快修改。", templateSvc.merge("BASET_PWD", data));
	}

}
