/*
 * Exercises number sequences under BASET. create sets an initial value, maximum, step, cycle flag
 * and a fixed length of 4, and getNext, getNextN and their string forms draw values. The tests
 * cover stepping and zero padding. They also cover wrap-around at the maximum when cycling, and
 * failure past the maximum when not. A drawn value stays used even when the caller's transaction
 * rolls back.
 */
package com.talvidex.owk.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.base.service.SequenceService;
import com.talvidex.owk.base.service.bean.SequenceCreateBean;
import com.talvidex.owk.base.service.bean.SequenceEditBean;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 序号服务测试
 */
public class SequenceServiceTest extends AbstractAppTest {

	@Autowired
	private SequenceService seqSvc;
	@Autowired
	private PlatformTransactionManager txManager;

	private Operator oper = new Operator();

	{
		oper.setOperId("base-tester");
	}

	private String create(String code, long init, long max, int step, boolean cycle) {
		SequenceCreateBean bean = new SequenceCreateBean();
		bean.setSysCode("BASET");
		bean.setCode(code);
		bean.setName(code + "序号");
		bean.setInitValue(init);
		bean.setMaxValue(max);
		bean.setStep(step);
		bean.setCycle(cycle);
		bean.setFixLen(4);
		seqSvc.create(bean, oper);
		return "BASET_" + code;
	}

	/**
	 * Passes only on a RuntimeException whose message contains "序号"; fail's AssertionError is not
	 * one, so a call that succeeds still fails the test.
	 */
	private void expectFailure(Runnable action) {
		try {
			action.run();
			fail("应当失败");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("序号"));
		}
	}

	@Test
	public void testNextValues() {
		String id = create("S1", 5, 100, 2, false);
		// Init 5, step 2: 5, then 7 padded to "0007", then 9, 11, 13 and "0015", "0017"; currValue
		// keeps the last value handed out, 17.
		assertEquals(5, seqSvc.getNext(id));
		assertEquals("0007", seqSvc.getNextString(id));
		assertArrayEquals(new long[] {9, 11, 13}, seqSvc.getNextN(id, 3));
		assertArrayEquals(new String[] {"0015", "0017"}, seqSvc.getNextNString(id, 2));
		assertEquals(17, seqSvc.get(id).getCurrValue());
		// Asking for zero values is refused.
		expectFailure(() -> seqSvc.getNextN(id, 0));
	}

	@Test
	public void testCycleAndOverflow() {
		String cycling = create("S2", 1, 3, 1, true);
		// Cycling with max 3 gives 1, 2, 3, then 1 again; single draws go on 2, 3, 1.
		assertArrayEquals(new long[] {1, 2, 3, 1}, seqSvc.getNextN(cycling, 4));
		assertEquals(2, seqSvc.getNext(cycling));
		assertEquals(3, seqSvc.getNext(cycling));
		assertEquals(1, seqSvc.getNext(cycling));

		String limited = create("S3", 1, 3, 1, false);
		// Four values exceed max 3 without cycling, so the batch fails; the next batch still
		// starts at 1, so the failed one took nothing.
		expectFailure(() -> seqSvc.getNextN(limited, 4));
		assertArrayEquals(new long[] {1, 2}, seqSvc.getNextN(limited, 2));
		assertEquals(3, seqSvc.getNext(limited));
		// 3 was the last allowed value, so the next draw fails.
		expectFailure(() -> seqSvc.getNext(limited));
	}

	@Test
	public void testTakenValueSurvivesCallerRollback() {
		String id = create("S4", 1, 1000, 1, false);
		// The draw runs inside a transaction marked rollback-only.
		new TransactionTemplate(txManager).executeWithoutResult(status -> {
			assertEquals(1, seqSvc.getNext(id));
			status.setRollbackOnly();
		});
		// 2, not 1: the drawn value was kept, so the sequence update isn't undone with the
		// caller's transaction.
		assertEquals(2, seqSvc.getNext(id));
	}

	@Test
	public void testManage() {
		String id = create("S5", 1, 99, 1, false);
		try {
			create("S5", 1, 99, 1, false);
			fail("重复的序号应被拒绝");
		} catch (BusinessException e) {
			// The refused duplicate leaves the first sequence in place.
			assertTrue(seqSvc.exists(id));
		}

		SequenceEditBean edit = new SequenceEditBean();
		edit.setId(id);
		edit.setName("订单号");
		edit.setInitValue(1);
		edit.setMaxValue(9999);
		edit.setStep(10);
		edit.setFixLen(6);
		seqSvc.edit(edit, oper);
		assertEquals("订单号", seqSvc.get(id).getName());
		// After the edit, draws begin at the new init 1 padded to 6 digits, then step by 10 to
		// "000011".
		assertEquals("000001", seqSvc.getNextString(id));
		assertEquals("000011", seqSvc.getNextString(id));
		assertTrue(seqSvc.getListBySys("BASET").stream().anyMatch(s -> id.equals(s.getId())));
		assertTrue(seqSvc.getList().stream().anyMatch(s -> id.equals(s.getId())));

		seqSvc.remove(id, oper);
		assertFalse(seqSvc.exists(id));
	}

}
