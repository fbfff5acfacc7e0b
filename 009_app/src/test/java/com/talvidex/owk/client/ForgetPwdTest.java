/*
 * Tests the forgotten-password flow from request to one-time reset. Unknown users and users with
 * no email are rejected with distinct messages. In the full path, the reset mail leaves through
 * the configured OSF notification proxy and reaches a stub server started as a child JVM on a free
 * local port, which writes it to an outbox file. The token is read from that file and exchanged
 * through CheckService for a check id, which sets a new password once.
 */
package com.talvidex.owk.client;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.talvidex.owk.app.AbstractAppTest;
import com.talvidex.owk.authority.service.UserService;
import com.talvidex.owk.authority.service.bean.UserCreateBean;
import com.talvidex.owk.base.service.CheckService;
import com.talvidex.owk.common.lang.BusinessException;
import com.talvidex.owk.common.lang.Operator;
import com.talvidex.owk.osf.client.factory.ServiceFactory;
import com.talvidex.owk.web.login.LoginBean;
import com.talvidex.owk.web.login.LoginService;
import com.talvidex.owk.web.login.PasswordService;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 忘记密码测试: 重置密码链接经程序配置的OSF通知服务代理(EmailSender)发出, 由测试在本机空闲端口启动的OSF替身记入发件箱。
 */
public class ForgetPwdTest extends AbstractAppTest {

	@Autowired
	private PasswordService pwdSvc;
	@Autowired
	private UserService userSvc;
	@Autowired
	private LoginService loginSvc;
	@Autowired
	private ServiceFactory osfServiceFactory;
	@Autowired
	private CheckService checkSvc;

	/**
	 * Every user gets the same known password, so the login assertions can check whether it still
	 * works.
	 */
	private void createUser(String id, String email) {
		UserCreateBean bean = new UserCreateBean();
		bean.setId(id);
		bean.setName(id + "姓名");
		bean.setPwd("Osft1234x");
		bean.setEmail(email);
		Operator oper = new Operator();
		oper.setOperId("osf-tester");
		userSvc.create(bean, oper);
	}

	@Test
	public void forgetPwdRejectsUnknownUserAndUserWithoutEmail() {
		createUser("OSFT_NOMAIL", null);
		// An unknown user and a user without email are reported with different messages, and the
		// assertions match each message fragment.
		BusinessException e = assertThrows(BusinessException.class, () -> pwdSvc.forgetPwd("OSFT_NONE", "http://localhost/owk"));
		assertTrue(e.getMessage().contains("用户名无效"));
		e = assertThrows(BusinessException.class, () -> pwdSvc.forgetPwd("OSFT_NOMAIL", "http://localhost/owk"));
		assertTrue(e.getMessage().contains("没有绑定邮箱"));
	}

	@Test
	public void forgetPwdMailsLinkThatSetsNewPasswordOnce() throws Exception {
		createUser("OSFT_MAIL", "osft@example.com");
		int port;
		// Binding port 0 makes the operating system pick a free port. The socket is closed right
		// away so the stub can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		File dir = Files.createTempDirectory("osf").toFile();
		File outbox = new File(dir, "outbox.log");
		// Runs the stub source file with the current JDK's java launcher. The working directory is
		// the parent folder, so the relative stubs path resolves; the stub's output goes to
		// server.out in the temp directory.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/osf/OsfServer.java",
				String.valueOf(port), outbox.getPath()).directory(new File("..")).redirectErrorStream(true)
				.redirectOutput(new File(dir, "server.out")).start();
		// The configured address is saved so the finally block can put it back, and later tests
		// sharing the same context see the original setting.
		Object svcAddr = ReflectionTestUtils.getField(osfServiceFactory, "svcAddr");
		try {
			// Polls up to 300 times at 100 ms, about 30 seconds, until the stub accepts
			// connections. The loop itself does not fail if the stub never comes up.
			for (int i = 0; i < 300 && !connects(port); i++) {
				Thread.sleep(100);
			}
			// 程序配置的代理指向设置中的地址, 测试期间改指本测试启动的替身
			ReflectionTestUtils.setField(osfServiceFactory, "svcAddr", "http://127.0.0.1:" + port + "/osf");
			pwdSvc.forgetPwd("OSFT_MAIL", "http://localhost/owk/reset");
		} finally {
			ReflectionTestUtils.setField(osfServiceFactory, "svcAddr", svcAddr);
			server.destroy();
		}
		String mail = new String(Files.readAllBytes(outbox.toPath()), UTF_8);
		// The expected mail has fixed recipient, subject and text. The link is the URL passed to
		// forgetPwd with the user name and a 32-character word token appended, and the question
		// mark is escaped so it matches literally.
		Matcher m = Pattern.compile("邮件 -> osft@example.com\n标题：OWK忘记密码邮件\n内容：请在120分钟内打开以下链接重置密码："
				+ "http://localhost/owk/reset\\?username=OSFT_MAIL&token=(\\w{32})\n").matcher(mail);
		// Passing the outbox content as the message shows the actual mail when the pattern does
		// not match.
		assertTrue(mail, m.find());
		// 申请后密码未变, 原密码仍可登录
		assertNotNull(loginSvc.login("OSFT_MAIL", "Osft1234x", new LoginBean()));

		Operator oper = new Operator();
		oper.setOperId("OSFT_MAIL");
		// The check record is keyed by the forgot-password check type joined with the user id by
		// an underscore, and looked up with the mailed token; its id then authorises the password
		// change.
		String checkId = String.valueOf(checkSvc.get(PasswordService.FORGET_PWD_CHECK_TYPE + "_OSFT_MAIL", m.group(1)).getId());
		pwdSvc.updatePassword("OSFT_MAIL", "Osftnew99", oper, checkId);
		assertThrows(BusinessException.class, () -> loginSvc.login("OSFT_MAIL", "Osft1234x", new LoginBean()));
		assertNotNull(loginSvc.login("OSFT_MAIL", "Osftnew99", new LoginBean()));
		// 链接只能用一次
		assertThrows(BusinessException.class, () -> pwdSvc.updatePassword("OSFT_MAIL", "Osftnew88", oper, checkId));
	}

	/**
	 * Returns true once a TCP connection to the port on the loopback address succeeds. Any
	 * connection error counts as not ready yet.
	 */
	private static boolean connects(int port) {
		try (Socket s = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
