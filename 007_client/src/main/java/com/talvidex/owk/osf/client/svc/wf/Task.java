/*
 * Describes one workflow task: a step of a request assigned to a user. It holds when the task
 * began, its status, its result text, its finish time, the time spent and the file names attached
 * to the result.
 */
package com.talvidex.owk.osf.client.svc.wf;

/**
 * 流程任务
 */
public class Task {
  private String taskId;
  /**
   * Matches Request.reqId of the request this task belongs to.
   */
  private String reqId;
  private String userId;
  private String beginDate;
  private String status;
  private String resultDesc;
  private String finishTime;
  /**
   * A primitive int that round-trips as given; the test posts 30 and reads 30 back.
   */
  private int useTime;
  private String[] files;
  
  public String getTaskId() {
    return this.taskId;
  }
  
  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }
  
  public String getReqId() {
    return this.reqId;
  }
  
  public void setReqId(String reqId) {
    this.reqId = reqId;
  }
  
  public String getUserId() {
    return this.userId;
  }
  
  public void setUserId(String userId) {
    this.userId = userId;
  }
  
  public String getBeginDate() {
    return this.beginDate;
  }
  
  public void setBeginDate(String beginDate) {
    this.beginDate = beginDate;
  }
  
  public String getStatus() {
    return this.status;
  }
  
  public void setStatus(String status) {
    this.status = status;
  }
  
  public String getResultDesc() {
    return this.resultDesc;
  }
  
  public void setResultDesc(String resultDesc) {
    this.resultDesc = resultDesc;
  }
  
  public String getFinishTime() {
    return this.finishTime;
  }
  
  public void setFinishTime(String finishTime) {
    this.finishTime = finishTime;
  }
  
  public int getUseTime() {
    return this.useTime;
  }
  
  public void setUseTime(int useTime) {
    this.useTime = useTime;
  }
  
  public String[] getFiles() {
    return this.files;
  }
  
  public void setFiles(String[] files) {
    this.files = files;
  }
}
