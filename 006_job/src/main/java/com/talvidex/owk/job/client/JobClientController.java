/*
 * Exposes POST endpoints under /job/client that keep Quartz jobs and a database job table in step.
 * Each public endpoint first calls checkScheduler, then either builds a job from the request or
 * looks up the stored row with findJob. It then acts on Quartz through a JobKey and TriggerKey
 * that use the job code as name and the system code as group. The mappers are written only after
 * the Quartz call succeeds, so a scheduler error raises BusinessException before any row changes.
 * createJobDetail and createTrigger are shared by the create and update paths.
 */
package com.talvidex.owk.job.client;

import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.util.BeanUtil;
import com.talvidex.owk.job.entity.JobInfo;
import com.talvidex.owk.job.mapper.JobInfoMapper;
import com.talvidex.owk.job.mapper.JobLogErrorMapper;
import com.talvidex.owk.job.mapper.JobLogMapper;
import com.talvidex.owk.job.mapper.JobNotifyReceiverMapper;
import com.talvidex.owk.job.service.bean.JobCreateBean;
import com.talvidex.owk.job.service.bean.JobParamBean;
import com.talvidex.owk.job.service.bean.JobUpdateBean;
import com.talvidex.owk.web.userdata.UserData;
import com.talvidex.owk.web.userdata.UserDataThreadHolder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/job/client")
public class JobClientController {
	private final Logger logger = LoggerFactory.getLogger(JobClientController.class);

	/**
	 * Optional injection: if no Scheduler bean exists the field stays null, and checkScheduler
	 * then rejects every endpoint call.
	 */
	@Autowired(required = false)
	private Scheduler scheduler;
	@Autowired
	private JobInfoMapper jobMapper;
	@Autowired
	private JobLogMapper jobLogMapper;
	@Autowired
	private JobNotifyReceiverMapper jobNotifyRecvMapper;
	@Autowired
	private JobLogErrorMapper jobLogErrorMapper;

	/**
	 * 校验scheduler是否启动成功.
	 */
	private void checkScheduler() {
		if (scheduler == null) {
			throw new BusinessException("定时任务调度器末配置!");
		}
		// isStarted itself may throw SchedulerException, and that is reported with the same
		// message as a scheduler that is not started.
		try {
			if (!scheduler.isStarted()) {
				throw new BusinessException("定时任务调度器启动失败!");
			}
		} catch (SchedulerException e) {
			throw new BusinessException("定时任务调度器启动失败!");
		}
	}

	/**
	 * 查找定时任务, 不存在时报错.
	 */
	private JobInfo findJob(String jobId) {
		JobInfo job = jobMapper.find(jobId);
		if (job == null) {
			throw new BusinessException("定时任务不存在!");
		}
		return job;
	}

	/**
	 * 增加定时任务.
	 * 
	 * @param jobBean
	 */
	@ResponseBody
	@RequestMapping(value = "/create", method = RequestMethod.POST)
	@Transactional
	public void insertJob(JobCreateBean jobBean) {
		this.checkScheduler();
		String sysCode = jobBean.getSysCode();
		String jobCode = jobBean.getCode();
		// For example, system code "crm" and code "sync" give the row id "crm_sync", while Quartz
		// keeps the two parts apart as name "sync" in group "crm".
		String jobId = sysCode + "_" + jobCode;

		String jobClassName = jobBean.getClassName();
		String cronExpr = jobBean.getCronExpr();
		String misfire = jobBean.getMisfire();
		// An empty misfire becomes "N" in both the local value and the bean, so the trigger and
		// the stored row agree.
		if (StringUtils.isEmpty(misfire)) {
			misfire = "N";
			jobBean.setMisfire("N");
		}

		// The duplicate check comes before any Quartz call, so an existing id leaves the scheduler
		// untouched.
		if (jobMapper.isExist(jobId)) {
			throw new BusinessException("定时任务代码已存在!");
		}

		// Both objects are built before scheduling, so a missing class or a class that does not
		// implement Job throws here and nothing is scheduled.
		JobDetail jobDetail = this.createJobDetail(jobCode, sysCode, jobClassName);
		Trigger trigger = this.createTrigger(jobCode, sysCode, cronExpr, misfire);

		try {
			scheduler.scheduleJob(jobDetail, trigger);
		} catch (SchedulerException e) {
			throw new BusinessException("定时任务添加出错！", e);
		}
		UserData userData = UserDataThreadHolder.get();
		// The map is built from the bean plus the operator held by the current thread's user data,
		// and "id" is then set to the composed id.
		Map<String, Object> paramMap = BeanUtil.toMap(jobBean, userData.getOper());
		paramMap.put("id", jobId);
		jobMapper.insert(paramMap);
	}

	/**
	 * 更新定时任务.
	 * 
	 * @param jobBean
	 */
	@ResponseBody
	@RequestMapping(value = "/update", method = RequestMethod.POST)
	@Transactional
	public void updateJob(JobUpdateBean jobBean) {
		this.checkScheduler();
		String jobId = jobBean.getId();
		// The system code, code and class name come from the stored row, not the request, so an
		// update can change only the cron expression and the misfire value.
		JobInfo job = this.findJob(jobId);
		String sysCode = job.getSysCode();
		String jobCode = job.getCode();
		String jobClassName = job.getClassName();
		String cronExpr = jobBean.getCronExpr();
		String misfire = jobBean.getMisfire();
		if (StringUtils.isEmpty(misfire)) {
			misfire = "N";
			jobBean.setMisfire("N");
		}

		boolean existQrtzJob = false;

		// A failed existence check is only logged, and the job is treated as absent, which leads
		// to the branch that schedules a new job.
		try {
			existQrtzJob = scheduler.checkExists(new JobKey(jobCode, sysCode));
		} catch (SchedulerException e) {
			logger.warn("判断定时任务{},{}是否存在时出错，忽略!", jobCode, sysCode);
		}
		if (existQrtzJob) {
			// The trigger is rebuilt only when the cron expression or the misfire value differs
			// from the stored one; for example, the same cron with misfire changed from "N" to "A"
			// still reschedules.
			if (!job.getCronExpr().equals(cronExpr) || !misfire.equals(job.getMisfire())) {
				// The key has the same name and group that createTrigger gives every trigger, so
				// rescheduleJob replaces the trigger made when the job was created.
				TriggerKey triggerKey = new TriggerKey(jobCode, sysCode);
				Trigger newTrigger = this.createTrigger(jobCode, sysCode, cronExpr, misfire);
				try {
					scheduler.rescheduleJob(triggerKey, newTrigger);
				} catch (SchedulerException e) {
					throw new BusinessException("定时任务更新出错！", e);
				}
			}
		} else {
			// When Quartz has no such job, it is registered again from the stored class and the
			// requested schedule.
			JobDetail jobDetail = this.createJobDetail(jobCode, sysCode, jobClassName);
			Trigger trigger = this.createTrigger(jobCode, sysCode, cronExpr, misfire);

			try {
				scheduler.scheduleJob(jobDetail, trigger);
			} catch (SchedulerException e) {
				throw new BusinessException("定时任务不存在，自动添加出错！", e);
			}
		}
		UserData userData = UserDataThreadHolder.get();
		Map<String, Object> paramMap = BeanUtil.toMap(jobBean, userData.getOper());
		jobMapper.update(paramMap);
	}

	/**
	 * 创建定时任务明细.
	 * 
	 * @param jobCode
	 * @param sysCode
	 * @param jobClassName
	 * @return 持久化的JobDetail
	 */
	private JobDetail createJobDetail(String jobCode, String sysCode, String jobClassName) {
		JobKey jobKey = new JobKey(jobCode, sysCode);
		Class<Job> jobClass;
		try {
			// The cast is unchecked; the isAssignableFrom test on the next line is what actually
			// rejects classes that are not Jobs.
			jobClass = (Class<Job>) Class.forName(jobClassName);
			if (!Job.class.isAssignableFrom(jobClass)) {
				throw new BusinessException("定时任务类必须实现org.quartz.Job接口!");
			}
		} catch (ClassNotFoundException e) {
			throw new BusinessException("定时任务类不存在!");
		}
		// A durable JobDetail stays stored even with no trigger attached, and with recovery off it
		// is not re-run after a scheduler crash.
		return JobBuilder.newJob(jobClass).withIdentity(jobKey).storeDurably(true)
				.requestRecovery(false).build();
	}

	/**
	 * 创建Cron触发器.
	 * 
	 * @param jobCode
	 * @param sysCode
	 * @param cronExpr
	 * @param misfire N:不处理, I:忽略错过的触发, A:立即触发一次
	 * @return 触发器
	 */
	private Trigger createTrigger(String jobCode, String sysCode, String cronExpr, String misfire) {
		TriggerKey triggerKey = new TriggerKey(jobCode, sysCode);
		CronScheduleBuilder schedulerBuilder = CronScheduleBuilder.cronSchedule(cronExpr);

		// "N" skips missed fires and waits for the next one, "I" fires every missed time, and "A"
		// fires once at once and then goes on. Any other value keeps the builder's default
		// instruction.
		if ("N".equals(misfire)) {
			schedulerBuilder.withMisfireHandlingInstructionDoNothing();
		} else if ("I".equals(misfire)) {
			schedulerBuilder.withMisfireHandlingInstructionIgnoreMisfires();
		} else if ("A".equals(misfire)) {
			schedulerBuilder.withMisfireHandlingInstructionFireAndProceed();
		}
		return TriggerBuilder.newTrigger().withIdentity(triggerKey).withSchedule(schedulerBuilder).build();

	}

	/**
	 * 删除定时任务.
	 * 
	 * @param jobId
	 */
	@ResponseBody
	@RequestMapping(value = "/remove/{jobId}", method = RequestMethod.POST)
	@Transactional
	public void deleteJob(@PathVariable("jobId") String jobId) {
		this.checkScheduler();
		JobInfo job = this.findJob(jobId);
		String sysCode = job.getSysCode();
		String jobCode = job.getCode();
		JobKey jobKey = new JobKey(jobCode, sysCode);
		try {
			scheduler.deleteJob(jobKey);
		} catch (Exception e) {
			throw new BusinessException("定时任务删除出错！", e);
		}
		// Rows keyed by the job id are removed from the error-log, log and notify-receiver tables
		// before the job row itself.
		jobLogErrorMapper.delete(jobId);
		jobLogMapper.delete(jobId);
		jobNotifyRecvMapper.delete(jobId);
		jobMapper.delete(jobId);

	}

	/**
	 * 恢复定时任务.
	 * 
	 * @param jobId
	 */
	@ResponseBody
	@RequestMapping(value = "/recover/{jobId}", method = RequestMethod.POST)
	@Transactional
	public void active(@PathVariable("jobId") String jobId) {
		this.checkScheduler();
		JobInfo job = this.findJob(jobId);
		String sysCode = job.getSysCode();
		String jobCode = job.getCode();
		JobKey jobKey = new JobKey(jobCode, sysCode);
		try {
			// This resumes the triggers that pause stopped, and then jobMapper.active sets the
			// row's status to match.
			scheduler.resumeJob(jobKey);
		} catch (Exception e) {
			throw new BusinessException("定时任务恢复出错！", e);
		}
		jobMapper.active(jobId);
	}

	/**
	 * 定时任务暂停.
	 * 
	 * @param jobId
	 */
	@ResponseBody
	@RequestMapping(value = "/pause/{jobId}", method = RequestMethod.POST)
	@Transactional
	public void pause(@PathVariable("jobId") String jobId) {
		this.checkScheduler();
		JobInfo job = this.findJob(jobId);
		String sysCode = job.getSysCode();
		String jobCode = job.getCode();
		JobKey jobKey = new JobKey(jobCode, sysCode);
		try {
			// pauseJob stops the job's triggers but keeps them stored, so recover can resume them
			// later.
			scheduler.pauseJob(jobKey);
		} catch (Exception e) {
			throw new BusinessException("定时任务暂停出错！", e);
		}
		jobMapper.pause(jobId);
	}

	/**
	 * 定时任务触发.
	 * 
	 * @param jobId
	 */
	@ResponseBody
	@RequestMapping(value = "/trigger/{jobId}", method = RequestMethod.POST)
	public void trigger(@PathVariable("jobId") String jobId) throws Exception {
		this.checkScheduler();
		// The empty data map means the manual run fires once, right away, with no extra parameters
		// and outside the cron schedule. This method writes no rows and has no transaction.
		JobDataMap jobDataMap = new JobDataMap();

		JobInfo job = this.findJob(jobId);
		String sysCode = job.getSysCode();
		String jobCode = job.getCode();
		JobKey jobKey = new JobKey(jobCode, sysCode);
		try {
			scheduler.triggerJob(jobKey, jobDataMap);
		} catch (Exception e) {
			throw new BusinessException("定时任务触发出错！", e);
		}
	}

	/**
	 * 定时任务带参数触发, 任务取第一个参数的jobId.
	 * 
	 * @param params
	 */
	@ResponseBody
	@RequestMapping(value = "/trigger2", method = RequestMethod.POST)
	public void trigger2(@RequestBody JobParamBean[] params) throws Exception {
		this.checkScheduler();
		Map<String, Object> dataMap = new HashMap<String, Object>();
		String jobId = null;
		if (params != null && params.length > 0) {
			// Only the first element's jobId is used, but every element's parameter goes into the
			// map. When a paramCode repeats, the later value wins: "day"=1 followed by "day"=2
			// gives day=2.
			jobId = params[0].getJobId();
			for (JobParamBean jobParam : params) {
				dataMap.put(jobParam.getParamCode(), jobParam.getValue());
			}
			// The JobDataMap passed to triggerJob carries these parameters into this single run
			// only.
			JobDataMap jobDataMap = new JobDataMap(dataMap);
			JobInfo job = this.findJob(jobId);
			String sysCode = job.getSysCode();
			String jobCode = job.getCode();
			JobKey jobKey = new JobKey(jobCode, sysCode);
			try {
				scheduler.triggerJob(jobKey, jobDataMap);
			} catch (Exception e) {
				throw new BusinessException("定时任务触发出错！", e);
			}
		} else {
			// A null or empty array is rejected before any job lookup.
			throw new BusinessException("传入的参数为空");
		}
	}
}
