/*
 * StubServer: a small stand-in for the app's backend server (http://www.test-server.example/),
 * which cannot be had here. It is written from the app's callers (CommonEngine's paths,
 * CommonDataHandler's request fields, the controllers and entities that read the replies), and keeps
 * its state in memory, seeded at start from stubs/server/seed.json (system property stub.data).
 * Run: java -cp <classes>:gson.jar com.dralarex.educationhq.stub.StubServer [port]   (default 8090)
 */
package com.dralarex.educationhq.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** HTTP side of the stub: routing, form and multipart parsing, signature check, JSON envelope. */
public class StubServer {
	/** The app's strings.xml server_protocol_key. */
	static final String KEY = "c9f1e2a4b7d8456e";

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private volatile StubApi api;

	private StubServer(int port, StubData data) throws IOException {
		api = new StubApi(data);
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts a server with fresh seed state; port 0 takes any free port. */
	public static StubServer start(int port) {
		try {
			return new StubServer(port, seed());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static StubData seed() throws IOException {
		return StubData.load(new File(System.getProperty("stub.data", "stubs/server/seed.json")));
	}

	/** Drops every change and goes back to the seed state (a test's own call, between tests). */
	public void reset() {
		try {
			api = new StubApi(seed());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The phone code last sent to cellPhone and not used yet (what the SMS would say), or null. */
	public String getCheckCode(String cellPhone) {
		return api.checkCode(cellPhone);
	}

	public static void main(String[] args) {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("StubServer listening on port " + server.getPort());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			// the raw target: URI would read "//api/..." as a host name
			String target = ex.getRequestURI().toString();
			int mark = target.indexOf('?');
			String path = (mark < 0 ? target : target.substring(0, mark)).replaceAll("/{2,}", "/");
			Map<String, String> query = form(mark < 0 ? null : target.substring(mark + 1));
			String host = ex.getRequestHeaders().getFirst("Host");
			String site = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
			if (path.startsWith("/api/") && path.endsWith(".do") && !path.endsWith("/viewGradeDetail.do")) {
				api(ex, path, query, site);
				return;
			}
			String html = api.page(path, query);
			if (html != null) {
				send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] file = api.file(path);
			if (file != null) {
				send(ex, 200, "image/png", file);
			} else {
				send(ex, 404, "text/plain; charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void api(HttpExchange ex, String path, Map<String, String> fields, String site) throws IOException {
		byte[] upload = null;
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (type.toLowerCase().startsWith("multipart/form-data") && b.find()) {
				upload = multipart(body, b.group(1), fields);
			} else {
				fields.putAll(form(new String(body, StandardCharsets.UTF_8)));
			}
		}
		String data = fields.get("data");
		String t = fields.containsKey("t") ? fields.get("t") : fields.get("timestamp");
		String s = fields.containsKey("s") ? fields.get("s") : fields.get("sign");
		if (data == null || t == null || s == null || !s.equalsIgnoreCase(md5("data=" + data + "&key=" + KEY + "&timestamp=" + t))) {
			json(ex, 200, false, "401", "签名错误");
			return;
		}
		JsonElement q;
		try {
			q = JsonParser.parseString(data);
		} catch (RuntimeException e) {
			q = null;
		}
		if (q == null || !q.isJsonObject()) {
			json(ex, 200, false, "400", "参数错误");
			return;
		}
		StubApi.Reply r = api.call(path, new StubApi.Req((JsonObject) q, upload, site));
		if (r == null) {
			json(ex, 404, false, "404", "接口不存在");
		} else {
			json(ex, 200, r.ok, r.ok ? "200" : "400", r.message);
		}
	}

	/** Puts the text parts into fields and returns the bytes of the file part headPicpath, if any. */
	private static byte[] multipart(byte[] body, String boundary, Map<String, String> fields) {
		byte[] upload = null;
		String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
		String delim = "--" + boundary;
		int pos = all.indexOf(delim);
		while (pos >= 0 && !all.startsWith("--", pos + delim.length())) {
			int start = all.indexOf("\r\n", pos) + 2;
			int end = all.indexOf("\r\n" + delim, start);
			int split = all.indexOf("\r\n\r\n", start);
			if (end < 0 || split < 0 || split > end) break;
			String headers = all.substring(start, split);
			byte[] content = all.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
			Matcher name = NAME.matcher(headers);
			if (name.find()) {
				if (FILENAME.matcher(headers).find()) {
					if (name.group(1).equals("headPicpath") && content.length > 0) upload = content;
				} else {
					fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = end + 2;
		}
		return upload;
	}

	private static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<>();
		if (text == null || text.isEmpty()) return map;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void json(HttpExchange ex, int status, boolean result, String code, Object message) throws IOException {
		Map<String, Object> envelope = new LinkedHashMap<>();
		envelope.put("result", result);
		envelope.put("code", code);
		envelope.put("message", message);
		send(ex, status, "application/json; charset=UTF-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
