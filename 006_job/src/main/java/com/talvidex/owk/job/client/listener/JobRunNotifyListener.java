/*
 * Sends a notice about a finished Quartz job to each receiver configured for it, through user
 * messages, SMS or email. jobWasExecuted looks up the job by its group_name ID, builds one text
 * tagged success or failure, and checks each receiver's notify type against the outcome.
 * sendMessage then reads the receiver's method flags to pick the channels. The SMS and email
 * senders are optional beans, and a missing sender or a send error is only logged as a warning.
 */
package com.talvidex.owk.job.client.listener;

import com.talvidex.owk.base.service.MessageService;
import com.talvidex.owk.base.service.bean.MessageSendBean;
import com.talvidex.owk.common.notify.EmailSender;
import com.talvidex.owk.common.notify.SmsSender;
import com.talvidex.owk.job.entity.JobInfo;
import com.talvidex.owk.job.entity.JobNotifyReceiver;
import com.talvidex.owk.job.service.JobInfoService;
import com.talvidex.owk.job.service.JobNotifyReceiverService;

import java.util.List;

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
 * 定时任务执行结果通知监听
 */
public class JobRunNotifyListener implements JobListener{
	
	private static final Logger logger = LoggerFactory.getLogger(JobRunNotifyListener.class);
	@Autowired
	private MessageService userMsgSvc;//用户消息服务
	@Autowired(required=false)
	private SmsSender smsSender;//发送通知短信
	@Autowired(required=false)
	private EmailSender emailSender;//发送通知邮件
	@Autowired
	private JobInfoService jobSvc;//定时任务服务
	@Autowired
	private JobNotifyReceiverService jobRecvSvc;//定时任务通知用户服务
	
    @Override
    public String getName() {
        return "owk.job.jobRunNotifyListener";
    }

	@Override
	public void jobExecutionVetoed(JobExecutionContext context) {
		
	}

	@Override
	public void jobToBeExecuted(JobExecutionContext context) {
		
	}
	
	@Override
	public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {
		JobDetail jobDetail = context.getJobDetail();
		JobKey jobKey = jobDetail.getKey();
		String jobId = jobKey.getGroup() + "_" + jobKey.getName();
		JobInfo jobInfo = jobSvc.get(jobId);//定时任务基本信息
		if (jobInfo == null) {//运行期间定时任务已被删除，其通知接收人也已删除
			return;
		}
		// The text is "[success]" or "[failure]", then "jobId-jobName:", then the job result or
		// the exception message.
		String messageContext = getMessageContext(context,jobException);
		String jobMessage = jobId+"-"+jobInfo.getName()+":";
		if (jobException == null){
			messageContext = "[success]"+jobMessage+messageContext;
		}else{
			messageContext = "[failure]"+jobMessage+messageContext;
		}
		//通知次数跟定时任务的接收者一致。多个接收者需要发送多次同样的通知。
		List<JobNotifyReceiver> recvs = jobRecvSvc.getList(jobId);//定时任务接收者集合。
		// Each receiver gets the same text, and a receiver whose type matches the outcome is sent
		// it once per enabled channel.
		for(JobNotifyReceiver recv : recvs){
			String notifyType = recv.getNotifyType();
			String notifyMethod = recv.getNotifyMethod();
			logger.info("定时任务{}通知发送，发送人{}，发送方式：{}，发送内容：{}",new Object[]{jobInfo.getId(),recv.getUserId(),notifyMethod,jobMessage});
			//根据授权通知定时任务执行结果：成功通知只在执行成功时发送，失败通知只在执行失败时发送，A为总是通知
			if("S".equals(notifyType) && jobException==null){//当为成功通知，且任务执行未出现异常情况时；
				sendMessage(notifyMethod,messageContext,jobInfo,recv);
			}
			if("F".equals(notifyType) && jobException!=null){//当为失败通知，且任务执行出现异常情况时；
				sendMessage(notifyMethod,messageContext,jobInfo,recv);
			}
			if("A".equals(notifyType)){//总是通知
				sendMessage(notifyMethod,messageContext,jobInfo,recv);
			}
		}
	}
	
	/**
	 * 发送通知接口
	 * @param notifyMethod 通知方式
	 * @param jobMessage 通知内容
	 * @param jobInfo 定时任务信息
	 * @param recv 定时任务通知接收人
	 */
	private void sendMessage(String notifyMethod, String jobMessage,JobInfo jobInfo,JobNotifyReceiver recv) {
		// notifyMethod is a flag string in which positions 0, 1 and 2 switch on user message, SMS
		// and email when they hold '1'. For example "101" sends a user message and an email but no
		// SMS, and a shorter string leaves the missing positions off.
		int l = notifyMethod.length();
		String jobTitle = "定时任务["+jobInfo.getName()+"]执行通知";
		if (l>=1 && notifyMethod.charAt(0)=='1'){//用户消息
			sendUserMessage(recv.getUserId(),jobTitle,jobMessage,jobInfo.getSysCode());
		}
		if (l>=2 && notifyMethod.charAt(1)=='1'){//通知短信
			String notifyMobile = recv.getNotifyMobile();
			if (smsSender != null){
				if (StringUtils.isNotBlank(notifyMobile)){
					// An SMS error is caught and logged, so the email channel and later receivers
					// still run; a blank mobile number skips the SMS without a warning.
					try {
						sendSMS(notifyMobile,jobTitle,jobMessage);
					} catch (Exception e) {
						logger.warn("通知短信发送失败，任务{}，通知人{}。",jobInfo.getId(),recv.getUserId());
					}
				}
			}else{
				logger.warn("SmsSender实例不存在，不能成功发送通知消息，任务{}，通知人{}。",jobInfo.getId(),recv.getUserId());
			}
		}
		if (l>=3 && notifyMethod.charAt(2)=='1'){//通知邮件
			String notifyEmail = recv.getNotifyEmail();
			if (emailSender != null){
				if (StringUtils.isNotBlank(notifyEmail)){
					try {
						sendEmail(notifyEmail,jobTitle,jobMessage);
					} catch (Exception e) {
						logger.warn("通知邮件发送失败，任务{}，通知人{}。",jobInfo.getId(),recv.getUserId());
					}
				}
			}else{
				logger.warn("EmailSender实例不存在，不能成功发送通知消息，任务{}，通知人{}。",jobInfo.getId(),recv.getUserId());
			}
		}
	}
	
	/**
	 * 发送用户通知消息
	 * @param recvUserId 通知消息接收人
	 * @param jobTitle 打印消息标题
	 * @param jobMessage 打印消息内容
	 * @param sysCode 系统代码
	 */
	private void sendUserMessage(String recvUserId,String jobTitle,String jobMessage, String sysCode) {
		MessageSendBean sendBean = new MessageSendBean();
		sendBean.setContent(jobMessage);
		sendBean.setSenderId("admin");
		sendBean.setSenderName("系统管理员");
		sendBean.setSysCode(sysCode);
		sendBean.setTitle(jobTitle);
		userMsgSvc.send(sendBean, recvUserId);
	}
	
	/**
	 * 发送短信通知
	 * @param notifyMobile 
	 * @param jobTitle
	 * @param jobMessage
	 */
	private void sendSMS(String notifyMobile,String jobTitle,String jobMessage){
		// Only the message body is cut to 256 counted bytes; the bracketed title comes on top of
		// that limit.
		String resultMessage = getResultMessage(jobMessage);
		smsSender.sendSms(notifyMobile, "["+jobTitle+"]"+resultMessage);
	}
	
	/**
	 * 发送邮件通知
	 * @param notifyEmail
	 * @param jobTitle
	 * @param jobMessage
	 */
	private void sendEmail(String notifyEmail,String jobTitle,String jobMessage){
		emailSender.sendEmail(notifyEmail, jobTitle, jobMessage);
	}
	
	/**
	 * 获取定时任务运行结果
	 * @param context
	 * @param jobException
	 * @return
	 */
	private String getMessageContext(final JobExecutionContext context, final JobExecutionException jobException) {
		 String runResult;
		 if (jobException == null) {
	        Object result = context.getResult();
	        // A successful job with no result object still reports a fixed success text instead of
	        // an empty one.
	        runResult = result!=null? result.toString() : "定时任务执行成功！";
	     }else{
	    	runResult = jobException.getMessage();
	     }
		 return runResult;
	}
	
	/**
	 * Byte limit used by getResultMessage when it cuts SMS text.
	 */
	private final int MAX_RST_LEN=256;
	
	/**
	 * 获取最大长度为256字节的GBK编码内容，多余的直接截取。
	 * @param result 原始内容
	 * @return 最大长度为256字节的GBK编码内容
	 */
	private String getResultMessage(String result) {
		if (result == null) return "";
		int rstLen = result.length();
		// Fewer than 128 characters can be at most 254 bytes even at two bytes each, so short text
		// is returned without counting.
		if (rstLen < MAX_RST_LEN/2){
			return result;
		}
		int sizeCnt = 0;//当前已使用的字节数量
		int endIdx = 0;
		for (endIdx=0;endIdx<rstLen;endIdx++){
			// Code points below 256 count as one byte and all others as two, which gives an
			// estimate of the GBK length.
			sizeCnt += result.codePointAt(endIdx)<(1<<8) ? 1 : 2;
			if (sizeCnt > MAX_RST_LEN) break;
		}
		// The character that pushed the count past 256 is left out. For example, 200 Chinese
		// characters reach 256 bytes after 128 characters, reach 258 at index 128, and so return
		// the first 128 characters.
		return result.substring(0,endIdx);
	}
}
