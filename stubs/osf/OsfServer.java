/*
 * OSF 服务器替身（stand-in）：不是真正的 OSF 服务器，只供本地开发和测试时代替它。
 * 用 JDK 自带的 HTTP 服务器应答 007_client 三个服务接口（notify、ou、wf）声明的全部 URI，
 * 按 ProxyServiceFactory 的约定回答 {"success":…,"message":…}（getAttach 回答附件）。
 *
 * 启动（在仓库根目录）：java stubs/osf/OsfServer.java [端口，默认8090] [发件箱文件，默认stubs/osf/outbox.log]
 * 服务地址 osf.svcAddr = http://127.0.0.1:端口/osf ；应用认证 osf.appId/osf.appPwd 及组织、用户数据见 stubs/osf/osf-data.txt。
 * 短信、邮件不真正发出：打印到标准输出并追加到发件箱文件。流程（wf）的申请、任务、审批和上传的文件只保存在内存中，
 * 附件按 getAttach(filename, path) 取回，path 为申请编号（addRequest 上传的文件）或任务编号（postTaskResult 上传的文件）。
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class OsfServer {
	private static final String PREFIX = "/osf/svc/";
	private static final Map<String, List<Map<String, Object>>> data = new HashMap<>();
	private static final Map<String, Map<String, Object>> requests = new LinkedHashMap<>();
	private static final Map<String, Map<String, Object>> tasks = new LinkedHashMap<>();
	private static final List<Map<String, Object>> approves = new ArrayList<>();
	private static final Map<String, byte[]> files = new HashMap<>();
	private static Path outbox;
	private static int seq;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		outbox = Paths.get(args.length > 1 ? args[1] : "stubs/osf/outbox.log");
		for (String line : Files.readAllLines(Paths.get("stubs/osf/osf-data.txt"), UTF_8)) {
			String[] kv = line.trim().split("\\s+", 2);
			if (kv.length < 2 || kv[0].startsWith("#")) continue;
			Map<String, Object> row = new LinkedHashMap<>();
			for (String f : kv[1].split(";")) {
				String[] p = f.split("=", 2);
				row.put(p[0], p.length > 1 ? p[1] : "");
			}
			data.computeIfAbsent(kv[0], k -> new ArrayList<>()).add(row);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PREFIX, OsfServer::handle);
		server.start();
		System.out.println("OSF 替身已启动：http://127.0.0.1:" + port + "/osf ，发件箱 " + outbox.toAbsolutePath());
	}

	private static void handle(HttpExchange ex) throws IOException {
		Object msg;
		boolean ok = true;
		try {
			Map<String, List<String>> p = new HashMap<>();
			Map<String, byte[]> up = new LinkedHashMap<>();
			parse(ex, p, up);
			String op = ex.getRequestURI().getPath().substring(PREFIX.length());
			boolean authed = data.get("app").stream()
					.anyMatch(a -> a.get("osf.appId").equals(one(p, "osf.appId")) && a.get("osf.appPwd").equals(one(p, "osf.appPwd")));
			if (!authed) throw new IllegalArgumentException("应用认证失败：" + one(p, "osf.appId"));
			if (op.equals("wf/getAttach")) {
				String name = one(p, "filename");
				byte[] b = files.get(one(p, "path") + "/" + name);
				if (b == null) throw new IllegalArgumentException("文件不存在：" + one(p, "path") + "/" + name);
				ex.getResponseHeaders().add("Content-disposition", "attachment; filename=\"" + URLEncoder.encode(name, UTF_8) + "\"");
				send(ex, "application/octet-stream", b);
				return;
			}
			msg = call(op, p, up);
			if (msg == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
		} catch (Exception e) {
			ok = false;
			msg = e.getMessage();
		}
		send(ex, "application/json;charset=utf-8", json(row("success", ok, "message", msg)).getBytes(UTF_8));
	}

	private static Object call(String op, Map<String, List<String>> p, Map<String, byte[]> up) throws IOException {
		switch (op) {
		case "notify/sendSMS":
		case "notify/sendSMS2Multi":
			return record("短信", all(p, "phoneAddress", "phoneAddresses"), null, one(p, "phoneMessage"), up);
		case "notify/sendEmail":
		case "notify/sendEmail2Multi":
		case "notify/sendEmailWithAttachs":
		case "notify/sendEmailWithAttachs2Multi":
			return record("邮件", all(p, "mailAddress", "mailAddresses"), one(p, "mailTitle"), one(p, "mailMessage"), up);
		case "ou/getOrgInfos":
			return page(data.get("org"), p);
		case "ou/getUserInfos":
			return page(data.get("user"), p);
		case "wf/addRequest":
			String reqId = "R" + (++seq), taskId = "T" + (++seq);
			requests.put(reqId, row("reqId", reqId, "requesterId", one(p, "requesterID"), "subject", one(p, "subject"),
					"detail", one(p, "detail"), "urgency", one(p, "urgency"), "firstCheckId", one(p, "firstCheckID"),
					"startTime", one(p, "startTime"), "endTime", one(p, "endTime"), "userIds", one(p, "userIDs"),
					"userNames", one(p, "userNames"), "files", store(reqId, up)));
			tasks.put(taskId, row("taskId", taskId, "reqId", reqId, "userId", one(p, "firstCheckID"),
					"beginDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "status", "0", "files", Collections.emptyList()));
			return reqId;
		case "wf/getRequestById":
			return find(requests, one(p, "reqId"), "申请");
		case "wf/getApprovesByReqId":
			return filter(approves, "brId", one(p, "reqId"));
		case "wf/getTasksByReqId":
			return filter(tasks.values(), "reqId", one(p, "reqId"));
		case "wf/getTasksByUserId":
			String begin = one(p, "beginDate") == null ? "" : one(p, "beginDate");
			return filter(tasks.values(), "userId", one(p, "userId")).stream()
					.filter(t -> t.get("beginDate").toString().compareTo(begin) >= 0).collect(Collectors.toList());
		case "wf/getTaskById":
			return find(tasks, one(p, "taskId"), "任务");
		case "wf/postTaskResult":
			Map<String, Object> t = find(tasks, one(p, "taskId"), "任务");
			for (String k : new String[] { "status", "resultDesc", "finishTime", "useTime" }) t.put(k, one(p, k));
			t.put("files", store(one(p, "taskId"), up));
			String userId = (String) t.get("userId");
			String performer = data.get("user").stream().filter(u -> u.get("userId").equals(userId))
					.map(u -> (String) u.get("userName")).findFirst().orElse(userId);
			approves.add(row("brId", t.get("reqId"), "seqId", String.valueOf(filter(approves, "brId", t.get("reqId")).size() + 1),
					"performerId", userId, "performer", performer, "performTime", one(p, "finishTime"),
					"workLog", one(p, "resultDesc"), "remark", one(p, "status")));
			return "处理结果已记录";
		default:
			return null;
		}
	}

	/** 记录一条短信或邮件：打印并追加到发件箱文件 */
	private static String record(String kind, List<String> to, String title, String text, Map<String, byte[]> up) throws IOException {
		StringBuilder sb = new StringBuilder("[" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "] ")
				.append(kind).append(" -> ").append(String.join(", ", to)).append('\n');
		if (title != null) sb.append("标题：").append(title).append('\n');
		up.forEach((name, b) -> sb.append("附件：").append(name).append("（").append(b.length).append(" 字节）\n"));
		sb.append("内容：").append(text).append("\n----\n");
		System.out.print(sb);
		Files.write(outbox, sb.toString().getBytes(UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		return kind + "已发送";
	}

	private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, List<String>> p) {
		int size = Integer.parseInt(one(p, "pageSize")), from = (Integer.parseInt(one(p, "pageIndex")) - 1) * size;
		return rows.subList(Math.min(Math.max(from, 0), rows.size()), Math.min(Math.max(from + size, 0), rows.size()));
	}

	private static List<String> store(String path, Map<String, byte[]> up) {
		up.forEach((name, b) -> files.put(path + "/" + name, b));
		return new ArrayList<>(up.keySet());
	}

	private static Map<String, Object> find(Map<String, Map<String, Object>> rows, String id, String what) {
		if (!rows.containsKey(id)) throw new IllegalArgumentException(what + "不存在：" + id);
		return rows.get(id);
	}

	private static List<Map<String, Object>> filter(Collection<Map<String, Object>> rows, String key, Object value) {
		return rows.stream().filter(r -> r.get(key).equals(value)).collect(Collectors.toList());
	}

	private static String one(Map<String, List<String>> p, String key) {
		return p.containsKey(key) ? p.get(key).get(0) : null;
	}

	private static List<String> all(Map<String, List<String>> p, String... keys) {
		List<String> values = new ArrayList<>();
		for (String k : keys) values.addAll(p.getOrDefault(k, Collections.emptyList()));
		return values;
	}

	private static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** 读取请求参数：GET 查询串、POST 表单或 multipart（带 filename 的部分为上传文件） */
	private static void parse(HttpExchange ex, Map<String, List<String>> p, Map<String, byte[]> up) throws IOException {
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
		if (!ct.startsWith("multipart/form-data")) {
			for (String pair : (body + "&" + ex.getRequestURI().getRawQuery()).split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) p.computeIfAbsent(URLDecoder.decode(kv[0], UTF_8), k -> new ArrayList<>()).add(URLDecoder.decode(kv[1], UTF_8));
			}
			return;
		}
		Pattern name = Pattern.compile("; name=\"([^\"]*)\""), fileName = Pattern.compile("filename=\"([^\"]*)\"");
		for (String part : body.split(Pattern.quote("--" + ct.substring(ct.indexOf("boundary=") + 9)))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = new String(part.substring(0, h).getBytes(ISO_8859_1), UTF_8);
			byte[] value = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
			Matcher n = name.matcher(head), f = fileName.matcher(head);
			String file = null;
			while (f.find()) file = f.group(1); // 客户端把文件名写了两遍，最后一个是 UTF-8 的
			if (!n.find()) continue;
			if (file != null) up.put(file, value);
			else p.computeIfAbsent(n.group(1), k -> new ArrayList<>()).add(new String(value, UTF_8));
		}
	}

	private static void send(HttpExchange ex, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	private static String json(Object o) {
		if (o == null) return "null";
		if (o instanceof Boolean) return o.toString();
		if (o instanceof Map) return ((Map<?, ?>) o).entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
				.collect(Collectors.joining(",", "{", "}"));
		if (o instanceof Collection) return ((Collection<?>) o).stream().map(OsfServer::json).collect(Collectors.joining(",", "[", "]"));
		StringBuilder sb = new StringBuilder("\"");
		for (char c : o.toString().toCharArray()) sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return sb.append('"').toString();
	}
}
