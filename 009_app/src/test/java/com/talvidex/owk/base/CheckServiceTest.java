package com.talvidex.owk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.authority.service.bean.UserCreateBean;
import com.talvidex.owk.base.entity.Check;
import com.talvidex.owk.base.service.CheckService;
import com.talvidex.owk.base.service.bean.CheckCreateBean;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.web.login.PasswordService;

import java.sql.Timestamp;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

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
	@Autowired
	private DataSource dataSource;

	/**
	 * A check is read back by business type and code.
	 */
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
	public void testPasswordSetRefusesForeignUsedOrExpiredCheck() {
		Operator oper = new Operator();
		oper.setOperId("base-tester");
		UserCreateBean user = new UserCreateBean();
		user.setId("BASET_PWU");
		user.setName("校验码用户");
		user.setPwd("Oldpwd1234");
		userSvc.create(user, oper);
		String pwd = userSvc.get("BASET_PWU").getPwd();

		// 非本用户忘记密码的校验码
		Check other = create("BASET_C2");
		// The business type is not this user's forget-password type, so the check is refused.
		assertRejected(() -> pwdSvc.updatePassword("BASET_PWU", "Newpwd1234", oper, String.valueOf(other.getId())));
		// 已失效、已过期的校验码
		CheckCreateBean bean = new CheckCreateBean();
		// Forget-password checks must carry FORGET_PWD_CHECK_TYPE, "_" and the user id as their
		// type.
		bean.setBizType(PasswordService.FORGET_PWD_CHECK_TYPE + "_BASET_PWU");
		bean.setCode("BASET_C3");
		checkSvc.create(bean);
		Check check = checkSvc.get(bean.getBizType(), "BASET_C3");
		checkSvc.invalid(check.getId());
		assertRejected(() -> pwdSvc.updatePassword("BASET_PWU", "Newpwd1234", oper, String.valueOf(check.getId())));
		bean.setCode("BASET_C4");
		checkSvc.create(bean);
		Check old = checkSvc.get(bean.getBizType(), "BASET_C4");
		// create_time is moved back 121 minutes, past the age the service accepts, so the check
		// counts as expired.
		new JdbcTemplate(dataSource).update("update base_check set create_time = ? where id = ?",
				new Timestamp(System.currentTimeMillis() - 121 * 60000L), old.getId());
		assertRejected(() -> pwdSvc.updatePassword("BASET_PWU", "Newpwd1234", oper, String.valueOf(old.getId())));
		// None of the refused attempts changed the stored password.
		assertEquals(pwd, userSvc.get("BASET_PWU").getPwd());
	}

	/**
	 * Every refusal gives the same message, whatever the reason.
	 */
	private static void assertRejected(ThrowingRunnable call) {
		assertEquals("重置密码链接无效或已过期，请重新申请！", assertThrows(BusinessException.class, call).getMessage());
	}

}
