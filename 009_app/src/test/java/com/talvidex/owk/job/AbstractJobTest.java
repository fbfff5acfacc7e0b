/*
 * Base class for the scheduler tests. Before each test it builds a MockMvc over the application
 * context with a filter that binds a fixed operator to the request thread. Subclasses get helpers
 * to post to /job/client endpoints, create jobs, insert notify receivers straight into the table
 * and poll until a run has finished. The usual flow is create, then triggerAndWait: it records the
 * job's last fire id, fires the job over HTTP, waits for a new log row with a run status, and then
 * waits for the scheduler to go idle.
 */
package com.talvidex.owk.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.authority.entity.User;
import com.talvidex.owk.job.entity.JobLog;
import com.talvidex.owk.job.service.JobInfoService;
import com.talvidex.owk.job.service.JobLogService;
import com.talvidex.owk.web.userdata.UserData;
import com.talvidex.owk.web.userdata.UserDataThreadHolder;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.junit.Before;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * 定时任务测试基类: 以登录用户身份调用 /job/client 接口, 等待任务执行完毕。
 */
public abstract class AbstractJobTest extends AbstractAppTest {

	/** 一般不会触发的Cron表达式 */
	protected static final String CRON = "0 0 0 1 1 ? 2099";

	/** 执行成功的测试任务, 结果带参数p1 */
	public static class OkJob implements Job {
		@Override
		public void execute(JobExecutionContext context) {
			// The result is "ok:" plus the merged p1 value, so a run without that parameter gives
			// "ok:null".
			context.setResult("ok:" + context.getMergedJobDataMap().get("p1"));
		}
	}

	/** 执行失败的测试任务 */
	public static class FailJob implements Job {
		@Override
		public void execute(JobExecutionContext context) throws JobExecutionException {
			throw new JobExecutionException("测试任务失败");
		}
	}

	@Autowired
	private WebApplicationContext wac;
	@Autowired
	private DataSource dataSource;
	@Autowired
	protected Scheduler scheduler;
	@Autowired
	protected JobInfoService jobInfoSvc;
	@Autowired
	protected JobLogService jobLogSvc;

	protected JdbcTemplate jdbc;
	private MockMvc mvc;

	@Before
	public void setUpJob() {
		jdbc = new JdbcTemplate(dataSource);
		User user = new User();
		user.setId("jt_oper");
		user.setName("任务测试员");
		UserData userData = new UserData();
		userData.setUser(user);
		// 与LoginFilter一样, 请求处理前放入登录用户
		mvc = MockMvcBuilders.webAppContextSetup(wac).addFilter((req, resp, chain) -> {
			UserDataThreadHolder.set((HttpServletRequest) req, userData);
			try {
				chain.doFilter(req, resp);
			} finally {
				// Cleared even when the chain throws, so the operator does not stay bound to the
				// thread after the request.
				UserDataThreadHolder.set(null, null);
			}
		}).build();
	}

	protected MockHttpServletResponse post(String uri, String... params) throws Exception {
		MockHttpServletRequestBuilder req = MockMvcRequestBuilders.post("/job/client" + uri);
		// Parameters come as name/value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// when the last name has no value.
		for (int i = 0; i < params.length; i += 2) {
			req.param(params[i], params[i + 1]);
		}
		return mvc.perform(req).andReturn().getResponse();
	}

	protected MockHttpServletResponse postJson(String uri, String json) throws Exception {
		return mvc.perform(MockMvcRequestBuilders.post("/job/client" + uri).contentType(MediaType.APPLICATION_JSON)
				.content(json)).andReturn().getResponse();
	}

	protected MockHttpServletResponse create(String sysCode, String code, String className, String cronExpr)
			throws Exception {
		return post("/create", "sysCode", sysCode, "code", code, "name", "任务" + code, "className", className,
				"cronExpr", cronExpr);
	}

	/** 创建系统JT的任务, 返回任务ID */
	protected String create(String code, Class<? extends Job> jobClass) throws Exception {
		assertEquals(200, create("JT", code, jobClass.getName(), CRON).getStatus());
		// The job id is the system code, an underscore and the job code: code C1 gives JT_C1,
		// while the scheduler keys the same job as JobKey("C1", "JT").
		return "JT_" + code;
	}

	protected void assertError(String message, MockHttpServletResponse resp) throws Exception {
		// Business errors come back as HTTP 406 with the message as the UTF-8 body.
		assertEquals(406, resp.getStatus());
		assertEquals(message, resp.getContentAsString(StandardCharsets.UTF_8));
	}

	protected void addReceiver(String jobId, String userId, String notifyType, String notifyMethod) {
		// Each receiver gets the same fixed mobile and email, which the notify tests expect to see
		// in the text that is sent.
		jdbc.update("insert into job_notify_receiver (job_id, user_id, notify_type, notify_method, notify_mobile, "
				+ "notify_email) values (?, ?, ?, ?, '13800000000', 'jt@owk.com')", jobId, userId, notifyType,
				notifyMethod);
	}

	protected void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 100 ms, at most 100 times (about 10 seconds), then checks once more so that
		// a timeout fails the assertion.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(done.getAsBoolean());
	}

	/** 等待任务的新一次执行结束, 返回其日志 */
	protected JobLog awaitLog(String jobId, long lastFireId) throws InterruptedException {
		await(() -> {
			long fireId = jobInfoSvc.get(jobId).getLastFireId();
			// A run counts as finished only when the fire id differs from the one seen before and
			// that log row already has a run status; the status is filled in only when the result
			// is logged.
			return fireId != lastFireId && jobLogSvc.get((int) fireId).getRunStatus() != null;
		});
		return jobLogSvc.get((int) jobInfoSvc.get(jobId).getLastFireId());
	}

	protected JobLog triggerAndWait(String jobId) throws Exception {
		// Read before triggering so the new run can be told apart from earlier ones.
		long lastFireId = jobInfoSvc.get(jobId).getLastFireId();
		assertEquals(200, post("/trigger/" + jobId).getStatus());
		JobLog log = awaitLog(jobId, lastFireId);
		// 等待本次执行的监听器全部结束
		await(() -> {
			try {
				// getCurrentlyExecutingJobs covers every job in this scheduler, so any other
				// running job also holds up this wait.
				return scheduler.getCurrentlyExecutingJobs().isEmpty();
			} catch (SchedulerException e) {
				throw new IllegalStateException(e);
			}
		});
		return log;
	}
}
