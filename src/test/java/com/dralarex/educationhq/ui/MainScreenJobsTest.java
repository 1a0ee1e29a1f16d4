/*
 * Drives MainActivity and the app-wide jobs around it, logged in as zhangsan with the start guide
 * skipped. The tests switch between the four tabs, also after the activity is recreated. They
 * check that the training tab's guide overlay shows once and then clears the isFirstTrain flag.
 * They fake the installed version code to bring up or hold back the update offer. They also send a
 * push broadcast that must raise a notification. trainRows reads the training list's size for
 * several of these tests.
 */
package com.dralarex.educationhq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dralarex.educationhq.R;
import com.dralarex.educationhq.TestSupport;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.TrainCourseItemEntity;
import com.dralarex.educationhq.stub.StubServer;
import com.dralarex.educationhq.ui.activity.MainActivity;
import com.dralarex.educationhq.ui.activity.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen: its four tabs, the training guide, the update check and the new-course push. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// The server is kept for its base url, which the update test expects in the download link.
		server = TestSupport.server();
		ConfigDao.getInstance().setFirstUse(false);
		TestSupport.login("zhangsan", "123456");
	}

	/** Rows in the training tab's list (its header and footer left out), or -1 while it isn't shown. */
	private static int trainRows(Activity main) {
		ListView list = (ListView) TestSupport.shown(main, R.id.course_list);
		// Subtracts the header and the footer, so a count of 5 means 3 data rows.
		return list == null ? -1 : list.getCount() - 2;
	}

	@Test
	public void switchBetweenTheFourTabs() throws Exception {
		// Clears the first-train flag, so the training tab shows its list rather than the guide.
		ConfigDao.getInstance().setFirstTrain(false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> "新员工入职讲座".equals(TestSupport.text(main, R.id.tv_author)));

		main.findViewById(R.id.tabtwobg).performClick();
		TestSupport.waitFor(() -> trainRows(main) > 0);
		ListView trainList = (ListView) TestSupport.shown(main, R.id.course_list);
		// Position 0 is the header, so position 1 holds the first course.
		assertEquals("新员工岗前培训班", ((TrainCourseItemEntity) trainList.getItemAtPosition(1)).getName());

		main.findViewById(R.id.tabthreebg).performClick();
		TestSupport.waitFor(() -> "Java基础入门".equals(TestSupport.text(main, R.id.tv_title)));

		main.findViewById(R.id.tabfourbg).performClick();
		TestSupport.waitFor(() -> "zhangsan".equals(TestSupport.text(main, R.id.tv_name)));
	}

	/** Turning the device builds the screen anew; its tabs still switch. */
	@Test
	public void switchTabsAfterTheScreenTurns() throws Exception {
		ConfigDao.getInstance().setFirstTrain(false);
		// recreate() destroys and rebuilds the activity, as a configuration change does.
		MainActivity turned = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		turned.findViewById(R.id.tabtwobg).performClick();
		TestSupport.waitFor(() -> trainRows(turned) > 0);
	}

	@Test
	public void theTrainingTabGuideShowsOnce() throws Exception {
		// The first-train flag is left as it was, so the guide appears.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View guide = main.findViewById(R.id.rl_guide);
		assertEquals(View.GONE, guide.getVisibility());
		main.findViewById(R.id.tabtwobg).performClick();
		TestSupport.waitFor(() -> guide.getVisibility() == View.VISIBLE);
		// While the guide shows, the list stays empty. The course load waits for the start button.
		assertEquals(0, trainRows(main));

		main.findViewById(R.id.btn_guide_start).performClick();
		assertEquals(View.GONE, guide.getVisibility());
		assertFalse(ConfigDao.getInstance().getIsFirstTrain());
		TestSupport.waitFor(() -> trainRows(main) > 0);

		// A new MainActivity reads the cleared flag and shows the list without the guide.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		again.findViewById(R.id.tabtwobg).performClick();
		TestSupport.waitFor(() -> trainRows(again) > 0);
		assertEquals(View.GONE, again.findViewById(R.id.rl_guide).getVisibility());
	}

	@Test
	public void checkForAnUpdate() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// Version code 0 makes the server's version newer, so start-up offers the update.
		installed.versionCode = 0;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.me_tips_confirm_update_nor, "1.0"), shadowOf(offer).getMessage().toString());
		// Accepting starts an ACTION_VIEW intent on the apk's download url from the server.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(server.getBaseUrl() + "download/educationhq.apk", download.getDataString());

		// With version code 1, the check in the settings screen reports no update.
		installed.versionCode = 1;
		SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
		settings.findViewById(R.id.rel_bbgx).performClick();
		TestSupport.waitForToast(app.getString(R.string.me_update_null));
	}

	@Test
	public void receiveANewCoursePush() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage keeps the broadcast to the app's own receivers. The message carries the
		// NewCourse method along with a title and content.
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra(PushMessageReceiver.EXTRA_MESSAGE, "{\"method\":\"NewCourse\",\"title\":\"新课上线\",\"content\":\"Java进阶\"}"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification comes from the receiver's handling, so the test waits until exactly one
		// is posted.
		TestSupport.waitFor(() -> shadowOf(manager).size() == 1);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("新课上线", shadowOf(shown).getContentTitle().toString());
		assertEquals("Java进阶", shadowOf(shown).getContentText().toString());
		// Tapping the notification must lead to MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
