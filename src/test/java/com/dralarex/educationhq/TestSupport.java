package com.dralarex.educationhq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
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
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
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
			// the pom's fixed port, so that a server stopped by serverDown comes back where the app looks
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

	/** The network fails: the server stops, and the next test's server() starts it again on its port. */
	public static void serverDown() {
		server.stop();
		server = null;
	}

	/** Pulls the list down past its refresh header and lets it go. */
	public static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 40; y <= 400; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/** Taps the list's 查看更多 footer. */
	public static void loadMore(ListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content).performClick();
	}

	/** Waits for the network error toast, then checks that the list's pull header and load-more footer have stopped. */
	public static void assertStoppedAfterError(ListView list) throws InterruptedException {
		waitForToast("网络或服务异常，请稍后再试");
		assertEquals(0, headerHeight(list));
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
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

	/** The banner turns by itself every five seconds while shown, and no more once its screen is closed. */
	public static void assertTurnsOnlyWhileShown(ViewPager banner, ActivityController<?> screen) {
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(1, banner.getCurrentItem());
		screen.pause().stop().destroy();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(1, banner.getCurrentItem());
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

	/** The height of a pull-to-refresh list's header: 0 once no refresh is under way. */
	public static int headerHeight(ListView list) {
		return list.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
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
