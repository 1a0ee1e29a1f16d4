/*
 * Checks the request protocol against the stub server that TestSupport starts. One test rebuilds
 * the MD5 signature over the login form's data, key and timestamp, then reads the common fields
 * back out of the data JSON. The other sends a real controller request and checks that the reply
 * reaches the callback as the controller's typed entity.
 */
package com.dralarex.educationhq.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.TestSupport;
import com.dralarex.educationhq.controller.ActivityController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.HotActivityEntity;
import com.dralarex.educationhq.entity.HotActivityListEntity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed request fields and the reply envelope, as CommonDataHandler and the controllers build and read them. */
@RunWith(RobolectricTestRunner.class)
public class RequestProtocolTest {

	@Before
	public void setUp() throws Exception {
		// Resets the stub server to its seed and drops ConfigDao's cached instance, so the user id
		// set in a test starts from a fresh store.
		TestSupport.server();
	}

	private static String md5(String s) throws Exception {
		// The digest is taken over the UTF-8 bytes, so the Chinese user name in the data hashes
		// the same way the app encodes it.
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		// The digest bytes are read as a positive BigInteger and printed as 32 lowercase hex
		// digits. The %032x width keeps leading zeros: a digest whose first byte is 0x0a prints as
		// "0a…", where a plain toString(16) would drop the zero.
		return String.format("%032x", new BigInteger(1, d));
	}

	@Test
	public void signsTheExactDataSentWithTheCommonFields() throws Exception {
		// Set before the form is built, so the stored id can be seen copied into the data field
		// "u".
		ConfigDao.getInstance().setUserId(42);
		Map<String, String> form = new CommonDataHandler().getLoginParams("张三", "secret", 0);

		String key = RuntimeEnvironment.getApplication().getString(R.string.server_protocol_key);
		// The signed text joins the form's own "data" and "t" values with the key in the fixed
		// order data, key, timestamp. Any change to that order or to the joining text makes the
		// hash differ.
		assertEquals(md5("data=" + form.get("data") + "&key=" + key + "&timestamp=" + form.get("t")), form.get("s"));
		JSONObject data = new JSONObject(form.get("data"));
		assertEquals("张三", data.getString("userName"));
		assertEquals(42, data.getLong("u"));
		assertEquals(20001, data.getInt("l"));
		assertEquals(1, data.getInt("c"));
		assertEquals(3, data.getInt("d"));
		assertEquals("1.0", data.getString("v"));
		// The timestamp goes out twice, as the form field "t" and inside data, and the two must
		// match.
		assertEquals(form.get("t"), data.getString("t"));
	}

	@Test
	public void replyEnvelopeIsParsedIntoTheControllersEntity() throws Exception {
		final AtomicReference<Object> result = new AtomicReference<Object>();
		ActivityController.getInstance().getHotActivity(data -> result.set(data));
		// The callback fires after the reply comes back off the main thread, so waitFor keeps
		// idling the main looper until the reference is filled, and fails after its time limit.
		TestSupport.waitFor(() -> result.get() != null);

		assertTrue(result.get() instanceof HotActivityEntity);
		HotActivityListEntity first = ((HotActivityEntity) result.get()).getHotActivityList().get(0);
		assertEquals(1, first.getId());
		assertEquals("新员工入职讲座", first.getName());
		// A value in seconds since the epoch would be about a thousand times smaller than this
		// threshold, so the check tells the two units apart.
		assertTrue("epoch milliseconds", first.getStartDate() > 1000000000000L);
	}
}
