/*
 * Exercises system parameters under BASET, whose ids join the system and parameter codes. setValue
 * changes only the value, edit changes name and value, and getValue returns null once a parameter
 * is removed. A duplicate code must raise BusinessException naming the code and leave the first
 * value in place.
 */
package com.talvidex.owk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.base.service.ParamService;
import com.talvidex.owk.base.service.bean.ParamCreateBean;
import com.talvidex.owk.base.service.bean.ParamEditBean;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 系统参数服务测试
 */
public class ParamServiceTest extends AbstractAppTest {

	@Autowired
	private ParamService paramSvc;

	/**
	 * Operator for writes; its id is set by the instance initializer below.
	 */
	private Operator oper = new Operator();

	{
		oper.setOperId("base-tester");
	}

	private void create(String code, String value) {
		ParamCreateBean bean = new ParamCreateBean();
		bean.setSysCode("BASET");
		bean.setCode(code);
		bean.setName(code + "参数");
		bean.setParamValue(value);
		paramSvc.create(bean, oper);
	}

	@Test
	public void testParam() {
		create("P1", "10");
		assertTrue(paramSvc.exists("BASET_P1"));
		assertEquals("10", paramSvc.getValue("BASET_P1"));
		// setValue changes the value alone; the name is changed later through edit.
		paramSvc.setValue("BASET_P1", "20");
		assertEquals("20", paramSvc.get("BASET_P1").getParamValue());

		ParamEditBean edit = new ParamEditBean();
		edit.setId("BASET_P1");
		edit.setName("超时时间");
		edit.setParamValue("30");
		paramSvc.edit(edit, oper);
		assertEquals("超时时间", paramSvc.get("BASET_P1").getName());
		assertEquals("30", paramSvc.getValue("BASET_P1"));
		assertTrue(paramSvc.getListBySys("BASET").stream().anyMatch(p -> "BASET_P1".equals(p.getId())));
		assertTrue(paramSvc.getList().stream().anyMatch(p -> "BASET_P1".equals(p.getId())));

		paramSvc.remove("BASET_P1", oper);
		assertFalse(paramSvc.exists("BASET_P1"));
		// After removal getValue gives null rather than failing.
		assertNull(paramSvc.getValue("BASET_P1"));
	}

	@Test
	public void testDuplicateRejected() {
		create("P2", "a");
		try {
			create("P2", "b");
			// fail's AssertionError isn't caught by the BusinessException catch, so a missing
			// rejection fails the test.
			fail("重复的参数应被拒绝");
		} catch (BusinessException e) {
			assertTrue(e.getMessage().contains("P2"));
		}
		// The refused create kept the first value "a".
		assertEquals("a", paramSvc.getValue("BASET_P2"));
	}

}
