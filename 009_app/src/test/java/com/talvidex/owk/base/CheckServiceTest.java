package com.talvidex.owk.base;

import static org.junit.Assert.assertEquals;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.authority.service.bean.UserCreateBean;
import com.talvidex.owk.base.entity.Check;
import com.talvidex.owk.base.service.CheckService;
import com.talvidex.owk.base.service.bean.CheckCreateBean;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.web.login.PasswordService;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.DigestUtils;

/**
 * 校验码服务测试
 */
public class CheckServiceTest extends AbstractAppTest {

	@Autowired
	private CheckService checkSvc;
	@Autowired
	private UserService userSvc;
	@Autowired
	private PasswordService pwdSvc;

	private Check create(String code) {
		CheckCreateBean bean = new CheckCreateBean();
		bean.setBizType("BASET_PWD");
		bean.setCode(code);
		checkSvc.create(bean);
		return checkSvc.get("BASET_PWD", code);
	}

	@Test
	public void testCreateGetInvalid() {
		Check check = create("BASET_C1");
		assertEquals("N", check.getStatus());
		assertEquals("BASET_C1", checkSvc.get(check.getId()).getCode());

		checkSvc.invalid(check.getId());
		assertEquals("C", checkSvc.get("BASET_PWD", "BASET_C1").getStatus());
	}

	@Test
	public void testPasswordSetWithCheckInvalidatesIt() {
		Operator oper = new Operator();
		oper.setOperId("base-tester");
		UserCreateBean user = new UserCreateBean();
		user.setId("BASET_PWU");
		user.setName("校验码用户");
		user.setPwd("Oldpwd1234");
		userSvc.create(user, oper);
		Check check = create("BASET_C2");

		pwdSvc.updatePassword("BASET_PWU", "Newpwd1234", oper, String.valueOf(check.getId()));
		assertEquals(DigestUtils.md5DigestAsHex("Newpwd1234".getBytes()), userSvc.get("BASET_PWU").getPwd());
		assertEquals("C", checkSvc.get(check.getId()).getStatus());
	}

}
