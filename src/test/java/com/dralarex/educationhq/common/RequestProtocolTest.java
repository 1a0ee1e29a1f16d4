package com.dralarex.educationhq.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.controller.LoginController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed request fields and the reply envelope, as CommonDataHandler and the controllers build and read them. */
@RunWith(RobolectricTestRunner.class)
public class RequestProtocolTest {

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, d));
	}

	private static void assertSigned(Map<String, String> form) throws Exception {
		String key = RuntimeEnvironment.getApplication().getString(R.string.server_protocol_key);
		assertEquals(md5("data=" + form.get("data") + "&key=" + key + "&timestamp=" + form.get("t")), form.get("s"));
	}

	@Test
	public void signsTheExactDataSentWithTheCommonFields() throws Exception {
		ConfigDao.getInstance().setUserId(42);
		Map<String, String> form = new CommonDataHandler().getLoginParams("张三", "secret", 0);

		assertSigned(form);
		JSONObject data = new JSONObject(form.get("data"));
		assertEquals("张三", data.getString("userName"));
		assertEquals(42, data.getLong("u"));
		assertEquals(20001, data.getInt("l"));
		assertEquals(1, data.getInt("c"));
		assertEquals(3, data.getInt("d"));
		assertEquals("1.0", data.getString("v"));
		assertEquals(form.get("t"), data.getString("t"));
	}

	@Test
	public void loginReplyEnvelopeIsParsedIntoTheStoredUser() throws Exception {
		final Map<String, String> received = new HashMap<String, String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				String[] kv = pair.split("=", 2);
				received.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
			}
			byte[] reply = "{\"result\":true,\"code\":\"0\",\"message\":{\"userId\":1234567890123,\"imgServer\":\"http://img.example\"}}"
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		System.setProperty("educationhq.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		try {
			final AtomicReference<Object> result = new AtomicReference<Object>();
			LoginController.getInstance().login("张三", "secret", 0, data -> result.set(data == null ? "null" : data));
			for (int i = 0; i < 200 && result.get() == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}

			assertTrue(result.get() instanceof JsonResultEntity);
			assertSigned(received);
			assertEquals("secret", new JSONObject(received.get("data")).getString("passWord"));
			assertEquals(1234567890123L, ConfigDao.getInstance().getUserId());
			assertEquals("http://img.example", ConfigDao.getInstance().getImgServer());
		} finally {
			server.stop(0);
		}
	}
}
