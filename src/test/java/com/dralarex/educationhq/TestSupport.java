package com.dralarex.educationhq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dralarex.educationhq.controller.LoginController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.stub.StubServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowToast;

/** Shared test set-up: one replacement server for the whole run, a fresh settings store per test, and waits. */
public class TestSupport {

	private static StubServer server;

	/**
	 * The app reads its server address once, when the app starts (the pom sets it to the port it
	 * reserves), so every test shares one server, started on first use and put back to its seed state
	 * for each test. ConfigDao keeps the first test's preferences in a
	 * static: it is dropped so each test starts afresh (past the first-use guide).
	 */
	public static StubServer server() throws Exception {
		if (server == null) {
			server = StubServer.start(Integer.getInteger("stub.port", 0));
			System.setProperty("educationhq.server", server.getBaseUrl());
		} else {
			server.reset();
		}
		Field instance = ConfigDao.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return server;
	}

	/** Puts the server back to its seed with this test's own records added (more rows than a page holds, say). */
	public static void reseed(Consumer<JsonObject> change) throws Exception {
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8))
				.getAsJsonObject();
		change.accept(seed);
		File copy = File.createTempFile("seed", ".json");
		copy.deleteOnExit();
		Files.write(copy.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("stub.data", copy.getPath());
		try {
			server.reset();
		} finally {
			System.clearProperty("stub.data");
		}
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

	public static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the activity starts the target screen, and gives its intent. */
	public static Intent waitForStart(Activity activity, Class<?> target) throws InterruptedException {
		AtomicReference<Intent> started = new AtomicReference<Intent>();
		waitFor(() -> {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
				started.set(next);
			}
			return started.get() != null;
		});
		return started.get();
	}

	/** The view with this id that is on screen: hidden tabs and list rows may hold the same id. */
	public static View shown(Activity activity, int id) {
		return shown(activity.getWindow().getDecorView(), id);
	}

	private static View shown(View view, int id) {
		if (view.getId() == id && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The text of the shown TextView with this id, or null. */
	public static String text(Activity activity, int id) {
		TextView view = (TextView) shown(activity, id);
		return view == null ? null : view.getText().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Logs in through the app's controller (storing userId and imgServer) and gives the reply envelope. */
	public static JsonResultEntity login(String user, String password) throws InterruptedException {
		AtomicReference<Object> reply = new AtomicReference<Object>();
		LoginController.getInstance().login(user, password, 0, data -> reply.set(data));
		waitFor(() -> reply.get() != null);
		return (JsonResultEntity) reply.get();
	}
}
