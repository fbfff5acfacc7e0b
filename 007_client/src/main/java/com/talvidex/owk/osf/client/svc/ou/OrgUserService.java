/*
 * Declares paged GET lookups of organisations and users under /svc/ou, returning OrgInfo and
 * UserInfo lists.
 */
package com.talvidex.owk.osf.client.svc.ou;

import com.talvidex.owk.osf.client.annotation.HttpMethod;
import com.talvidex.owk.osf.client.annotation.RequestMethod;
import com.talvidex.owk.osf.client.annotation.RequestParam;
import com.talvidex.owk.osf.client.annotation.RequestService;
import com.talvidex.owk.osf.client.svc.Local;

import java.util.List;

@RequestService(uri = "/svc/ou")
public interface OrgUserService extends Local {

  /**
   * pageIndex and pageSize are passed through as ints, with no range check or default in this
   * interface.
   */
  @RequestMethod(uri = "/getOrgInfos", method = HttpMethod.GET)
  public List<OrgInfo> getOrgInfos(@RequestParam("pageIndex") int pageIndex, @RequestParam("pageSize") int pageSize);
  
  @RequestMethod(uri = "/getUserInfos", method = HttpMethod.GET)
  public List<UserInfo> getUserInfos(@RequestParam("pageIndex") int pageIndex, @RequestParam("pageSize") int pageSize);
}
