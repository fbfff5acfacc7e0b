/*
 * Exercises the OSF client proxy end to end against a separate stub server process, plus one
 * in-process echo server. startServer launches the stub once for the class on a free port and
 * publishes its base URL in svcAddr. Each test then builds a factory pointing there, gets a
 * service interface and calls it over HTTP. All tests share the stub's state and its outbox file,
 * so some expectations depend on what the other tests add.
 */
package com.talvidex.owk.osf.client.factory;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;
import com.talvidex.owk.osf.client.annotation.HttpMethod;
import com.talvidex.owk.osf.client.annotation.RequestMethod;
import com.talvidex.owk.osf.client.annotation.RequestParam;
import com.talvidex.owk.osf.client.annotation.RequestService;
import com.talvidex.owk.osf.client.svc.Local;
import com.talvidex.owk.osf.client.svc.notify.NotifyService;
import com.talvidex.owk.osf.client.svc.ou.OrgInfo;
import com.talvidex.owk.osf.client.svc.ou.OrgUserService;
import com.talvidex.owk.osf.client.svc.ou.UserInfo;
import com.talvidex.owk.osf.client.svc.wf.Approve;
import com.talvidex.owk.osf.client.svc.wf.Request;
import com.talvidex.owk.osf.client.svc.wf.Task;
import com.talvidex.owk.osf.client.svc.wf.WfService;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * OSF客户端代理测试: 在本机空闲端口启动OSF替身(stubs/osf/OsfServer.java), 各类请求经代理发给它。
 */
public class ProxyServiceFactoryTest {

	/**
	 * The stub process is shared by all tests and ended after the class.
	 */
	private static Process server;
	/**
	 * A temp directory for the stub's outbox.log and server.out and for the workflow attachment.
	 */
	private static File dir;
	/**
	 * The base URL including the /osf path; it is set only once the stub accepts a connection.
	 */
	private static String svcAddr;

	@BeforeClass
	public static void startServer() throws Exception {
		int port;
		// Binding port 0 makes the OS pick a free port. The socket is closed straight away so the
		// stub can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		dir = Files.createTempDirectory("osf").toFile();
		// Runs the stub as a single source file with the same JDK, from the parent directory where
		// the stubs path resolves. The arguments are the port and the outbox path, and all output
		// goes to server.out.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/osf/OsfServer.java",
				String.valueOf(port), new File(dir, "outbox.log").getPath()).directory(new File(".."))
				.redirectErrorStream(true).redirectOutput(new File(dir, "server.out")).start();
		// Polls up to 300 times at 100 ms, about 30 seconds, and stops early if the process exits.
		for (int i = 0; i < 300 && server.isAlive(); i++) {
			// A successful connect means the stub is listening; a refused connect lands in the
			// catch and waits.
			try (Socket s = new Socket("127.0.0.1", port)) {
				svcAddr = "http://127.0.0.1:" + port + "/osf";
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		// Reached on timeout or when the process has exited. The stub's own output is included to
		// show why it did not start.
		throw new IllegalStateException("OSF替身未能启动：" + new String(Files.readAllBytes(new File(dir, "server.out").toPath())));
	}

	@AfterClass
	public static void stopServer() {
		// Ends the stub process started in startServer.
		server.destroy();
	}

	/**
	 * Builds a factory from the three osf properties. A null appPwd leaves that key out, which
	 * buildRejectsMissingProperty relies on.
	 */
	private static ServiceFactory factory(String appPwd) {
		Properties props = new Properties();
		props.setProperty("osf.svcAddr", svcAddr);
		props.setProperty("osf.appId", "owk");
		if (appPwd != null) props.setProperty("osf.appPwd", appPwd);
		return ServiceFactoryBuilder.build(props);
	}

	@Test
	public void buildRejectsMissingProperty() {
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> factory(null));
		// The builder is expected to name the missing key in its message.
		assertTrue(e.getMessage().contains("osf.appPwd"));
	}

	@Test
	public void notifyPostsFormFieldsAndArrays() throws Exception {
		NotifyService notify = factory("owk-osf-pwd").getService(NotifyService.class);
		notify.sendSms("13800000001", "短信内容");
		notify.sendEmail(new String[] { "a@test.com", "b@test.com" }, "通知标题", "邮件正文");
		// The stub appends each SMS and email it receives to outbox.log. The whole file is read
		// and checked with contains, not equality, so other entries in it do not matter.
		String outbox = new String(Files.readAllBytes(new File(dir, "outbox.log").toPath()), UTF_8);
		assertTrue(outbox, outbox.contains("短信 -> 13800000001\n内容：短信内容\n"));
		// The two addresses appear as separate recipients, showing the String[] argument reached
		// the stub as distinct values.
		assertTrue(outbox, outbox.contains("邮件 -> a@test.com, b@test.com\n标题：通知标题\n内容：邮件正文\n"));
	}

	/**
	 * A test-only service. Its context path below is svcAddr's /osf plus /echo plus /query, so
	 * query() reaches that handler.
	 */
	@RequestService(uri = "/echo")
	public interface EchoService extends Local {
		@RequestMethod(uri = "/query", method = HttpMethod.GET)
		String query(@RequestParam("ids") String[] ids);
	}

	@Test
	public void getSendsArrayElements() throws Exception {
		// Port 0 lets the in-process server take any free port, which is read back through
		// getAddress.
		HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/osf/echo/query", ex -> {
			Map<String, Object> answer = new HashMap<>();
			answer.put("success", true);
			// Echoes the raw query string, JSON-encoded, as the message of a success answer. The
			// test expects query() to return that query text.
			answer.put("message", JSON.toJSONString(ex.getRequestURI().getQuery()));
			byte[] body = JSON.toJSONString(answer).getBytes(UTF_8);
			// The exact body length is sent as the content length before the body is written.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		echo.start();
		try {
			Properties props = new Properties();
			props.setProperty("osf.svcAddr", "http://127.0.0.1:" + echo.getAddress().getPort() + "/osf");
			props.setProperty("osf.appId", "owk");
			props.setProperty("osf.appPwd", "owk-osf-pwd");
			String query = ServiceFactoryBuilder.build(props).getService(EchoService.class).query(new String[] { "a1", "b2" });
			// Splits on & and checks membership, so pair order does not matter: ids=a1&ids=b2
			// passes, and so would the reverse.
			List<String> pairs = List.of(query.split("&"));
			assertTrue(query, pairs.contains("ids=a1") && pairs.contains("ids=b2"));
		} finally {
			// Stopped in finally so the port is released even when the assertion fails.
			echo.stop(0);
		}
	}

	@Test
	public void orgUserGetsPagedLists() {
		OrgUserService ou = factory("owk-osf-pwd").getService(OrgUserService.class);
		// Both lists come from the stub's fixed records, so the expected sizes, IDs and names hold
		// only for that data.
		List<OrgInfo> orgs = ou.getOrgInfos(1, 2);
		assertEquals(2, orgs.size());
		assertEquals("D01", orgs.get(1).getOrgId());
		assertEquals("D00", orgs.get(1).getParentId());
		List<UserInfo> users = ou.getUserInfos(2, 2);
		assertEquals(1, users.size());
		assertEquals("王五", users.get(0).getUserName());
		assertEquals("D02", users.get(0).getOrgId());
	}

	@Test
	public void wfRequestTaskAttachAndApprove() throws Exception {
		WfService wf = factory("owk-osf-pwd").getService(WfService.class);
		File attach = new File(dir, "申请单.txt");
		// Writes the attachment into the temp dir. Its file name is what the request later lists
		// in files and what getAttach looks up.
		Files.write(attach.toPath(), "事假三天".getBytes(UTF_8));
		wf.addRequest("zhangsan", "请假", "家中有事", "1", "lisi", "2024-05-06", "2024-05-08", "zhangsan,lisi", "张三,李四",
				new File[] { attach });

		// The second argument acts as a date bound: a far-future value yields no tasks and an
		// early one yields the task just created.
		assertTrue(wf.getTasksByUserId("lisi", "9999-01-01").isEmpty());
		List<Task> tasks = wf.getTasksByUserId("lisi", "2000-01-01");
		// Exactly one task for lisi holds only because no other test in this class adds a request.
		assertEquals(1, tasks.size());
		Task task = tasks.get(0);
		Request req = wf.getRequestById(task.getReqId());
		assertEquals("请假", req.getSubject());
		assertEquals("zhangsan", req.getRequesterId());
		assertEquals("lisi", req.getFirstCheckId());
		assertArrayEquals(new String[] { "申请单.txt" }, req.getFiles());
		// The attachment is fetched back by file name and request ID and must equal the bytes
		// written.
		assertArrayEquals("事假三天".getBytes(UTF_8), wf.getAttach("申请单.txt", req.getReqId()));

		// Posts a result with an empty file array. The task read back afterwards must carry the
		// description and the useTime of 30.
		wf.postTaskResult(task.getTaskId(), "1", "同意", "2024-05-06 10:00:00", 30, new File[0]);
		task = wf.getTaskById(task.getTaskId());
		assertEquals("同意", task.getResultDesc());
		assertEquals(30, task.getUseTime());
		assertEquals(1, wf.getTasksByReqId(req.getReqId()).size());
		List<Approve> approves = wf.getApprovesByReqId(req.getReqId());
		assertEquals(1, approves.size());
		// The approval reports the performer by display name rather than by the user ID lisi that
		// was posted.
		assertEquals("李四", approves.get(0).getPerformer());
		assertEquals("同意", approves.get(0).getWorkLog());
	}

	@Test
	public void osfErrorAnswerThrows() {
		// An error answer from the stub must surface as a RuntimeException carrying the stub's
		// text. This is checked for both an unknown task ID and a wrong appPwd.
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> factory("owk-osf-pwd").getService(WfService.class).getTaskById("T-NONE"));
		assertTrue(e.getMessage().contains("任务不存在"));
		e = assertThrows(RuntimeException.class, () -> factory("wrong").getService(NotifyService.class).sendSms("138", "x"));
		assertTrue(e.getMessage().contains("应用认证失败"));
	}
}
