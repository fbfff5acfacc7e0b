/*
 * Creates five dictionary items A to E under LIB_PAGE, queries page 2 with page size 2 through
 * PageHelper, and checks that the jqGrid map, the datagrid map and PageResult all carry the same
 * counts and rows.
 */
package com.talvidex.owk.web.util;

import static org.junit.Assert.assertEquals;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.base.entity.DictItem;
import com.talvidex.owk.base.service.DictItemService;
import com.talvidex.owk.base.service.bean.DictItemCreateBean;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.common.lang.PageResult;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 分页结果: jqGrid、datagrid及PageResult。
 */
public class PageUtilTest extends AbstractAppTest {

	@Autowired
	private DictItemService itemSvc;

	@Test
	@SuppressWarnings("unchecked")
	public void pageResultsCarryTheNumbers() {
		Operator oper = new Operator();
		oper.setOperId("lib-tester");
		for (String code : new String[] {"A", "B", "C", "D", "E"}) {
			DictItemCreateBean bean = new DictItemCreateBean();
			bean.setDictId("LIB_PAGE");
			bean.setCode(code);
			bean.setName(code + "条目");
			itemSvc.create(bean, oper);
		}
		// PageHelper pages only the next query run on this thread, so startPage must come directly
		// before getListByDict.
		PageHelper.startPage(2, 2);
		PageInfo<DictItem> page = new PageInfo<DictItem>(itemSvc.getListByDict("LIB_PAGE"));

		Map<String, Object> jq = PageUtil.toJqGridPageResult(page);
		assertEquals(2, jq.get("page"));
		// Five records at two per page give 3 pages; page 2 holds the third and fourth items, C
		// and D, as long as the list comes back in creation order.
		assertEquals(3, jq.get("total"));
		// The record count is a Long while page and total are Integers, so the literal types must
		// match for assertEquals to pass.
		assertEquals(5L, jq.get("records"));
		List<DictItem> rows = (List<DictItem>) jq.get("rows");
		assertEquals(2, rows.size());
		assertEquals("C", rows.get(0).getCode());
		assertEquals("D", rows.get(1).getCode());

		Map<String, Object> grid = PageUtil.toDataGridPageResult(page);
		assertEquals(5L, grid.get("total"));
		assertEquals(rows, grid.get("rows"));

		PageResult<DictItem> result = PageUtil.toPageResult(page);
		assertEquals(5L, result.getTotal());
		assertEquals(rows, result.getRows());
	}

}
