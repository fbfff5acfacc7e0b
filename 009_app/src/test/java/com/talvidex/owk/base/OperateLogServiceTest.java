/*
 * Writes one operation log and reads it back by the returned id. The test checks content and
 * operator, and that an operation time is set, though the write bean never fills one.
 */
package com.talvidex.owk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.base.entity.OperateLog;
import com.talvidex.owk.base.service.OperateLogService;
import com.talvidex.owk.base.service.bean.OperateLogWriteBean;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 操作日志服务测试
 */
public class OperateLogServiceTest extends AbstractAppTest {

	@Autowired
	private OperateLogService logSvc;

	@Test
	public void testWriteAndGet() {
		OperateLogWriteBean bean = new OperateLogWriteBean();
		bean.setSysCode("BASET");
		bean.setOperId("base-tester");
		bean.setOperName("测试员");
		bean.setContent("删除了用户X");
		long logId = logSvc.write(bean);

		OperateLog log = logSvc.get(logId);
		assertEquals(logId, log.getLogId());
		assertEquals("删除了用户X", log.getContent());
		assertEquals("base-tester", log.getOperId());
		assertNotNull(log.getOperTime());
	}

}
