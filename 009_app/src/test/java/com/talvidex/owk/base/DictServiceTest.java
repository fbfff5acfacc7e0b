/*
 * Exercises data dictionaries and their items under system code BASET, with dictionary ids such as
 * "BASET_D1". Items are addressed by dictionary id plus item code, and removing a dictionary also
 * removes its items. Creating a duplicate must throw BusinessException naming the code and leave
 * the existing record unchanged.
 */
package com.talvidex.owk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.base.entity.DictItem;
import com.talvidex.owk.base.service.DictItemService;
import com.talvidex.owk.base.service.DictService;
import com.talvidex.owk.base.service.bean.DictCreateBean;
import com.talvidex.owk.base.service.bean.DictEditBean;
import com.talvidex.owk.base.service.bean.DictItemCreateBean;
import com.talvidex.owk.base.service.bean.DictItemEditBean;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 数据字典及条目服务测试
 */
public class DictServiceTest extends AbstractAppTest {

	@Autowired
	private DictService dictSvc;
	@Autowired
	private DictItemService itemSvc;

	/**
	 * Operator passed to every write; its id is set by the instance initializer below, which runs
	 * for each test because JUnit creates a new instance per test method.
	 */
	private Operator oper = new Operator();

	{
		oper.setOperId("base-tester");
	}

	private void createDict(String code) {
		DictCreateBean bean = new DictCreateBean();
		bean.setSysCode("BASET");
		bean.setCode(code);
		bean.setName(code + "字典");
		dictSvc.create(bean, oper);
	}

	private void createItem(String dictId, String code) {
		DictItemCreateBean bean = new DictItemCreateBean();
		bean.setDictId(dictId);
		bean.setCode(code);
		bean.setName(code + "条目");
		itemSvc.create(bean, oper);
	}

	@Test
	public void testDict() {
		createDict("D1");
		assertTrue(dictSvc.exists("BASET_D1"));
		assertEquals("D1字典", dictSvc.get("BASET_D1").getName());

		DictEditBean edit = new DictEditBean();
		edit.setId("BASET_D1");
		edit.setName("性别");
		dictSvc.edit(edit, oper);
		assertEquals("性别", dictSvc.get("BASET_D1").getName());
		assertTrue(dictSvc.getListBySys("BASET").stream().anyMatch(d -> "BASET_D1".equals(d.getId())));
		assertTrue(dictSvc.getList().stream().anyMatch(d -> "BASET_D1".equals(d.getId())));

		try {
			createDict("D1");
			// fail throws AssertionError, which the catch below doesn't take, so a missing
			// rejection still fails the test.
			fail("重复的字典应被拒绝");
		} catch (BusinessException e) {
			assertTrue(e.getMessage().contains("D1"));
		}
		// The refused create didn't overwrite the edited name.
		assertEquals("性别", dictSvc.get("BASET_D1").getName());
	}

	@Test
	public void testItems() {
		createDict("D2");
		createItem("BASET_D2", "M");
		createItem("BASET_D2", "F");
		assertTrue(itemSvc.exists("BASET_D2", "M"));

		DictItemEditBean edit = new DictItemEditBean();
		edit.setDictId("BASET_D2");
		edit.setCode("M");
		edit.setName("男");
		itemSvc.edit(edit, oper);
		assertEquals("男", itemSvc.get("BASET_D2", "M").getName());
		List<DictItem> items = itemSvc.getListByDict("BASET_D2");
		assertEquals(2, items.size());
		// At least 2, because getList spans all dictionaries, not just this one.
		assertTrue(itemSvc.getList().size() >= 2);

		itemSvc.remove("BASET_D2", "M", oper);
		assertFalse(itemSvc.exists("BASET_D2", "M"));
		// Removing item M leaves only F under the dictionary.
		assertEquals(1, itemSvc.getListByDict("BASET_D2").size());
	}

	@Test
	public void testRemoveDictRemovesItems() {
		createDict("D3");
		createItem("BASET_D3", "A");
		createItem("BASET_D3", "B");

		dictSvc.remove("BASET_D3", oper);
		assertFalse(dictSvc.exists("BASET_D3"));
		// The removed dictionary's items are gone too, so listing by its id is empty.
		assertTrue(itemSvc.getListByDict("BASET_D3").isEmpty());
	}

}
