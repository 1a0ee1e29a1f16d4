/*
 * Drives the app's 我的 tab and the screens it opens, through Robolectric and against the server
 * that TestSupport sets up, checking what each screen shows and what the server holds afterwards.
 * Every test starts from setUp's server call and zhangsan's login, reaches MainActivity's 我的 tab
 * through mine, and then opens child screens with open. open clicks a view, catches the intent it
 * started and builds that activity from the intent. Replies arrive asynchronously, so checks wait
 * with TestSupport.waitFor or waitForToast instead of asserting at once. Avatar tests answer the
 * pick and crop steps by hand, and assertServedBack compares the saved file with what the server
 * then serves.
 */
package com.dralarex.educationhq.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.TestSupport;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.FoundController;
import com.dralarex.educationhq.controller.MyController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.MyHeadMessageEntity;
import com.dralarex.educationhq.ui.activity.CourseDetailActivity;
import com.dralarex.educationhq.ui.activity.MainActivity;
import com.dralarex.educationhq.ui.activity.MyMessageActivity;
import com.dralarex.educationhq.ui.activity.MyMessageDetailActivity;
import com.dralarex.educationhq.ui.activity.MyNoteDetaiActivity;
import com.dralarex.educationhq.ui.activity.MyNoteListActivity;
import com.dralarex.educationhq.ui.activity.MyPeiXunActivity;
import com.dralarex.educationhq.ui.activity.MySeeHistoryActivity;
import com.dralarex.educationhq.ui.activity.MyShouCangActivity;
import com.dralarex.educationhq.ui.activity.MyYiJianFanKuiActivity;
import com.dralarex.educationhq.ui.activity.PersonInfoModifyActivity;
import com.dralarex.educationhq.ui.activity.SetActivity;
import com.dralarex.educationhq.ui.activity.TrainingDataActivity;
import com.dralarex.educationhq.ui.activity.TrainingDetailActivityTest;
import com.dralarex.educationhq.ui.activity.UpdatePwdActivity;
import com.dralarex.educationhq.ui.activity.WebViewActivity;
import com.dralarex.educationhq.util.FileUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab and its settings: summary, avatar, messages, trainings, notes, collections, history, feedback, profile, password, auto-login, help, share. */
@RunWith(RobolectricTestRunner.class)
public class MineTabJobsTest {

	@Before
	public void setUp() throws Exception {
		// Comes before the login, which changeMyPassword shows is checked against the password the
		// server stores.
		TestSupport.server();
		// Set before any activity is built, since every test builds MainActivity only after setUp.
		ConfigDao.getInstance().setFirstUse(false);
		// zhangsan is the user whose summary, trainings and avatar the tests expect; myNotes logs
		// in again as lisi.
		TestSupport.login("zhangsan", "123456");
	}

	@Test
	public void mySummary() throws Exception {
		// The ImageLoader cache is shared across tests, so clearing it means the avatar wait below
		// can only pass on a bitmap this run loaded.
		ImageLoader.getInstance().clearMemoryCache();
		MainActivity main = mine("zhangsan");
		assertEquals("初学乍练", TestSupport.text(main, R.id.tv_class));
		assertEquals("00:30:00", TestSupport.text(main, R.id.tv_hour));
		assertEquals("2", TestSupport.text(main, R.id.tv_xuefen));
		assertEquals("3", TestSupport.text(main, R.id.tv_point));
		// The avatar URI is the image server base plus the user's picture path, and the wait
		// passes once ImageLoader has cached a bitmap under exactly that URI.
		String avatar = ConfigDao.getInstance().getImgServer() + "/images/user1.png";
		TestSupport.waitFor(() -> !MemoryCacheUtil.findCachedBitmapsForImageUri(avatar, ImageLoader.getInstance().getMemoryCache()).isEmpty());
	}

	@Test
	public void changeMyAvatarFromMine() throws Exception {
		MainActivity main = mine("zhangsan");
		// This takes the gallery route: chooser item 1, then a crop answered with a 30x30 bitmap.
		pickAndCropAvatar(main);
		TestSupport.waitForToast("个人头像修改成功");
		// The local file is what the app wrote before uploading, and myHeader fetches the picture
		// path fresh from the server, so the byte compare checks the whole round trip.
		assertServedBack(FileUtil.getFileDir() + "doctor_head.png", myHeader().getUserPicPath());
	}

	@Test
	public void changeMyAvatarByCamera() throws Exception {
		MainActivity main = mine("zhangsan");
		shown(main, R.id.userHead).performClick();
		// Chooser item 0 is the camera, where pickAndCropAvatar uses item 1 for the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera answers with no data intent, so the app has to find the photo at the
		// EXTRA_OUTPUT uri it passed.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		// The crop must be asked for on that same uri, which is what joins the camera step to the
		// crop step.
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
		answerCrop(main, crop);
		TestSupport.waitForToast("个人头像修改成功");
		assertServedBack(FileUtil.getFileDir() + "doctor_head.png", myHeader().getUserPicPath());
	}

	/** The picked picture comes back to MainActivity, which hands it to the 我的 tab even when another tab was added after it. */
	@Test
	public void avatarPickedAfterVisitingAnotherTab() throws Exception {
		MainActivity main = mine("zhangsan");
		main.findViewById(R.id.tabthreebg).performClick();
		// Waiting for the course title makes sure the third tab has loaded before the test goes
		// back to 我的.
		TestSupport.waitFor(() -> "Java基础入门".equals(TestSupport.text(main, R.id.tv_title)));
		main.findViewById(R.id.tabfourbg).performClick();
		TestSupport.waitFor(() -> "zhangsan".equals(TestSupport.text(main, R.id.tv_name)));
		pickAndCropAvatar(main);
		TestSupport.waitForToast("个人头像修改成功");
	}

	@Test
	public void myMessages() throws Exception {
		MainActivity main = mine("zhangsan");
		MyMessageActivity messages = open(main, R.id.rel_mymessage, MyMessageActivity.class);
		TestSupport.waitFor(() -> "系统维护".equals(TestSupport.text(messages, R.id.tv_title)));
		ListView list = (ListView) messages.findViewById(R.id.info_list);
		// Row 1 is the first data row, after the list's header at position 0, and a visible
		// iv_state marks it unread.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_state).getVisibility());
		row(list, 1).findViewById(R.id.layout_my_message).performClick();
		// The detail screen is built from the caught intent, so it gets the extras that the list
		// put there.
		Intent toDetail = TestSupport.waitForStart(messages, MyMessageDetailActivity.class);

		MyMessageDetailActivity detail = Robolectric.buildActivity(MyMessageDetailActivity.class, toDetail).setup().get();
		TestSupport.waitFor(() -> "系统维护".equals(TestSupport.text(detail, R.id.tv_title)));
		assertEquals("来源：系统管理员", TestSupport.text(detail, R.id.tv_from));
		assertEquals("本周六晚将进行系统维护。", TestSupport.text(detail, R.id.tv_content));

		// A new list screen fetches again, so row 1 turning invisible shows the read state was
		// kept, while row 2, never opened, stays marked.
		MyMessageActivity again = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		TestSupport.waitFor(() -> "系统维护".equals(TestSupport.text(again, R.id.tv_title)));
		ListView list2 = (ListView) again.findViewById(R.id.info_list);
		assertEquals(View.INVISIBLE, row(list2, 1).findViewById(R.id.iv_state).getVisibility());
		assertEquals(View.VISIBLE, row(list2, 2).findViewById(R.id.iv_state).getVisibility());
	}

	@Test
	public void myTrainings() throws Exception {
		MyPeiXunActivity trainings = myTrainingHistory();
		// This switches back to the 当前 tab, whose first class is the one the classroom is opened
		// for.
		trainings.findViewById(R.id.line_now).performClick();
		TestSupport.waitFor(() -> "新员工岗前培训班".equals(TestSupport.text(trainings, R.id.tv_name)));
		row((ListView) trainings.findViewById(R.id.info_list), 1).performClick();
		Intent classroom = TestSupport.waitForStart(trainings, TrainingDetailActivityTest.class);
		// A default of -1 makes a missing gradeId extra fail the check, where the seed's first
		// class has id 1.
		assertEquals(1L, classroom.getLongExtra("gradeId", -1));
	}

	@Test
	public void moreOfMyCurrentTrainings() throws Exception {
		// Twenty copies of the first grade, with ids 100 to 119 and each carrying an audited apply
		// for user 1, give the 当前 list more than one page.
		TestSupport.reseed(seed -> {
			for (int i = 0; i < 20; i++) {
				JsonObject grade = seed.getAsJsonArray("grades").get(0).getAsJsonObject().deepCopy();
				grade.addProperty("id", 100 + i);
				seed.getAsJsonArray("grades").add(grade);
				seed.getAsJsonArray("applies").add(JsonParser.parseString("{gradeId:" + (100 + i) + ",userId:1,audited:1}"));
			}
		});
		MyPeiXunActivity trainings = open(mine("zhangsan"), R.id.li_mypeixun, MyPeiXunActivity.class);
		ListView list = (ListView) trainings.findViewById(R.id.info_list);
		// The count is the whole adapter's, so one row added by the next page moves it from 22 to
		// 23.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 22);
		// the first page's 当前 list loads its next page before any tab is tapped
		TestSupport.loadMore(list);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 23);
		// Building position 21 shows that the appended rows use the row layout that holds tv_day.
		assertNotNull(list.getAdapter().getView(21, null, list).findViewById(R.id.tv_day));
	}

	@Test
	public void myTrainingRecord() throws Exception {
		MyPeiXunActivity trainings = myTrainingHistory();
		// Row 1 of the 历史 list opens the training record of that past class.
		row((ListView) trainings.findViewById(R.id.info_list), 1).performClick();
		TrainingDataActivity record = Robolectric.buildActivity(TrainingDataActivity.class,
				TestSupport.waitForStart(trainings, TrainingDataActivity.class)).setup().get();
		TestSupport.waitFor(() -> "Java开发进阶班".equals(TestSupport.text(record, R.id.class_name)));
		assertEquals("培训目标:掌握Java高级特性。", TestSupport.text(record, R.id.class_target));
		assertEquals("张三", TestSupport.text(record, R.id.name));
		assertEquals("汉族", TestSupport.text(record, R.id.nation));
		assertEquals("科员", TestSupport.text(record, R.id.rank));
		ListView must = (ListView) record.findViewById(R.id.list_must);
		ListView may = (ListView) record.findViewById(R.id.list_may);
		// The seed gives three required courses, and the first row of list_may is Java单元测试.
		assertEquals(3, must.getAdapter().getCount());
		assertEquals("Java单元测试", ((TextView) may.getAdapter().getView(0, null, may).findViewById(R.id.class_name)).getText().toString());
	}

	@Test
	public void myNotes() throws Exception {
		// lisi has different seed notes, and mine is then called with lisi so it waits for that
		// name.
		TestSupport.login("lisi", "654321");
		MainActivity main = mine("lisi");
		shown(main, R.id.li_mybiji).performClick();
		MyNoteListActivity notes = Robolectric.buildActivity(MyNoteListActivity.class,
				TestSupport.waitForStart(main, MyNoteListActivity.class)).setup().get();
		TestSupport.waitFor(() -> "这是我的私人笔记。".equals(TestSupport.text(notes, R.id.my_note_content)));
		ListView list = (ListView) notes.findViewById(R.id.my_noto_list_view);
		// One list entry is not a note, so getCount() - 1 gives two notes.
		assertEquals(2, list.getCount() - 1);
		clickRow(list, 0);
		// The detail opens for a result, so the list can be told when a note is deleted there.
		Intent toDetail = shadowOf(notes).getNextStartedActivityForResult().intent;

		MyNoteDetaiActivity detail = Robolectric.buildActivity(MyNoteDetaiActivity.class, toDetail).setup().get();
		assertEquals("Java基础入门", TestSupport.text(detail, R.id.my_note_name));
		assertEquals("这是我的私人笔记。", TestSupport.text(detail, R.id.my_note_content));
		detail.findViewById(R.id.ll_course_detail).performClick();
		Intent video = TestSupport.waitForStart(detail, WebViewActivity.class);
		// The course link leads to the play page for the note's course, id 1.
		assertEquals(ConfigDao.getInstance().getImgServer() + "/page/play.html?courseId=1", video.getStringExtra("url"));

		detail.findViewById(R.id.iv_my_note_del).performClick();
		// The delete goes through the confirm dialog's ok button, and the detail screen finishes
		// after the 删除成功 toast.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_button_ok).performClick();
		TestSupport.waitForToast("删除成功");
		assertTrue(detail.isFinishing());
		// Robolectric does not pass a finished screen's result back on its own, so the test hands
		// code 200 to the list, which then reloads.
		shadowOf(notes).receiveResult(toDetail, 200, null);
		TestSupport.waitFor(() -> list.getCount() - 1 == 1);
		assertEquals("变量要先声明后使用。", TestSupport.text(notes, R.id.my_note_content));

		clickRow(list, 0);
		Intent toLast = shadowOf(notes).getNextStartedActivityForResult().intent;
		// The remaining note is opened and deleted in the same way, so the list ends up empty.
		Robolectric.buildActivity(MyNoteDetaiActivity.class, toLast).setup().get().findViewById(R.id.iv_my_note_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_button_ok).performClick();
		TestSupport.waitForToast("删除成功");
		shadowOf(notes).receiveResult(toLast, 200, null);
		TestSupport.waitFor(() -> list.getCount() - 1 == 0);
		// Once no note row remains, no my_note_content view is left to read, and text is expected
		// to be null.
		assertNull(TestSupport.text(notes, R.id.my_note_content));
	}

	@Test
	public void moreOfMyNotesAfterANetworkError() throws Exception {
		// Eleven extra notes for user 1 fill the first page to ten and leave a further page.
		TestSupport.reseed(seed -> {
			for (int i = 0; i < 11; i++) {
				seed.getAsJsonArray("notes").add(JsonParser.parseString("{id:" + (100 + i) + ",courseId:1,userId:1,content:'笔记" + i + "',day:-9}"));
			}
		});
		MainActivity main = mine("zhangsan");
		shown(main, R.id.li_mybiji).performClick();
		MyNoteListActivity notes = Robolectric.buildActivity(MyNoteListActivity.class,
				TestSupport.waitForStart(main, MyNoteListActivity.class)).setup().get();
		ListView list = (ListView) notes.findViewById(R.id.my_noto_list_view);
		TestSupport.waitFor(() -> list.getCount() - 1 == 10);
		// With the server down, the load-more below is expected to end in the network error toast.
		TestSupport.serverDown();
		TestSupport.loadMore(list);
		TestSupport.waitForToast(notes.getString(R.string.tip_network_or_service_error));
		// The footer's spinner has to be hidden again after the error, so that a later load can
		// show it.
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
	}

	@Test
	public void myCollections() throws Exception {
		// reply blocks until each callback fires, so courses 1 and 12 are collected on the server
		// before the screen loads.
		reply(cb -> FoundController.getInstance().addCollectionCourse(1, 1, cb));
		reply(cb -> FoundController.getInstance().addCollectionCourse(12, 1, cb));
		MainActivity main = mine("zhangsan");
		MyShouCangActivity collections = open(main, R.id.li_myshoucang, MyShouCangActivity.class);
		ListView list = (ListView) collections.findViewById(R.id.info_list);
		// Two entries are the list's header and footer, which leaves two collected courses.
		TestSupport.waitFor(() -> list.getCount() - 2 == 2);
		assertEquals("Android开发入门", TestSupport.text(collections, R.id.tv_name));
		clickRow(list, 1);
		// A default of 0 keeps a missing courseId extra from matching 12.
		assertEquals(12L, TestSupport.waitForStart(collections, CourseDetailActivity.class).getLongExtra("courseId", 0));

		// tv_title_bar_right switches edit mode, which shows a checkbox on each row.
		collections.findViewById(R.id.tv_title_bar_right).performClick();
		TestSupport.waitFor(() -> row(list, 1).findViewById(R.id.cb).isShown());
		collections.findViewById(R.id.btn_yes).performClick();
		// The toast is read without waiting, so the empty-delete refusal happens on the spot.
		assertEquals("你还没有选择要删除哪项", ShadowToast.getTextOfLatestToast());
		collections.findViewById(R.id.tv_title_bar_right).performClick();
		row(list, 1).findViewById(R.id.cb).performClick();
		collections.findViewById(R.id.btn_yes).performClick();
		TestSupport.waitForToast("取消收藏成功");

		// A new screen reloads from the server, so seeing one course left shows the removal was
		// stored.
		MyShouCangActivity again = Robolectric.buildActivity(MyShouCangActivity.class).setup().get();
		ListView list2 = (ListView) again.findViewById(R.id.info_list);
		TestSupport.waitFor(() -> list2.getCount() - 2 == 1 && "Android开发入门".equals(TestSupport.text(again, R.id.tv_name)));
	}

	@Test
	public void myViewHistory() throws Exception {
		// The two calls for courses 12 and 16 are made so the history lists three entries, and
		// reply waits for each.
		reply(cb -> FoundController.getInstance().getTrainingURL(12, 0, cb));
		reply(cb -> FoundController.getInstance().getTrainingURL(16, 0, cb));
		MainActivity main = mine("zhangsan");
		MySeeHistoryActivity history = open(main, R.id.li_gankanlishi, MySeeHistoryActivity.class);
		ListView list = (ListView) history.findViewById(R.id.info_list);
		TestSupport.waitFor(() -> list.getCount() - 2 == 3);
		assertEquals("统计学入门", TestSupport.text(history, R.id.tv_name));
		clickRow(list, 2);
		// Row 2 is the entry for course 12.
		assertEquals(12L, TestSupport.waitForStart(history, CourseDetailActivity.class).getLongExtra("courseId", 0));

		history.findViewById(R.id.tv_title_bar_right).performClick();
		TestSupport.waitFor(() -> row(list, 1).findViewById(R.id.cb).isShown());
		history.findViewById(R.id.tv_title_bar_right).performClick();
		row(list, 1).findViewById(R.id.cb).performClick();
		history.findViewById(R.id.btn_yes).performClick();
		// Ticking row 1 and deleting leaves one entry, which the new screen below confirms from
		// the server.
		TestSupport.waitForToast("删除成功");

		MySeeHistoryActivity again = Robolectric.buildActivity(MySeeHistoryActivity.class).setup().get();
		ListView list2 = (ListView) again.findViewById(R.id.info_list);
		TestSupport.waitFor(() -> list2.getCount() - 2 == 1 && "统计学入门".equals(TestSupport.text(again, R.id.tv_name)));
	}

	/** A pick undone by 取消 is not deleted by a later 删除, in both screens that share the edit bar. */
	@Test
	public void aCancelledPickIsNotDeleted() throws Exception {
		// Each screen then starts with one row: the collection added here, and the single history
		// entry left when myViewHistory's two added courses are taken away.
		reply(cb -> FoundController.getInstance().addCollectionCourse(12, 1, cb));
		assertCancelledPickStays(open(mine("zhangsan"), R.id.li_myshoucang, MyShouCangActivity.class));
		// mine is called again, so the second screen opens from a fresh MainActivity.
		assertCancelledPickStays(open(mine("zhangsan"), R.id.li_gankanlishi, MySeeHistoryActivity.class));
	}

	@Test
	public void sendFeedback() throws Exception {
		MainActivity main = mine("zhangsan");
		MyYiJianFanKuiActivity feedback = open(main, R.id.li_yijianfankui, MyYiJianFanKuiActivity.class);
		TestSupport.type(feedback, R.id.et_email, "zhangsan@example.com");
		TestSupport.type(feedback, R.id.et_content, "希望增加离线下载功能。");
		// The counter shows the content's length out of 300, and 希望增加离线下载功能。 is 11 characters.
		assertEquals("11/300字", TestSupport.text(feedback, R.id.tv));
		feedback.findViewById(R.id.btn_set).performClick();
		TestSupport.waitForToast("感谢您的反馈");
		// A successful send empties both fields.
		assertEquals("", TestSupport.text(feedback, R.id.et_content));
		assertEquals("", TestSupport.text(feedback, R.id.et_email));
	}

	@Test
	public void editMyProfileAndPhoto() throws Exception {
		SetActivity settings = settings();
		PersonInfoModifyActivity profile = open(settings, R.id.rel_grzl, PersonInfoModifyActivity.class);
		// The wait lasts until the profile reply has filled the seed name.
		TestSupport.waitFor(() -> "张三".equals(TestSupport.text(profile, R.id.et_name)));
		assertEquals("zhangsan", TestSupport.text(profile, R.id.et_nick));
		assertEquals("1990-05-01", TestSupport.text(profile, R.id.et_birthday));
		assertEquals("13800000001", TestSupport.text(profile, R.id.et_mobil));

		TestSupport.type(profile, R.id.et_name, "张小三");
		((RadioGroup) profile.findViewById(R.id.sex_group)).check(R.id.sex_lady);
		profile.findViewById(R.id.et_birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 2 is March and the field reads 1991-03-04.
		date.updateDate(1991, 2, 4);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> "1991-03-04".equals(TestSupport.text(profile, R.id.et_birthday)));
		TestSupport.type(profile, R.id.et_email, "xiaosan@example.com");
		TestSupport.type(profile, R.id.et_mobil, "13800000011");
		// Passing iv_head makes the helper tap this screen's avatar instead of userHead.
		pickAndCropAvatar(profile, R.id.iv_head);
		profile.findViewById(R.id.rl_title_bar_right).performClick();
		TestSupport.waitForToast("个人资料修改成功");
		assertTrue(profile.isFinishing());

		// A new screen reloads the profile, so each matching field proves the change was stored.
		PersonInfoModifyActivity again = Robolectric.buildActivity(PersonInfoModifyActivity.class).setup().get();
		TestSupport.waitFor(() -> "张小三".equals(TestSupport.text(again, R.id.et_name)));
		assertEquals(R.id.sex_lady, ((RadioGroup) again.findViewById(R.id.sex_group)).getCheckedRadioButtonId());
		assertEquals("1991-03-04", TestSupport.text(again, R.id.et_birthday));
		assertEquals("xiaosan@example.com", TestSupport.text(again, R.id.et_email));
		assertEquals("13800000011", TestSupport.text(again, R.id.et_mobil));
		// The crop is saved to head.png on this screen, whereas the 我的 tab saves it to
		// doctor_head.png.
		assertServedBack(FileUtil.getFileDir() + "head.png", ConfigDao.getInstance().getUserImage());
	}

	@Test
	public void changeMyPassword() throws Exception {
		SetActivity settings = settings();
		UpdatePwdActivity password = open(settings, R.id.rel_xgmm, UpdatePwdActivity.class);
		// a wrong old password, sent before anything else reaches the screen, is refused by the server
		TestSupport.type(password, R.id.et_old_pass, "654321");
		TestSupport.type(password, R.id.et_new_pass, "zs7890");
		TestSupport.type(password, R.id.et_sure_pass, "zs7890");
		password.findViewById(R.id.rl_submit).performClick();
		TestSupport.waitForToast("密码修改失败");
		// The refused change has to leave the old password working.
		assertTrue(TestSupport.login("zhangsan", "123456").isResult());
		TestSupport.type(password, R.id.et_old_pass, "123456");
		// Only the confirm field changes, so new and confirm differ, and the toast is read at once
		// without waiting.
		TestSupport.type(password, R.id.et_sure_pass, "zs7891");
		password.findViewById(R.id.rl_submit).performClick();
		assertEquals("新密码与确认密码填写不一致", ShadowToast.getTextOfLatestToast());
		TestSupport.type(password, R.id.et_sure_pass, "zs7890");
		password.findViewById(R.id.rl_submit).performClick();
		TestSupport.waitForToast("密码修改成功");
		assertTrue(password.isFinishing());
		// After the change the old password is refused and the new one is accepted.
		assertFalse(TestSupport.login("zhangsan", "123456").isResult());
		assertTrue(TestSupport.login("zhangsan", "zs7890").isResult());
	}

	@Test
	public void toggleAutoLogin() throws Exception {
		SetActivity settings = settings();
		CheckBox box = (CheckBox) settings.findViewById(R.id.cb_zdlog);
		assertTrue(box.isChecked());
		box.performClick();
		// Unchecking stores 2 as getIsAuto, and checking stores 1 again below.
		TestSupport.waitFor(() -> "2".equals(ConfigDao.getInstance().getIsAuto()));
		// A new SetActivity reads the stored value, so its box shows the saved state and not this
		// screen's.
		CheckBox reopened = (CheckBox) Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.cb_zdlog);
		assertFalse(reopened.isChecked());
		reopened.performClick();
		TestSupport.waitFor(() -> "1".equals(ConfigDao.getInstance().getIsAuto()));
		assertTrue(((CheckBox) Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.cb_zdlog)).isChecked());
	}

	@Test
	public void readHelp() throws Exception {
		SetActivity settings = settings();
		settings.findViewById(R.id.rel_bzyfk).performClick();
		Intent help = TestSupport.waitForStart(settings, WebViewActivity.class);
		// The activity is built once with the help intent, and the page it would show is then
		// fetched directly.
		Robolectric.buildActivity(WebViewActivity.class, help).setup();
		try (InputStream in = new URL(help.getStringExtra("url")).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("使用帮助"));
		}
	}

	@Test
	public void shareTheApp() throws Exception {
		SetActivity settings = settings();
		settings.findViewById(R.id.rel_share).performClick();
		// Sharing starts a plain activity, not one for a result, so getNextStartedActivity catches
		// it.
		Intent share = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share text ends with a newline followed by the share page on the image server.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + ConfigDao.getInstance().getImgServer() + "/page/share.html"));
	}

	/** MainActivity on its 我的 tab, once the summary has loaded. */
	private static MainActivity mine(String userName) throws Exception {
		// tabfourbg is the 我的 tab, and the wait on tv_name confirms the summary arrived for the
		// expected user.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tabfourbg).performClick();
		TestSupport.waitFor(() -> userName.equals(TestSupport.text(main, R.id.tv_name)));
		return main;
	}

	/** 我的 → 我的培训, once its 当前 tab has loaded, switched to its 历史 tab. */
	private static MyPeiXunActivity myTrainingHistory() throws Exception {
		MainActivity main = mine("zhangsan");
		MyPeiXunActivity trainings = open(main, R.id.li_mypeixun, MyPeiXunActivity.class);
		// Waiting for the 当前 reply before switching tabs keeps it from landing after the switch,
		// where the 历史 check reads the same tv_name.
		TestSupport.waitFor(() -> "新员工岗前培训班".equals(TestSupport.text(trainings, R.id.tv_name)));
		trainings.findViewById(R.id.line_history).performClick();
		TestSupport.waitFor(() -> "Java开发进阶班".equals(TestSupport.text(trainings, R.id.tv_name)));
		return trainings;
	}

	private static SetActivity settings() throws Exception {
		// The settings screen opens from iv_set on zhangsan's 我的 tab.
		return open(mine("zhangsan"), R.id.iv_set, SetActivity.class);
	}

	private static <T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
		// Robolectric only records a started activity, so the screen is built from the intent
		// caught by waitForStart.
		shown(from, id).performClick();
		return Robolectric.buildActivity(screen, TestSupport.waitForStart(from, screen)).setup().get();
	}

	private static View shown(Activity activity, int id) {
		return TestSupport.shown(activity, id);
	}

	private static View row(ListView list, int position) {
		// getChildAt counts from the first visible row, so the adapter position is shifted by
		// getFirstVisiblePosition; a row that is not laid out gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void clickRow(ListView list, int position) {
		// The row view, its position and its adapter id are passed as a real tap would pass them.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	private static Object reply(Consumer<SimpleCallback> call) throws Exception {
		// The holder starts at null, and any reply that is not null ends the wait.
		AtomicReference<Object> reply = new AtomicReference<Object>();
		// The callback may run on another thread, which is why the reply goes through an
		// AtomicReference.
		call.accept(data -> reply.set(data));
		TestSupport.waitFor(() -> reply.get() != null);
		return reply.get();
	}

	private static MyHeadMessageEntity myHeader() throws Exception {
		// This fetches the 我的 summary again, with the stored user id cast to int, to read the
		// picture path the server now holds.
		return (MyHeadMessageEntity) reply(cb -> MyController.getInstance().getMyZondeIndex((int) ConfigDao.getInstance().getUserId(), cb));
	}

	private static void pickAndCropAvatar(Activity screen) {
		// An id of 0 tells the helper to tap the 我的 tab's userHead.
		pickAndCropAvatar(screen, 0);
	}

	/** Taps the avatar, picks a gallery picture and crops it, as the system screens would answer. */
	private static void pickAndCropAvatar(Activity screen, int avatarId) {
		(avatarId == 0 ? shown(screen, R.id.userHead) : screen.findViewById(avatarId)).performClick();
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choose).clickOnItem(1);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick answers with a fixed content uri, and the test then expects a crop request to
		// follow.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		answerCrop(screen, shadowOf(screen).getNextStartedActivityForResult().intent);
	}

	/** Answers the crop screen with a new picture. */
	private static void answerCrop(Activity screen, Intent crop) {
		// The crop is asked for with the com.android.camera.action.CROP action.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		// A 30x30 bitmap filled with one opaque colour goes back in the data extra, standing in
		// for the cropped photo.
		photo.eraseColor(0xFF33CC66);
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
	}

	/** 编辑, tick the first row, 取消, 编辑, 删除: nothing is picked, and the row is still listed. */
	private static void assertCancelledPickStays(Activity screen) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.info_list);
		// Two entries are header and footer, which leaves the single row set up beforehand.
		TestSupport.waitFor(() -> list.getCount() - 2 == 1);
		screen.findViewById(R.id.tv_title_bar_right).performClick();
		TestSupport.waitFor(() -> row(list, 1).findViewById(R.id.cb).isShown());
		row(list, 1).findViewById(R.id.cb).performClick();
		// btn_no leaves edit mode, and the checkbox has to hide before editing starts again.
		screen.findViewById(R.id.btn_no).performClick();
		TestSupport.waitFor(() -> !row(list, 1).findViewById(R.id.cb).isShown());
		screen.findViewById(R.id.tv_title_bar_right).performClick();
		TestSupport.waitFor(() -> row(list, 1).findViewById(R.id.cb).isShown());
		// Because the tick was undone, the delete finds nothing picked and only toasts.
		screen.findViewById(R.id.btn_yes).performClick();
		assertEquals("你还没有选择要删除哪项", ShadowToast.getTextOfLatestToast());
		// Rebuilding the same screen class reloads from the server, so one row still listed shows
		// nothing was removed.
		Activity again = Robolectric.buildActivity(screen.getClass()).setup().get();
		ListView list2 = (ListView) again.findViewById(R.id.info_list);
		TestSupport.waitFor(() -> list2.getCount() - 2 == 1);
	}

	/** The picture the app saved and uploaded is what the server now serves at the user's avatar path. */
	private static void assertServedBack(String savedFile, String picture) throws Exception {
		byte[] sent = Files.readAllBytes(Paths.get(savedFile));
		// The picture path is relative, so it is appended to the image server base.
		try (InputStream in = new URL(ConfigDao.getInstance().getImgServer() + picture).openStream()) {
			assertArrayEquals(sent, in.readAllBytes());
		}
	}
}
