package replacement;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.map.ObjectMapper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The app's HTTP hosts. The JVM's http.proxyHost/http.proxyPort send every request for them here;
 * they are told apart by path only. JSON goes out as application/json, numbers as the clients cast
 * them (codes as ints, times as epoch milliseconds, which are longs).
 */
class WebService implements HttpHandler {
	private final ReplacementServer server;
	private final HttpServer http;
	private final ObjectMapper json = new ObjectMapper();

	WebService(ReplacementServer server) throws Exception {
		this.server = server;
		http = HttpServer.create(new InetSocketAddress(server.host, 0), 0);
		http.createContext("/", this);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(new java.util.concurrent.ThreadFactory() {
			public Thread newThread(Runnable task) {
				Thread thread = new Thread(task, "replacement-http");
				thread.setDaemon(true);
				return thread;
			}
		}));
		http.start();
	}

	int port() {
		return http.getAddress().getPort();
	}

	public void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
			if (exchange.getRequestMethod().equals("POST")) {
				params.putAll(form(new String(readAll(exchange.getRequestBody()), "UTF-8")));
			}
			Matcher video = Pattern.compile("/video/([^/?]+)").matcher(path);
			if (video.matches()) {
				sendVideo(exchange, video.group(1));
				return;
			}
			Object reply;
			synchronized (server) {
				reply = answer(exchange.getRequestMethod(), path, params);
			}
			if (reply == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = json.writeValueAsBytes(reply);
				exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	/** The JSON reply (a map) to the request, or null for an unknown path. */
	private Object answer(String method, String path, Map<String, String> p) throws Exception {
		Matcher m;
		if (path.equals("/showp.html")) {
			return map("p", server.host);
		} else if ((m = match("/user/([^/]+)/([^/]+)/unbind\\.do", path)) != null) {
			ReplacementServer.Account user = server.accounts.get(m.group(1));
			if (user == null) {
				return map("code", 10);
			} else if (!user.userKey.equals(m.group(2))) {
				return map("code", 11);
			} else if (user.unbindsLeft <= 0) {
				return map("code", 12);
			}
			user.unbindsLeft--;
			user.phoneId = null;
			return map("code", 1);
		} else if ((m = match("/user/([^/]+)/([^/]+)\\.do", path)) != null) {
			ReplacementServer.Account user = server.accounts.get(m.group(1));
			if (user == null) {
				return map("code", 10);
			}
			user.userKey = m.group(2);
			return map("code", 1);
		} else if ((m = match("/note/user/([^/]+)\\.do", path)) != null) {
			return method.equals("POST") ? putNotes(m.group(1), p) : getNotes(m.group(1), p);
		} else if ((m = match("/note/question/(\\d+)\\.do", path)) != null) {
			return comments(Integer.parseInt(m.group(1)), p);
		} else if ((m = match("/note/question/(\\d+)/praise\\.do", path)) != null) {
			return praise(Integer.parseInt(m.group(1)), p);
		} else if ((m = match("/catalog/(\\d+)\\.do", path)) != null) {
			return catalog(Integer.parseInt(m.group(1)), p.get("username"), -1);
		} else if ((m = match("/videolist/(\\d+)\\.do", path)) != null) {
			return catalog(number(p.get("productId")), p.get("username"), Integer.parseInt(m.group(1)));
		} else if (path.equals("/update/ZHONGYIZONGHE.json")) {
			return map("versionCode", server.latestVersionCode, "versionName", server.latestVersionName, "url",
					"http://www.edu-service.example/update/ZHONGYIZONGHE.apk");
		}
		return null;
	}

	/** The user's notes changed after "time", deleted ones with Status 0. */
	private Object getNotes(String account, Map<String, String> p) {
		ReplacementServer.Account user = server.accounts.get(account);
		if (user == null || user.phoneId != null && !user.phoneId.equals(p.get("phoneId"))) {
			return map("code", 11);
		}
		long after = p.containsKey("time") ? Long.parseLong(p.get("time")) : 0;
		List<Object> list = new ArrayList<Object>();
		for (ReplacementServer.Note note : server.notes) {
			if (note.account.equals(account) && note.time > after) {
				list.add(map("QuestionID", String.valueOf(note.questionId), "Favorite", note.praisers.size(),
						"Content", note.content, "Time", note.time, "Status", note.status));
			}
		}
		return map("code", 1, "list", list);
	}

	/** Stores the notes of the JSON list (OperFlag 1 add or change, 2 delete), all with one new time. */
	@SuppressWarnings("unchecked")
	private Object putNotes(String account, Map<String, String> p) throws Exception {
		ReplacementServer.Account user = server.accounts.get(account);
		if (user == null || user.phoneId != null && !user.phoneId.equals(p.get("phoneId")) || p.get("notes") == null) {
			return map("code", 11);
		}
		long time = server.nextTime();
		for (Map<String, Object> item : (List<Map<String, Object>>) json.readValue(p.get("notes"), List.class)) {
			ReplacementServer.Note note = server.note(account, Integer.parseInt(String.valueOf(item.get("QuestionId"))), true);
			boolean delete = Integer.valueOf(2).equals(item.get("OperFlag"));
			note.status = delete ? 0 : 1;
			note.content = delete || item.get("MyNote") == null ? "" : (String) item.get("MyNote");
			note.time = time;
			if (delete) {
				note.praisers.clear();
			}
		}
		return map("code", 1, "time", time);
	}

	/** All users' notes on the question, newest first. */
	private Object comments(int questionId, Map<String, String> p) {
		ReplacementServer.Account reader = server.accounts.get(p.get("username"));
		if (reader != null && reader.phoneId != null && !reader.phoneId.equals(p.get("phoneId"))) {
			return map("code", 11);
		}
		List<Object> list = new ArrayList<Object>();
		for (ReplacementServer.Note note : server.notes) {
			if (note.questionId == questionId && note.status == 1) {
				list.add(map("QuestionID", String.valueOf(questionId), "Content", note.content, "Username", note.account,
						"hideUsername", hide(note.account), "TIME", note.time, "Favorite", note.praisers.size(),
						"isFavorite", note.praisers.contains(p.get("username")) ? 1 : 0));
			}
		}
		java.util.Collections.sort(list, new java.util.Comparator<Object>() {
			public int compare(Object a, Object b) {
				return Long.compare((Long) ((Map<?, ?>) b).get("TIME"), (Long) ((Map<?, ?>) a).get("TIME"));
			}
		});
		return map("code", 1, "list", list);
	}

	/** 1 praised, 14 praised before, 15 one's own note, 11 another phone, 10 no such note. */
	private Object praise(int questionId, Map<String, String> p) {
		String username = p.get("username");
		ReplacementServer.Account reader = server.accounts.get(username);
		if (reader == null || reader.phoneId != null && !reader.phoneId.equals(p.get("phoneId"))) {
			return map("code", 11);
		}
		ReplacementServer.Note note = server.note(String.valueOf(p.get("nusername")), questionId, false);
		if (note == null || note.status != 1) {
			return map("code", 10);
		} else if (note.account.equals(username)) {
			return map("code", 15);
		} else if (!note.praisers.add(username)) {
			return map("code", 14);
		}
		return map("code", 1);
	}

	/**
	 * The product's course tree (node -1), or the videos of one node. Courses are sold: noUser for
	 * an unknown user, noRole unless the user bought the product.
	 */
	private Object catalog(int productId, String username, int node) {
		Map<Integer, Object[]> courses = server.bank.courses(productId);
		ReplacementServer.Account user = server.accounts.get(username);
		if (courses.isEmpty() || server.withdrawn.contains(productId)) {
			return map("success", false, "error", "noCourse");
		} else if (user == null) {
			return map("success", false, "error", "noUser");
		} else if (!user.courses.contains(productId)) {
			return map("success", false, "error", "noRole");
		}
		List<Object> list = new ArrayList<Object>();
		if (node != -1) {
			for (Object[] row : server.bank.rows("SELECT Title, VideoId FROM Video WHERE NodeId = ? ORDER BY rowid", node)) {
				list.add(map("title", row[0], "videoId", row[1]));
			}
			return map("success", true, "list", list);
		}
		for (Map.Entry<Integer, Object[]> root : courses.entrySet()) {
			List<Object> subs = new ArrayList<Object>();
			@SuppressWarnings("unchecked")
			Map<Integer, String> children = (Map<Integer, String>) root.getValue()[1];
			for (Map.Entry<Integer, String> child : children.entrySet()) {
				subs.add(map("subId", child.getKey(), "subTitle", child.getValue()));
			}
			list.add(map("parentId", root.getKey(), "parentTitle", root.getValue()[0], "subs", subs));
		}
		return map("success", true, "list", list);
	}

	/** The video's bytes (Size bytes made from its id and title), from the Range start when one is asked. */
	private void sendVideo(HttpExchange exchange, String videoId) throws Exception {
		List<Object[]> rows = server.bank.rows("SELECT Title, Size FROM Video WHERE VideoId = ?", videoId);
		if (rows.isEmpty()) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		byte[] pattern = (videoId + " " + rows.get(0)[0] + "\n").getBytes("UTF-8");
		int size = ((Number) rows.get(0)[1]).intValue();
		int start = 0;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d+-")) {
			start = Math.min(size, Integer.parseInt(range.substring(6, range.length() - 1)));
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (size - 1) + "/" + size);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(range == null ? 200 : 206, size - start);
		OutputStream out = exchange.getResponseBody();
		for (int i = start; i < size; i++) {
			if (i == size / 2 && i > start) {
				out.flush();
				server.awaitVideos();
			}
			out.write(pattern[i % pattern.length]);
		}
	}

	private static String hide(String account) {
		return account.length() >= 7 ? account.substring(0, 3) + "****" + account.substring(account.length() - 4)
				: account.substring(0, Math.min(1, account.length())) + "***";
	}

	private static Matcher match(String regex, String path) {
		Matcher m = Pattern.compile(regex).matcher(path);
		return m.matches() ? m : null;
	}

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private static Map<String, String> form(String text) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		if (text != null && text.length() > 0) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return form;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text);
		} catch (Exception e) {
			return -1;
		}
	}
}
