/*
 * Checks where the app goes on start-up, beginning each time from the manifest's launcher
 * activity. The first test follows a fresh install through the three-page guide to the login
 * screen and its switch between the account form and the phone form. It then shows that a later
 * launch stays on the login form. The second test marks first use done and logs in, then expects a
 * launch to forward to MainActivity, unless isAuto is set to "2". Every launch goes through
 * launch(), which reads the launcher class from the package's launch intent.
 */
package com.dralarex.educationhq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.TestSupport;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.ui.activity.GuideActivity;
import com.dralarex.educationhq.ui.activity.LoginActivity;
import com.dralarex.educationhq.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
	}

	/** Starts the manifest's launcher activity as the home screen would. */
	@SuppressWarnings("unchecked")
	private Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the launch intent's component, so the test follows whichever
		// activity the manifest marks as launcher. The cast is unchecked, hence the suppression.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so any forwarding it does
		// on start-up has already happened when this returns.
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void firstStartShowsTheGuideThenLoginAndLaterStartsGoStraightToLogin() throws Exception {
		Activity first = launch();
		Intent toGuide = shadowOf(first).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
		// A launcher that forwards also finishes, so it does not stay under the next screen.
		assertTrue(first.isFinishing());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The enter button is looked for with the last of the three pages current.
		pager.setCurrentItem(2);
		View enter = null;
		// Only pages the pager has built are its children, so the loop checks the current page and
		// its built neighbour. The assertNull fails if more than one of them shows the enter
		// button.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.btn_enter);
			if (button.getVisibility() == View.VISIBLE) {
				assertNull("only the last page has the enter button", enter);
				enter = button;
			}
		}
		enter.performClick();
		Intent toLogin = shadowOf(guide).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		assertEquals(View.VISIBLE, login.findViewById(R.id.sl_account).getVisibility());
		login.findViewById(R.id.tv_phone).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.sl_phone).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.sl_account).getVisibility());

		// After the guide has run, the launcher no longer forwards: it stays open and shows the
		// login form itself.
		Activity second = launch();
		assertFalse(second.isFinishing());
		assertNull(shadowOf(second).getNextStartedActivity());
		assertNotNull(second.findViewById(R.id.btn_login));
	}

	@Test
	public void aStartAfterALogInGoesStraightToTheMainScreenUnlessAutoLoginIsOff() throws Exception {
		// Marks first use done, so the launcher skips the guide.
		ConfigDao.getInstance().setFirstUse(false);
		TestSupport.login("zhangsan", "123456");
		Activity auto = launch();
		assertEquals(MainActivity.class.getName(), shadowOf(auto).getNextStartedActivity().getComponent().getClassName());
		assertTrue(auto.isFinishing());

		// With isAuto set to "2", the stored login no longer forwards, and the launcher stays open
		// on the account form.
		ConfigDao.getInstance().setIsAuto("2");
		Activity form = launch();
		assertFalse(form.isFinishing());
		assertNull(shadowOf(form).getNextStartedActivity());
		assertEquals(View.VISIBLE, form.findViewById(R.id.sl_account).getVisibility());
	}
}
