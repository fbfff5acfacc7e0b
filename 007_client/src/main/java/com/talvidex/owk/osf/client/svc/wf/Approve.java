/*
 * Mutable bean holding one approval record, the element type that WfService.getApprovesByReqId
 * returns; each field has a plain getter and setter.
 */
package com.talvidex.owk.osf.client.svc.wf;

public class Approve {
  private String brId;
  private String seqId;
  private String performerId;
  private String performer;
  /**
   * Kept as a String, so no date format is parsed or checked; callers must agree on the format
   * themselves.
   */
  private String performTime;
  /**
   * workLog and remark are free text with no length limit applied here.
   */
  private String workLog;
  private String remark;
  
  public String getBrId() {
    return this.brId;
  }
  
  /**
   * Setters store the value as given, null included, with no validation.
   */
  public void setBrId(String brId) {
    this.brId = brId;
  }
  
  public String getSeqId() {
    return this.seqId;
  }
  
  public void setSeqId(String seqId) {
    this.seqId = seqId;
  }
  
  public String getPerformerId() {
    return this.performerId;
  }
  
  public void setPerformerId(String performerId) {
    this.performerId = performerId;
  }
  
  public String getPerformer() {
    return this.performer;
  }
  
  public void setPerformer(String performer) {
    this.performer = performer;
  }
  
  public String getPerformTime() {
    return this.performTime;
  }
  
  public void setPerformTime(String performTime) {
    this.performTime = performTime;
  }
  
  public String getWorkLog() {
    return this.workLog;
  }
  
  public void setWorkLog(String workLog) {
    this.workLog = workLog;
  }
  
  public String getRemark() {
    return this.remark;
  }
  
  public void setRemark(String remark) {
    this.remark = remark;
  }
}
