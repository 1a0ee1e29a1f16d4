/*
 * Drives the account screens end to end against the stub server: each test types into an
 * activity's fields, clicks its buttons, and waits for toasts, started intents or server state.
 * Outcomes are checked where they land: the user id and image server ConfigDao stores, the check
 * codes the stub records, the uploaded photo fetched back over HTTP, and later logins through
 * TestSupport.login. Before each test, setUp resets the server and the store and marks the
 * first-use guide as seen.
 */
package com.dralarex.educationhq.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.TestSupport;
import com.dralarex.educationhq.controller.MyController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.MyHeadMessageEntity;
import com.dralarex.educationhq.stub.StubServer;
import com.dralarex.educationhq.ui.activity.ForgetPassword1Activity;
import com.dralarex.educationhq.ui.activity.ForgetPassword3Activity;
import com.dralarex.educationhq.ui.activity.LoginActivity;
import com.dralarex.educationhq.ui.activity.MainActivity;
import com.dralarex.educationhq.ui.activity.RegisterActivity;
import com.dralarex.educationhq.ui.activity.SetActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs: log in by account or phone code, register with a photo, reset a password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Kept from setUp so tests can read the stub's port and the check codes it issued.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		// Marks the guide as seen in the fresh store, so the screens open to their normal content.
		ConfigDao.getInstance().setFirstUse(false);
	}

	@Test
	public void logInByAccount() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TestSupport.type(login, R.id.et_user, "zhangsan");
		login.findViewById(R.id.btn_login).performClick();
		// An empty password is refused on the device: the toast is already there right after the
		// click, with no wait for a reply.
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		TestSupport.type(login, R.id.et_password, "wrong");
		login.findViewById(R.id.btn_login).performClick();
		TestSupport.waitForToast("用户名或密码错误");
		// A wrong password leaves the store logged out, which it holds as user id -1.
		assertEquals(-1, ConfigDao.getInstance().getUserId());

		TestSupport.type(login, R.id.et_password, "123456");
		login.findViewById(R.id.btn_login).performClick();
		TestSupport.waitForStart(login, MainActivity.class);
		assertEquals(1, ConfigDao.getInstance().getUserId());
		// A good login stores user 1 and sets the image server to the stub's own address on its
		// port.
		assertEquals("http://127.0.0.1:" + server.getPort(), ConfigDao.getInstance().getImgServer());
	}

	@Test
	public void logInByPhoneCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// tv_phone switches the login screen to the phone-code form.
		login.findViewById(R.id.tv_phone).performClick();
		TestSupport.type(login, R.id.et_phone, "13800000002");
		TextView verify = (TextView) login.findViewById(R.id.btn_verify);
		verify.performClick();
		// The verify button disables itself as soon as it is tapped, before any reply arrives.
		assertFalse(verify.isEnabled());
		// The stub records each code it sends, so waiting for the code also waits for the request
		// to reach it.
		TestSupport.waitFor(() -> server.getCheckCode("13800000002") != null);
		// While disabled, the button shows the countdown as digits only.
		assertTrue("countdown shows the seconds left", verify.getText().toString().matches("\\d+"));

		// The code typed in is the one the stub issued, so it passes the server check.
		TestSupport.type(login, R.id.et_code, server.getCheckCode("13800000002"));
		login.findViewById(R.id.btn_login_phone).performClick();
		TestSupport.waitForStart(login, MainActivity.class);
		assertEquals(2, ConfigDao.getInstance().getUserId());
	}

	@Test
	public void registerWithAPhoto() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		TestSupport.type(register, R.id.et_nick_name, "赵六");
		TestSupport.type(register, R.id.et_cellphone, "13900000009");
		TestSupport.type(register, R.id.et_pwd_code, "zhao666");

		register.findViewById(R.id.iv_user_avatar).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the chooser picks from the gallery, which must start an ACTION_PICK activity
		// for a result.
		shadowOf(choose).clickOnItem(1);
		Intent pick = shadowOf(register).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returning an image URI makes the screen start the crop action next. The crop result then
		// carries a 30 by 20 bitmap filled with one colour as its "data" extra.
		shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(register).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF3366CC);
		shadowOf(register).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		register.findViewById(R.id.btn_register_click).performClick();
		// Registration ends by finishing the screen, which waitFor polls.
		TestSupport.waitFor(register::isFinishing);

		// The new account can log in with the typed name and password; this also stores its user
		// id for the zone request.
		assertTrue(TestSupport.login("赵六", "zhao666").isResult());
		AtomicReference<Object> zone = new AtomicReference<Object>();
		// The zone reply gives the server path of the user's picture.
		MyController.getInstance().getMyZondeIndex((int) ConfigDao.getInstance().getUserId(), data -> zone.set(data));
		TestSupport.waitFor(() -> zone.get() != null);
		String picture = ((MyHeadMessageEntity) zone.get()).getUserPicPath();
		// head.png in the app's files directory is the file the screen wrote and uploaded. The
		// bytes served back at the image server plus that path must match it exactly.
		byte[] sent = Files.readAllBytes(Paths.get(register.getFilesDir().getPath(), "head.png"));
		try (InputStream in = new URL(ConfigDao.getInstance().getImgServer() + picture).openStream()) {
			assertArrayEquals(sent, in.readAllBytes());
		}
	}

	@Test
	public void resetAForgottenPassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget).performClick();
		// The forget link starts step 1 at once, so its intent is taken from the shadow without
		// waiting.
		Intent toStep1 = shadowOf(login).getNextStartedActivity();
		ForgetPassword1Activity step1 = Robolectric.buildActivity(ForgetPassword1Activity.class, toStep1).setup().get();
		TestSupport.type(step1, R.id.et_phone, "13800000003");
		step1.findViewById(R.id.btn_verify).performClick();
		TestSupport.waitFor(() -> server.getCheckCode("13800000003") != null);
		TestSupport.type(step1, R.id.et_code, server.getCheckCode("13800000003"));
		step1.findViewById(R.id.btn_next).performClick();
		// A correct code moves straight on to step 3 and carries the phone number along.
		Intent toStep3 = TestSupport.waitForStart(step1, ForgetPassword3Activity.class);
		assertEquals("13800000003", toStep3.getStringExtra("phone"));

		ForgetPassword3Activity step3 = Robolectric.buildActivity(ForgetPassword3Activity.class, toStep3).setup().get();
		TestSupport.type(step3, R.id.et_password, "newpass9");
		TestSupport.type(step3, R.id.et_password_again, "newpass8");
		step3.findViewById(R.id.btn_done).performClick();
		// Mismatched passwords are rejected on the device, before any request is sent.
		assertEquals("新密码与确认密码填写不一致", ShadowToast.getTextOfLatestToast());
		TestSupport.type(step3, R.id.et_password_again, "newpass9");
		step3.findViewById(R.id.btn_done).performClick();
		TestSupport.waitForToast("重设密码成功");

		// After the reset the seed account's old password fails and the new one works, so the
		// change was stored by the server.
		assertFalse(TestSupport.login("wangwu", "abc123").isResult());
		assertTrue(TestSupport.login("wangwu", "newpass9").isResult());
	}

	@Test
	public void logOutFromSettings() throws Exception {
		assertTrue(TestSupport.login("zhangsan", "123456").isResult());
		SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
		settings.findViewById(R.id.btn_logout).performClick();
		// Logout asks for confirmation first; only the positive button carries it through.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming clears the stored user id back to -1 and also clears the image server
		// address.
		TestSupport.waitFor(() -> ConfigDao.getInstance().getUserId() == -1);
		assertEquals("", ConfigDao.getInstance().getImgServer());
		Intent toLogin = shadowOf(settings).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		assertNotNull(login.findViewById(R.id.btn_login));
		// The login screen, started by the settings screen, then shows the logged-out toast.
		assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
	}
}
