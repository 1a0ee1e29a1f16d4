package com.dralarex.educationhq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.stub.StubServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared test set-up: one replacement server for the whole run, and a fresh settings store per test. */
public class TestSupport {

	private static StubServer server;

	/**
	 * The app reads its server address once, so every test shares one server, started on first use
	 * and put back to its seed state for each test. ConfigDao keeps the first test's preferences in a
	 * static: it is dropped so each test starts afresh.
	 */
	public static StubServer server() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
			System.setProperty("educationhq.server", server.getBaseUrl());
		} else {
			server.reset();
		}
		Field instance = ConfigDao.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return server;
	}

	/** Runs the main looper until the condition holds (server replies arrive on background threads). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}
}
