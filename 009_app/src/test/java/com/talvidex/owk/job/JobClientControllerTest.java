/*
 * Drives the /job/client endpoints through the base class helpers and checks each change in two
 * places: the Quartz scheduler, keyed by code and system code, and the job_info record read
 * through JobInfoService. It covers creation with its defaults and refusals, cron and misfire
 * updates, pause and recover, removal with all dependent rows, and manual triggering with and
 * without parameters.
 */
package com.talvidex.owk.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.job.entity.JobInfo;
import com.talvidex.owk.job.service.JobNotifyReceiverService;

import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.Trigger;
import org.quartz.Trigger.TriggerState;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 定时任务接口 /job/client 测试
 */
public class JobClientControllerTest extends AbstractJobTest {

	@Autowired
	private JobNotifyReceiverService receiverSvc;

	@Test
	public void testCreate() throws Exception {
		String jobId = create("C1", OkJob.class);
		assertTrue(scheduler.checkExists(new JobKey("C1", "JT")));
		JobInfo job = jobInfoSvc.get(jobId);
		assertEquals("JT", job.getSysCode());
		assertEquals("C1", job.getCode());
		assertEquals(OkJob.class.getName(), job.getClassName());
		assertEquals(CRON, job.getCronExpr());
		// A new job starts with misfire N and status A, and oper_id is the operator bound by the
		// base class filter.
		assertEquals("N", job.getMisfire());
		assertEquals("A", job.getStatus());
		assertEquals("jt_oper", jdbc.queryForObject("select oper_id from job_info where id = ?", String.class, jobId));
		// 任务已存在、类不存在、类不是org.quartz.Job
		assertError("定时任务代码已存在!", create("JT", "C1", OkJob.class.getName(), CRON));
		assertError("定时任务类不存在!", create("JT", "C2", "com.talvidex.owk.job.NoSuchJob", CRON));
		assertError("定时任务类必须实现org.quartz.Job接口!", create("JT", "C3", String.class.getName(), CRON));
		// A refused create must leave nothing behind, neither a scheduler job nor an info row.
		assertFalse(scheduler.checkExists(new JobKey("C3", "JT")));
		assertNull(jobInfoSvc.get("JT_C3"));
	}

	@Test
	public void testUpdate() throws Exception {
		String jobId = create("U1", OkJob.class);
		TriggerKey key = new TriggerKey("U1", "JT");
		assertEquals(200, post("/update", "id", jobId, "cronExpr", "0 0 1 * * ?", "misfire", "I").getStatus());
		CronTrigger trigger = (CronTrigger) scheduler.getTrigger(key);
		assertEquals("0 0 1 * * ?", trigger.getCronExpression());
		assertEquals(Trigger.MISFIRE_INSTRUCTION_IGNORE_MISFIRE_POLICY, trigger.getMisfireInstruction());
		assertEquals("0 0 1 * * ?", jobInfoSvc.get(jobId).getCronExpr());
		assertEquals("I", jobInfoSvc.get(jobId).getMisfire());
		// 调度器中已没有的任务, 修改时重新加入
		scheduler.deleteJob(new JobKey("U1", "JT"));
		assertEquals(200, post("/update", "id", jobId, "cronExpr", "0 0 2 * * ?").getStatus());
		assertEquals("0 0 2 * * ?", ((CronTrigger) scheduler.getTrigger(key)).getCronExpression());
		// This update sent no misfire value, and the stored value fell back to N instead of
		// keeping I.
		assertEquals("N", jobInfoSvc.get(jobId).getMisfire());
		// 只改错过触发策略时, 调度器中的触发器随之更新
		assertEquals(200, post("/update", "id", jobId, "cronExpr", "0 0 2 * * ?", "misfire", "A").getStatus());
		// Misfire A maps to CronTrigger's fire-once-now instruction.
		assertEquals(CronTrigger.MISFIRE_INSTRUCTION_FIRE_ONCE_NOW, scheduler.getTrigger(key).getMisfireInstruction());
	}

	@Test
	public void testPauseRecoverRemove() throws Exception {
		String jobId = create("P1", FailJob.class);
		TriggerKey key = new TriggerKey("P1", "JT");
		assertEquals(200, post("/pause/" + jobId).getStatus());
		// Pausing moves the trigger to PAUSED and the stored status to P; recovering restores
		// NORMAL and A.
		assertEquals(TriggerState.PAUSED, scheduler.getTriggerState(key));
		assertEquals("P", jobInfoSvc.get(jobId).getStatus());
		assertEquals(200, post("/recover/" + jobId).getStatus());
		assertEquals(TriggerState.NORMAL, scheduler.getTriggerState(key));
		assertEquals("A", jobInfoSvc.get(jobId).getStatus());
		// 删除任务时一并删除其日志、错误信息和通知接收人
		addReceiver(jobId, "jt_p1", "F", "000");
		// The FailJob run leaves a log row and an error row, and removal must clear both.
		long fireId = triggerAndWait(jobId).getFireId();
		assertEquals(1, receiverSvc.getList(jobId).size());
		assertEquals(200, post("/remove/" + jobId).getStatus());
		assertFalse(scheduler.checkExists(new JobKey("P1", "JT")));
		assertNull(jobInfoSvc.get(jobId));
		// The fire id is narrowed to int because the log service looks rows up by int.
		assertNull(jobLogSvc.get((int) fireId));
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from job_log_error where fire_id = ?",
				Integer.class, fireId));
		assertTrue(receiverSvc.getList(jobId).isEmpty());
	}

	@Test
	public void testTrigger() throws Exception {
		String jobId = create("T1", OkJob.class);
		// Without parameters the job sees no p1 value.
		assertEquals("ok:null", triggerAndWait(jobId).getRunResult());
		// 带参数触发: 参数放入本次执行的JobDataMap
		long lastFireId = jobInfoSvc.get(jobId).getLastFireId();
		// Each parameter entry names the job, the parameter code and its value; p1=v1 turns the
		// result into ok:v1.
		String params = "[{\"jobId\":\"" + jobId + "\",\"paramCode\":\"p1\",\"value\":\"v1\"}]";
		assertEquals(200, postJson("/trigger2", params).getStatus());
		// Only awaitLog is used here, so the run is seen through its log without waiting for the
		// scheduler to go idle.
		assertEquals("ok:v1", awaitLog(jobId, lastFireId).getRunResult());
		// An empty parameter array is refused with 406 and this message.
		assertError("传入的参数为空", postJson("/trigger2", "[]"));
	}
}
