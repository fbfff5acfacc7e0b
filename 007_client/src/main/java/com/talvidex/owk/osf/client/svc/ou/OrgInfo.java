/*
 * Holds one organization from OSF: its ID, its name and its parent's ID. The parent ID refers to
 * another orgId, as in the test data where D01 sits under D00.
 */
package com.talvidex.owk.osf.client.svc.ou;

/**
 * OSF组织机构信息
 */
public class OrgInfo {
  private String orgId;
  private String orgName;
  private String parentId;
  
  public String getOrgId() {
    return this.orgId;
  }
  
  public void setOrgId(String orgId) {
    this.orgId = orgId;
  }
  
  public String getOrgName() {
    return this.orgName;
  }
  
  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }
  
  public String getParentId() {
    return this.parentId;
  }
  
  public void setParentId(String parentId) {
    this.parentId = parentId;
  }
}
