/*
 * Checks that a staff login produces employee user data that carries the staff member and the org
 * they belong to. The data is checked both through checkIn and as the JSON kept in the database
 * under the login token.
 */
package com.talvidex.owk.employee;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.talvidex.owk.authority.mapper.UserDataMapper;
import com.talvidex.owk.web.login.LoginBean;
import com.talvidex.owk.web.login.LoginService;
import com.talvidex.owk.web.userdata.EmployeeUserData;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class EmployeeSignInTest extends AbstractEmployeeTest {

	@Autowired
	private LoginService loginSvc;
	@Autowired
	private UserDataMapper userDataMapper;

	@Test
	public void staffSignInCarriesStaffAndOrg() {
		String dept = createOrg("EMPT_LD1", "D", null);
		String id = createStaff("empt_ls1", dept);
		LoginBean bean = new LoginBean();
		bean.setChannel("PC");
		bean.setClientIp("127.0.0.1");
		// login returns a token, and checkIn resolves it back to the user data. For a staff member
		// that data is an EmployeeUserData, hence the cast.
		String token = loginSvc.login(id, "Emp12345x", bean);

		EmployeeUserData data = (EmployeeUserData) loginSvc.checkIn(token);
		assertEquals(id, data.getStaff().getId());
		assertEquals(dept, data.getInOrg().getCode());

		// 其它请求（或其它节点）从库中的JSON取回
		EmployeeUserData saved = JSONObject.parseObject(userDataMapper.find(token), EmployeeUserData.class);
		// The stored JSON is parsed on its own here, so name and path must survive serialisation
		// without going through checkIn.
		assertEquals("empt_ls1姓名", saved.getStaff().getName());
		assertEquals(orgSvc.get(dept).getPath(), saved.getInOrg().getPath());
	}
}
