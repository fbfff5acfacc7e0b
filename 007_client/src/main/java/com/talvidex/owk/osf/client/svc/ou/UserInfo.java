/*
 * Holds one OSF user: ID, display name and the orgId of the user's organization, which matches
 * OrgInfo.orgId.
 */
package com.talvidex.owk.osf.client.svc.ou;

/**
 * OSF用户信息
 */
public class UserInfo {
  private String userId;
  private String userName;
  private String orgId;
  
  public String getUserId() {
    return this.userId;
  }
  
  public void setUserId(String userId) {
    this.userId = userId;
  }
  
  public String getUserName() {
    return this.userName;
  }
  
  public void setUserName(String userName) {
    this.userName = userName;
  }
  
  public String getOrgId() {
    return this.orgId;
  }
  
  public void setOrgId(String orgId) {
    this.orgId = orgId;
  }
}
