/*
 * Describes one workflow request. It holds the requester, subject, detail, urgency and first
 * checker, the start and end of the requested period, the people involved, and the names of the
 * attached files.
 */
package com.talvidex.owk.osf.client.svc.wf;

/**
 * 流程申请
 */
public class Request {
  private String reqId;
  private String requesterId;
  private String subject;
  private String detail;
  private String urgency;
  private String firstCheckId;
  /**
   * Start and end times are plain strings, not parsed, so their format is whatever the sender
   * used.
   */
  private String startTime;
  private String endTime;
  /**
   * userIds and userNames are comma-separated lists in matching order, for example zhangsan,lisi
   * with the matching display names.
   */
  private String userIds;
  private String userNames;
  private String[] files;
  
  public String getReqId() {
    return this.reqId;
  }
  
  public void setReqId(String reqId) {
    this.reqId = reqId;
  }
  
  public String getRequesterId() {
    return this.requesterId;
  }
  
  public void setRequesterId(String requesterId) {
    this.requesterId = requesterId;
  }
  
  public String getSubject() {
    return this.subject;
  }
  
  public void setSubject(String subject) {
    this.subject = subject;
  }
  
  public String getDetail() {
    return this.detail;
  }
  
  public void setDetail(String detail) {
    this.detail = detail;
  }
  
  public String getUrgency() {
    return this.urgency;
  }
  
  public void setUrgency(String urgency) {
    this.urgency = urgency;
  }
  
  public String getFirstCheckId() {
    return this.firstCheckId;
  }
  
  public void setFirstCheckId(String firstCheckId) {
    this.firstCheckId = firstCheckId;
  }
  
  public String getStartTime() {
    return this.startTime;
  }
  
  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }
  
  public String getEndTime() {
    return this.endTime;
  }
  
  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }
  
  public String getUserIds() {
    return this.userIds;
  }
  
  public void setUserIds(String userIds) {
    this.userIds = userIds;
  }
  
  public String getUserNames() {
    return this.userNames;
  }
  
  public void setUserNames(String userNames) {
    this.userNames = userNames;
  }
  
  /**
   * Returns the stored array itself, so changes made by the caller alter this object; the entries
   * are file names, not paths.
   */
  public String[] getFiles() {
    return this.files;
  }
  
  public void setFiles(String[] files) {
    this.files = files;
  }
}
