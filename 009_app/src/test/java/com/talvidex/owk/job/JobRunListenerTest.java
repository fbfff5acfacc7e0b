/*
 * Checks what is recorded around each job run. Every run gets a log row with fire type, times,
 * status, duration and result; a failed run also gets an error row; and receivers are notified
 * according to their notify type. For the notify checks, the listener's SMS and email sender
 * fields are replaced by reflection with one recording proxy, the expected sends are awaited, and
 * the original senders are put back in a finally block.
 */
package com.talvidex.owk.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.base.entity.Message;
import com.talvidex.owk.base.service.MessageService;
import com.talvidex.owk.common.notify.EmailSender;
import com.talvidex.owk.common.notify.SmsSender;
import com.talvidex.owk.job.client.listener.JobRunNotifyListener;
import com.talvidex.owk.job.entity.JobLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 定时任务执行日志与执行结果通知监听器测试
 */
public class JobRunListenerTest extends AbstractJobTest {

	@Autowired
	private JobRunNotifyListener notifyListener;
	@Autowired
	private MessageService messageSvc;
	@Autowired
	private ApplicationContext ctx;

	@Test
	public void testRunLog() throws Exception {
		String okId = create("L1", OkJob.class);
		JobLog log = triggerAndWait(okId);
		assertEquals(okId, log.getJobId());
		// A run started through the trigger endpoint is logged with fire type M.
		assertEquals("M", log.getFireType());
		assertNotNull(log.getFireTime());
		assertEquals("S", log.getRunStatus());
		assertTrue(log.getRunMillis() >= 0);
		assertEquals("ok:null", log.getRunResult());
		assertEquals(log.getFireId(), jobInfoSvc.get(okId).getLastFireId());
		// 执行失败: 记录错误信息
		log = triggerAndWait(create("L2", FailJob.class));
		assertEquals("F", log.getRunStatus());
		assertTrue(jdbc.queryForObject("select err_msg from job_log_error where fire_id = ?", String.class,
				log.getFireId()).contains("测试任务失败"));
		// 定时自动执行: 触发方式A, 记录下次执行时间
		assertEquals(200, create("JT", "L3", OkJob.class.getName(), "* * * * * ?").getStatus());
		// Passing 0 as the previous fire id lets the first logged run of the new job count.
		log = awaitLog("JT_L3", 0);
		// Removed straight away so it does not keep firing during later tests.
		post("/remove/JT_L3");
		assertEquals("A", log.getFireType());
		assertTrue(log.getNextFireTime().after(log.getFireTime()));
	}

	@Test
	public void testNotify() throws Exception {
		Object sms = ReflectionTestUtils.getField(notifyListener, "smsSender");
		Object email = ReflectionTestUtils.getField(notifyListener, "emailSender");
		// getIfAvailable gives null when no such bean exists, so these checks also hold when the
		// listener has no sender.
		assertSame(ctx.getBeanProvider(SmsSender.class).getIfAvailable(), sms);
		assertSame(ctx.getBeanProvider(EmailSender.class).getIfAvailable(), email);
		// Synchronized because the listener adds sends on a scheduler thread while the test thread
		// polls and reads the list.
		List<String> sent = Collections.synchronizedList(new ArrayList<String>());
		Object sender = Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SmsSender.class, EmailSender.class }, (proxy, method, args) -> {
					// equals, hashCode and toString go to the list so the proxy behaves as an
					// ordinary object; every other call is recorded as method:first
					// argument:second argument.
					if (method.getDeclaringClass() == Object.class) {
						return method.invoke(sent, args);
					}
					sent.add(method.getName() + ":" + args[0] + ":" + args[1]);
					return null;
				});
		setSenders(sender, sender);
		try {
			// 成功: 成功通知(S)与总是通知(A)的接收人按通知方式收到通知, 失败通知(F)的接收人收不到
			String okId = create("N1", OkJob.class);
			addReceiver(okId, "jt_n1a", "S", "100");
			addReceiver(okId, "jt_n1b", "F", "111");
			addReceiver(okId, "jt_n1c", "A", "011");
			triggerAndWait(okId);
			// Two sends are expected. The F receiver is skipped on success, jt_n1a gets an in-app
			// message, jt_n1c gets none, and the SMS and the email go to the fixed contact data.
			await(() -> sent.size() == 2);
			assertEquals(Arrays.asList("sendSms:13800000000:[定时任务[任务N1]执行通知][success]JT_N1-任务N1:ok:null",
					"sendEmail:jt@owk.com:定时任务[任务N1]执行通知"), sent);
			Message msg = messageSvc.getList("jt_n1a").get(0);
			assertEquals("定时任务[任务N1]执行通知", msg.getTitle());
			assertEquals("[success]JT_N1-任务N1:ok:null", msg.getContent());
			assertTrue(messageSvc.getList("jt_n1b").isEmpty());
			assertTrue(messageSvc.getList("jt_n1c").isEmpty());
			// 失败: 失败通知(F)与总是通知(A)的接收人收到通知
			sent.clear();
			String failId = create("N2", FailJob.class);
			addReceiver(failId, "jt_n2a", "F", "100");
			addReceiver(failId, "jt_n2b", "S", "111");
			addReceiver(failId, "jt_n2c", "A", "001");
			triggerAndWait(failId);
			// On failure exactly one send, an email, is expected; jt_n2a gets an in-app message
			// and the S receiver nothing.
			await(() -> sent.size() == 1);
			assertEquals("sendEmail:jt@owk.com:定时任务[任务N2]执行通知", sent.get(0));
			assertEquals("[failure]JT_N2-任务N2:测试任务失败", messageSvc.getList("jt_n2a").get(0).getContent());
			assertTrue(messageSvc.getList("jt_n2b").isEmpty());
			// 没有短信/邮件发送器时只告警, 后续接收人照常通知
			setSenders(null, null);
			String noSenderId = create("N3", OkJob.class);
			addReceiver(noSenderId, "jt_n3a", "A", "011");
			addReceiver(noSenderId, "jt_n3b", "A", "100");
			triggerAndWait(noSenderId);
			// jt_n3a needs the missing senders; waiting for jt_n3b's message shows the listener
			// carried on to the next receiver.
			await(() -> messageSvc.getList("jt_n3b").size() == 1);
		} finally {
			// Restored in finally so a failed assertion does not leave the recording proxy or
			// nulls in the shared listener for other tests.
			setSenders(sms, email);
		}
	}

	private void setSenders(Object sms, Object email) throws ReflectiveOperationException {
		Field smsField = JobRunNotifyListener.class.getDeclaredField("smsSender");
		// The fields are private, so they are opened and written directly by reflection.
		Field emailField = JobRunNotifyListener.class.getDeclaredField("emailSender");
		smsField.setAccessible(true);
		emailField.setAccessible(true);
		smsField.set(notifyListener, sms);
		emailField.set(notifyListener, email);
	}
}
