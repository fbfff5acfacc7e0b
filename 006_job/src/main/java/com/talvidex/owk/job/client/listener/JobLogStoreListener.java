/*
 * Records each Quartz job run in two steps. Before the job runs, jobToBeExecuted writes a start
 * row and gets back a fire ID, which it saves on the job's info row and in the merged job data map
 * under "lastFireId". After the run, jobWasExecuted reads that ID back to record status, run time
 * and result, so the start callback must run first for the same context. A failed run also stores
 * its stack trace in the error table.
 */
package com.talvidex.owk.job.client.listener;

import com.talvidex.owk.common.util.StringUtil;
import com.talvidex.owk.job.mapper.JobInfoMapper;
import com.talvidex.owk.job.mapper.JobLogErrorMapper;
import com.talvidex.owk.job.service.JobLogService;
import com.talvidex.owk.job.service.bean.JobLogResultBean;
import com.talvidex.owk.job.service.bean.JobLogWriteBean;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.JobListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 定时任务日志记录任务监听器。
 * 记录日志采用“任务执行前先记录固定日志并获取记录ID、执行结束后根据记录ID更新具体”的方式。
 */
public class JobLogStoreListener implements JobListener {
	
	private final Logger logger = LoggerFactory.getLogger(JobLogStoreListener.class);
		
	@Autowired
	private JobLogService jobLogSvc;//定时任务日志服务
	@Autowired
	private JobInfoMapper jobInfoMapper;//定时任务Mapper
	@Autowired
	private JobLogErrorMapper jobLogErrorMapper;//定时任务错误日志Mapper
	
    public String getName() {
        return "owk.job.jobLogStoreListener";
    }

    @Override
	public void jobExecutionVetoed(JobExecutionContext context) {
		
	}

	@Override
	public void jobToBeExecuted(JobExecutionContext context) {
        JobLogWriteBean bean = new JobLogWriteBean();
		JobDetail jobDetail = context.getJobDetail();
		JobKey jobKey = jobDetail.getKey();
		bean.setInstance(getServerComputerName());
		
		// The job ID is group and name joined by an underscore, for example group "sys" and name
		// "clean" give "sys_clean".
		String jobId = jobKey.getGroup() + "_" + jobKey.getName();
		bean.setJobId(jobId);
		logger.info("定时任务{}开始运行.",jobId);
		Date nextFireTime = context.getNextFireTime();
		// A next fire time means a trigger will fire again, so the run counts as automatic ("A");
		// otherwise it counts as manual ("M") and the current time fills the next-fire field.
		if (nextFireTime != null) {
			bean.setFireType("A");
			bean.setNextFireTime(nextFireTime);//任务自动运行，记录下一次运行的时间。
		} else {
			bean.setFireType("M");
			bean.setNextFireTime(new Date());
		}
		bean.setFireTime(context.getFireTime());
		long fireId = jobLogSvc.write(bean);//先记录定时任务日志。从激发时间到任务运行结束时间的可以在上次激发时间中计算。
		jobInfoMapper.updateLastFireId(jobId,fireId);//更新

		// jobWasExecuted reads the fire ID back from this map entry, which links both updates to
		// the same log row.
		context.getMergedJobDataMap().put("lastFireId", fireId);
	}

	/**
	 * 定时任务结束运行，记录结束状态和结束时间
	 */
	@Override
	public void jobWasExecuted(JobExecutionContext context,JobExecutionException jobException) {
        JobLogResultBean bean = new JobLogResultBean();
        long fireId = context.getMergedJobDataMap().getLong("lastFireId");

        bean.setFireId(fireId);
        bean.setRunMillis(context.getJobRunTime());
        if (jobException == null) {
        	bean.setRunStatus("S");
        } else {
        	bean.setRunStatus("F");
        	// The full stack trace is cut to at most 20480 GBK-counted bytes before it is stored
        	// against the fire ID.
        	jobLogErrorMapper.insert(fireId,StringUtil.getMaxLenGbkString(getErrorToString(jobException),1024*20));//错误日志最大长度为20480字节
        	logger.error("job run error.",jobException.getCause());
        }
        Object result = context.getResult();
        String runResult = result!=null? result.toString() : "";
        // A null result is stored as an empty string, and any result is cut to 256 GBK-counted
        // bytes.
        bean.setRunResult(StringUtil.getMaxLenGbkString(runResult,256));
        jobLogSvc.logResult(bean);
		
        JobDetail jobDetail = context.getJobDetail();
		JobKey jobKey = jobDetail.getKey();
		String jobID = jobKey.getGroup() + "_" + jobKey.getName();
		logger.info("定时任务{}运行完毕.",jobID);
	}
	
	/**
	 * Prints the exception's whole stack trace, including causes, into an in-memory writer and
	 * returns it as text.
	 */
	private static String getErrorToString(JobExecutionException e){
		StringWriter sw = null;
		PrintWriter pw = null;
		try {
			sw = new StringWriter();
			pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			pw.flush();
			sw.flush();
		} finally {
			if (sw != null) {
				try {
					sw.close();
				} catch (IOException e1) {
				}
			}
			if (pw != null) {
				pw.close();
			}
		}
		return sw.toString();
	}
	
	/**
	 * Uses COMPUTERNAME when it is set and non-empty, otherwise the part of HOSTNAME before its
	 * first dot, for example "app01.corp" gives "app01"; the result is null when neither variable
	 * is set.
	 */
	private static String getServerComputerName(){
		String computerName = System.getenv("COMPUTERNAME");
		if (StringUtils.isEmpty(computerName)){
			String tempHostName = System.getenv("HOSTNAME");
			if (tempHostName != null && tempHostName.split("\\.").length > 0) {
				computerName = tempHostName.split("\\.")[0];
			} else {
				computerName = tempHostName;
			}
		}
		return computerName;
	}
}
