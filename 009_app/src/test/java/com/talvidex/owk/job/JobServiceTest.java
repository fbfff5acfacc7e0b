/*
 * Calls the job services directly. Job info is created through the endpoint and read back by
 * system and in full, a log row is written in two steps, and receivers are inserted into the table
 * and then listed.
 */
package com.talvidex.owk.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.job.entity.JobInfo;
import com.talvidex.owk.job.entity.JobLog;
import com.talvidex.owk.job.entity.JobNotifyReceiver;
import com.talvidex.owk.job.service.JobNotifyReceiverService;
import com.talvidex.owk.job.service.bean.JobLogResultBean;
import com.talvidex.owk.job.service.bean.JobLogWriteBean;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 定时任务信息、执行日志、通知接收人服务测试
 */
public class JobServiceTest extends AbstractJobTest {

	@Autowired
	private JobNotifyReceiverService receiverSvc;

	@Test
	public void testJobInfoService() throws Exception {
		assertEquals(200, create("JTS", "S1", OkJob.class.getName(), CRON).getStatus());
		assertEquals(200, create("JTS", "S2", OkJob.class.getName(), CRON).getStatus());
		assertEquals("任务S1", jobInfoSvc.get("JTS_S1").getName());
		List<String> ids = jobInfoSvc.getListBySys("JTS").stream().map(JobInfo::getId).collect(Collectors.toList());
		// The ids come back in code order, S1 before S2, and getList holds them among any jobs
		// left by other tests.
		assertEquals(List.of("JTS_S1", "JTS_S2"), ids);
		assertTrue(jobInfoSvc.getList().stream().map(JobInfo::getId).collect(Collectors.toList()).containsAll(ids));
	}

	@Test
	public void testJobLogService() {
		JobLogWriteBean writeBean = new JobLogWriteBean();
		writeBean.setJobId("JTS_L1");
		writeBean.setFireType("M");
		writeBean.setFireTime(new Date());
		writeBean.setNextFireTime(new Date());
		writeBean.setInstance("jt-host");
		// write stores the fire-time part of the log and returns its fire id; logResult later
		// fills in status, duration and result for that id. No job is created for JTS_L1 here.
		long fireId = jobLogSvc.write(writeBean);
		JobLogResultBean resultBean = new JobLogResultBean();
		resultBean.setFireId(fireId);
		resultBean.setRunStatus("S");
		resultBean.setRunMillis(12);
		resultBean.setRunResult("done");
		jobLogSvc.logResult(resultBean);
		// The fire id is narrowed to int for the lookup.
		JobLog log = jobLogSvc.get((int) fireId);
		assertEquals("JTS_L1", log.getJobId());
		assertEquals("M", log.getFireType());
		assertEquals("jt-host", log.getInstance());
		assertEquals("S", log.getRunStatus());
		assertEquals(12, log.getRunMillis());
		assertEquals("done", log.getRunResult());
	}

	@Test
	public void testReceiverService() {
		addReceiver("JTS_R1", "jt_r2", "F", "001");
		addReceiver("JTS_R1", "jt_r1", "S", "110");
		// The list does not follow insertion order: jt_r1, added second, comes back first.
		List<JobNotifyReceiver> recvs = receiverSvc.getList("JTS_R1");
		assertEquals(2, recvs.size());
		JobNotifyReceiver recv = recvs.get(0);
		assertEquals("jt_r1", recv.getUserId());
		assertEquals("S", recv.getNotifyType());
		assertEquals("110", recv.getNotifyMethod());
		// Mobile and email are the fixed values that addReceiver writes.
		assertEquals("13800000000", recv.getNotifyMobile());
		assertEquals("jt@owk.com", recv.getNotifyEmail());
	}
}
