/*
 * Drives the third tab of MainActivity, and every screen reached from it, against seeded server
 * data while logged in as zhangsan. setUp builds the main screen, opens the tab and waits until
 * the hot banner has loaded, so each test starts from a filled screen. Each test taps through the
 * UI and catches the intent the current screen starts with waitForStart. open() then builds the
 * next activity from that same intent, so its extras arrive. Lists are read through rows() and
 * texts(), which rebuild each row from the adapter, and pictures are checked by waitForPicture
 * against the image loader's memory cache.
 */
package com.dralarex.educationhq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.TestSupport;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.ui.activity.CourseDetailActivity;
import com.dralarex.educationhq.ui.activity.CourseEcaluateCommitActivity;
import com.dralarex.educationhq.ui.activity.CourseIntruductionActivity;
import com.dralarex.educationhq.ui.activity.FoundFirstClaActivity;
import com.dralarex.educationhq.ui.activity.FoundSearchActivity;
import com.dralarex.educationhq.ui.activity.FoundTwoClaActivity;
import com.dralarex.educationhq.ui.activity.FoundTwoClaDetailActivity;
import com.dralarex.educationhq.ui.activity.MainActivity;
import com.dralarex.educationhq.ui.activity.MyNoteListActivity;
import com.dralarex.educationhq.ui.activity.MySeeHistoryActivity;
import com.dralarex.educationhq.ui.activity.MyShouCangActivity;
import com.dralarex.educationhq.ui.activity.TeacherDetailActivity;
import com.dralarex.educationhq.ui.activity.WebViewActivity;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The discover tab (发现) and the course: hot courses, categories, search, course detail, teacher,
 * collect, notes, evaluations, play and share.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabJobsTest {

	/**
	 * Kept as a controller, not only as the activity, so a test can take the screen through its
	 * closing steps.
	 */
	private ActivityController<MainActivity> screen;
	private MainActivity main;
	/** The server dates its seed records in days from the hour it was reset. */
	private long seedBase;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		// Rounds the clock down to the whole hour, so 10:37:12 becomes 10:00:00, the same hour the
		// server dates its seed from. courseDetail counts 60 days back from it.
		seedBase = System.currentTimeMillis() / 3600000L * 3600000L;
		// Skips the guide and logs in before MainActivity is built, so the screen opens on its
		// tabs as a signed-in user.
		ConfigDao.getInstance().setFirstUse(false);
		TestSupport.login("zhangsan", "123456");
		screen = Robolectric.buildActivity(MainActivity.class).setup();
		main = screen.get();
		// The third tab holds the discover page. The wait on the banner's first course title means
		// no test reads the tab before its data is in.
		main.findViewById(R.id.tabthreebg).performClick();
		TestSupport.waitFor(() -> "Java基础入门".equals(TestSupport.text(main, R.id.tv_title)));
	}

	@Test
	public void hotCourses() throws Exception {
		assertEquals("王明", TestSupport.text(main, R.id.tv_author));
		ViewPager banner = (ViewPager) TestSupport.shown(main, R.id.guide_pager);
		// There are four hot courses, and page 0 must end up showing course1.png from the image
		// server.
		assertEquals(4, banner.getAdapter().getCount());
		waitForPicture(page(banner, 0).findViewById(R.id.iv_guide), "/images/course1.png");

		// Passing false jumps without the scroll animation, so the title and author under the
		// banner change at once.
		banner.setCurrentItem(1, false);
		assertEquals("Android开发入门", TestSupport.text(main, R.id.tv_title));
		assertEquals("赵磊", TestSupport.text(main, R.id.tv_author));
		page(banner, 1).findViewById(R.id.iv_guide).performClick();
		// The banner's second page is the course with id 12.
		assertEquals(12, TestSupport.waitForStart(main, CourseDetailActivity.class).getLongExtra("courseId", 0));
	}

	/** The banner turns by itself every five seconds while shown, and no more once the screen is closed. */
	@Test
	public void theBannerTurnsWhileShown() throws Exception {
		// The controller is passed along so the helper can close the screen and check that the
		// turning stops.
		TestSupport.assertTurnsOnlyWhileShown((ViewPager) TestSupport.shown(main, R.id.guide_pager), screen);
	}

	@Test
	public void discoveryCategories() throws Exception {
		ListView list = (ListView) TestSupport.shown(main, R.id.class_list);
		// The rows arrive asynchronously, so the test waits for all three categories before
		// reading them.
		TestSupport.waitFor(() -> rows(list).size() == 3);
		assertEquals(Arrays.asList("管理培训", "专业技术", "职业素养"), texts(rows(list), R.id.tv_title));
		// The second category's row holds a strip of its courses, read here as plain child views.
		ViewGroup strip = (ViewGroup) rows(list).get(1).findViewById(R.id.ll_course);
		assertEquals(Arrays.asList("Java基础入门", "Android开发入门", "Java面向对象", "Java设计模式"), texts(children(strip), R.id.course_title));
		assertEquals("00:30:00", ((TextView) strip.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());

		// The strip's second course is id 12, the same course as the banner's second page.
		strip.getChildAt(1).findViewById(R.id.view_item).performClick();
		assertEquals(12, TestSupport.waitForStart(main, CourseDetailActivity.class).getLongExtra("courseId", 0));
		rows(list).get(1).findViewById(R.id.tv_all).performClick();
		Intent more = TestSupport.waitForStart(main, FoundTwoClaActivity.class);
		assertEquals("专业技术", more.getStringExtra("name"));
		// The "all" link opens the second level for that category, passing its name and its id, 2,
		// as parentId.
		assertEquals(2, more.getLongExtra("parentId", 0));

		// a refresh that fails closes the header as well
		TestSupport.serverDown();
		// With the server down, the pull-down refresh can only fail.
		TestSupport.pullDown(list);
		TestSupport.assertStoppedAfterError(list);
	}

	@Test
	public void categoriesOnThreeLevels() throws Exception {
		// The title bar's left button opens the first level of categories.
		TestSupport.shown(main, R.id.rl_title_bar_left).performClick();
		FoundFirstClaActivity first = open(main, FoundFirstClaActivity.class);
		ListView firstList = (ListView) first.findViewById(R.id.list_cla);
		TestSupport.waitFor(() -> rows(firstList).size() == 3);
		assertEquals(Arrays.asList("管理培训", "专业技术", "职业素养"), texts(rows(firstList), R.id.tv_name));

		// Position 1 picks 专业技术, as the next screen's title confirms.
		firstList.performItemClick(null, 1, 1);
		FoundTwoClaActivity second = open(first, FoundTwoClaActivity.class);
		assertEquals("专业技术", TestSupport.text(second, R.id.tv_main_title));
		ListView secondList = (ListView) second.findViewById(R.id.list_cla);
		TestSupport.waitFor(() -> rows(secondList).size() == 1);
		// The second level shows two categories per row, the left one in title1 and the right one
		// in title2, each with its course count in brackets.
		assertEquals(Arrays.asList("软件开发[12]"), texts(rows(secondList), R.id.title1));
		assertEquals(Arrays.asList("数据分析[2]"), texts(rows(secondList), R.id.title2));
		waitForPicture(second.findViewById(R.id.iv_top), "/images/category2.png");

		// rl1 is the left half of the row, so this opens 软件开发.
		rows(secondList).get(0).findViewById(R.id.rl1).performClick();
		FoundTwoClaDetailActivity third = open(second, FoundTwoClaDetailActivity.class);
		assertEquals("软件开发", TestSupport.text(third, R.id.tv_main_title));
		ListView courses = (ListView) third.findViewById(R.id.course_list);
		// The list pages ten courses at a time. Loading more brings the last two of its twelve.
		TestSupport.waitFor(() -> rows(courses).size() == 10);
		assertEquals(Arrays.asList("Java基础入门", "Android开发入门"), texts(rows(courses), R.id.course_name).subList(0, 2));
		TestSupport.loadMore(courses);
		TestSupport.waitFor(() -> rows(courses).size() == 12);
		// rl_time reorders the list so Java项目实战 comes first. rl_value then reorders it again,
		// keeping that course first and moving Java多线程 to second.
		third.findViewById(R.id.rl_time).performClick();
		TestSupport.waitFor(() -> texts(rows(courses), R.id.course_name).get(0).equals("Java项目实战"));
		assertEquals("Android开发入门", texts(rows(courses), R.id.course_name).get(1));
		third.findViewById(R.id.rl_value).performClick();
		TestSupport.waitFor(() -> texts(rows(courses), R.id.course_name).get(1).equals("Java多线程"));
		assertEquals("Java项目实战", texts(rows(courses), R.id.course_name).get(0));

		// rl_type opens a dialog of the current category's children, laid out two to a row like
		// the second level.
		third.findViewById(R.id.rl_type).performClick();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list_view) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView children = (ListView) dialog.findViewById(R.id.list_view);
		assertEquals(Arrays.asList("Java开发[11]"), texts(rows(children), R.id.title1));
		assertEquals(Arrays.asList("移动开发[1]"), texts(rows(children), R.id.title2));
		// rl2 is the right half, 移动开发. Picking it closes the dialog, renames the screen and
		// reloads the list to its single course.
		rows(children).get(0).findViewById(R.id.rl2).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("移动开发", TestSupport.text(third, R.id.tv_main_title));
		TestSupport.waitFor(() -> rows(courses).size() == 1);
		assertEquals("Android开发入门", texts(rows(courses), R.id.course_name).get(0));

		TestSupport.serverDown();
		TestSupport.pullDown(courses);
		TestSupport.assertStoppedAfterError(courses);
	}

	@Test
	public void searchCourses() throws Exception {
		TestSupport.shown(main, R.id.rl_title_bar_right).performClick();
		FoundSearchActivity search = open(main, FoundSearchActivity.class);
		// Searching with an empty box is refused with a toast.
		search.findViewById(R.id.rl_title_bar_right).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		TestSupport.type(search, R.id.tv_found_search, "入门");
		search.findViewById(R.id.rl_title_bar_right).performClick();
		ListView list = (ListView) search.findViewById(R.id.lv_found_search_list);
		TestSupport.waitFor(() -> rows(list).size() == 3);
		assertEquals(Arrays.asList("Java基础入门", "Android开发入门", "统计学入门"), texts(rows(list), R.id.course_name));
		Spanned name = (Spanned) ((TextView) rows(list).get(1).findViewById(R.id.course_name)).getText();
		// The matched part of a result's name is coloured with a ForegroundColorSpan, and the
		// span's range must cover exactly the query.
		ForegroundColorSpan red = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
		assertEquals("入门", name.subSequence(name.getSpanStart(red), name.getSpanEnd(red)).toString());

		TestSupport.type(search, R.id.tv_found_search, "量子");
		search.findViewById(R.id.rl_title_bar_right).performClick();
		// A query with no match swaps the result list for a separate empty view that names the
		// query.
		TestSupport.waitFor(() -> search.findViewById(R.id.fragment_found_search_null).isShown());
		assertEquals("抱歉，未找到\"量子\"相关内容", TestSupport.text(search, R.id.txtNull));
		assertFalse(search.findViewById(R.id.fragment_found_search).isShown());

		// Searching again with a match must bring the list back from the empty view.
		TestSupport.type(search, R.id.tv_found_search, "入门");
		search.findViewById(R.id.rl_title_bar_right).performClick();
		TestSupport.waitFor(() -> list.isShown() && rows(list).size() == 3);

		TestSupport.serverDown();
		TestSupport.pullDown(list);
		TestSupport.assertStoppedAfterError(list);
	}

	@Test
	public void courseDetail() throws Exception {
		CourseDetailActivity detail = course(0);
		assertEquals("Java基础入门", TestSupport.text(detail, R.id.course_detail_name));
		assertEquals("从零开始学习Java语法。", TestSupport.text(detail, R.id.course_intruduction));
		// The rating block is shown, and its three bars read 5, 5 and 4.
		assertTrue(detail.findViewById(R.id.rating_bar).isShown());
		assertEquals(5, ((RatingBar) detail.findViewById(R.id.ratingbar1)).getProgress());
		assertEquals(5, ((RatingBar) detail.findViewById(R.id.ratingbar2)).getProgress());
		assertEquals(4, ((RatingBar) detail.findViewById(R.id.ratingbar3)).getProgress());
		assertEquals("高级软件工程师，十年Java开发经验。", TestSupport.text(detail, R.id.tv_course_teacher_intruduction));

		detail.findViewById(R.id.btn_course_detail_check).performClick();
		CourseIntruductionActivity intro = open(detail, CourseIntruductionActivity.class);
		assertEquals("王明", TestSupport.text(intro, R.id.course_teacher_name));
		assertEquals("120", TestSupport.text(intro, R.id.course_like_cnt));
		assertEquals("1", TestSupport.text(intro, R.id.course_evaluate_cnt));
		assertEquals("980", TestSupport.text(intro, R.id.course_play_cnt));
		assertEquals("Java开发", TestSupport.text(intro, R.id.course_catalog_name));
		assertEquals("2.0分", TestSupport.text(intro, R.id.tv_fen));
		// The creation date is seeded 60 days before seedBase, 86400000 ms to a day. It is printed
		// as yyyy-MM-dd in the default time zone.
		String created = new SimpleDateFormat("yyyy-MM-dd").format(new Date(seedBase - 60 * 86400000L));
		assertEquals(created, TestSupport.text(intro, R.id.course_createDate));

		// The category name on the intro screen links to that category's course list.
		intro.findViewById(R.id.course_catalog_name).performClick();
		FoundTwoClaDetailActivity category = open(intro, FoundTwoClaDetailActivity.class);
		assertEquals("Java开发", TestSupport.text(category, R.id.tv_main_title));
		ListView courses = (ListView) category.findViewById(R.id.course_list);
		TestSupport.waitFor(() -> rows(courses).size() == 10);
		// Every name on the first page must start with Java.
		for (String name : texts(rows(courses), R.id.course_name)) {
			assertTrue(name, name.startsWith("Java"));
		}
	}

	@Test
	public void teacherAndTheirCourses() throws Exception {
		CourseDetailActivity detail = course(0);
		detail.findViewById(R.id.btn_teacher_detail_check).performClick();
		TeacherDetailActivity teacher = open(detail, TeacherDetailActivity.class);
		ListView courses = (ListView) teacher.findViewById(R.id.course_teacher_detail_list);
		TestSupport.waitFor(() -> rows(courses).size() == 10);
		assertEquals("王明", TestSupport.text(teacher, R.id.teacher_detail_name));
		assertEquals("高级软件工程师，十年Java开发经验。", ((TextView) teacher.findViewById(R.id.tv_teacher_info)).getText().toString());
		waitForPicture(teacher.findViewById(R.id.teacher_head), "/images/teacher1.png");
		// The teacher has eleven courses: ten on the first page and one more after loading.
		TestSupport.loadMore(courses);
		TestSupport.waitFor(() -> rows(courses).size() == 11);
		assertEquals("Java项目实战", texts(rows(courses), R.id.tv_course_name).get(10));

		// Tapping list position 10 must open the course with id 11.
		courses.performItemClick(null, 10, 10);
		assertEquals(11, TestSupport.waitForStart(teacher, CourseDetailActivity.class).getLongExtra("courseId", 0));
	}

	@Test
	public void collectAndUncollectACourse() throws Exception {
		CourseDetailActivity detail = course(0);
		ImageView collect = (ImageView) detail.findViewById(R.id.iv_course_detail_collection);
		// The icon is compared by the drawable resource it was created from: collect when not
		// collected, collect_down when collected.
		assertEquals(R.drawable.collect, shadowOf(collect.getDrawable()).getCreatedFromResId());
		collect.performClick();
		TestSupport.waitForToast("收藏成功");
		TestSupport.waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.collect_down);
		// The collected course then shows in the collection list of the 我的 tab.
		assertMyList(Arrays.asList("Java基础入门"), R.id.li_myshoucang, MyShouCangActivity.class, R.id.info_list, R.id.tv_name);

		// A second tap takes the course out again, and the icon turns back.
		collect.performClick();
		TestSupport.waitForToast("取消收藏成功");
		TestSupport.waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.collect);
	}

	@Test
	public void readAndWriteCourseNotes() throws Exception {
		CourseDetailActivity detail = course(0);
		tab(detail, "笔记");
		ListView notes = (ListView) detail.findViewById(R.id.course_note_list);
		TestSupport.waitFor(() -> rows(notes).size() == 1);
		assertEquals(Arrays.asList("变量要先声明后使用。"), texts(rows(notes), R.id.content));
		assertEquals(Arrays.asList("李四"), texts(rows(notes), R.id.userrealname));

		// A note is saved as public unless the lock is toggled first.
		TestSupport.type(detail, R.id.course_note_input, "我的公开笔记");
		detail.findViewById(R.id.course_note_save).performClick();
		TestSupport.waitFor(() -> rows(notes).size() == 2);
		assertEquals("笔记保存成功", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.course_note_lock).performClick();
		TestSupport.type(detail, R.id.course_note_input, "我的私人笔记");
		detail.findViewById(R.id.course_note_save).performClick();
		TestSupport.waitFor(() -> rows(notes).size() == 3);
		// The newest note comes first, and the input box is emptied after each save.
		assertEquals(Arrays.asList("我的私人笔记", "我的公开笔记"), texts(rows(notes), R.id.content).subList(0, 2));
		assertEquals("", TestSupport.text(detail, R.id.course_note_input));
		// Both notes show in the note list of the 我的 tab, newest first.
		assertMyList(Arrays.asList("我的私人笔记", "我的公开笔记"), R.id.li_mybiji, MyNoteListActivity.class, R.id.my_noto_list_view,
				R.id.my_note_content);

		// another learner sees the public note only
		TestSupport.login("lisi", "654321");
		// Course id 1 is the course on banner page 0, built here straight from an intent. lisi
		// gets three notes, with zhangsan's public note at the top.
		CourseDetailActivity theirs = Robolectric.buildActivity(CourseDetailActivity.class, new Intent().putExtra("courseId", 1L)).setup().get();
		tab(theirs, "笔记");
		ListView theirNotes = (ListView) theirs.findViewById(R.id.course_note_list);
		TestSupport.waitFor(() -> rows(theirNotes).size() == 3);
		assertEquals(Arrays.asList("我的公开笔记", "这是我的私人笔记。", "变量要先声明后使用。"), texts(rows(theirNotes), R.id.content));
	}

	@Test
	public void readCourseEvaluations() throws Exception {
		// Banner page 1 is course 12, which has one evaluation, by lisi.
		CourseDetailActivity detail = course(1);
		tab(detail, "评价");
		ListView evaluations = (ListView) detail.findViewById(R.id.course_evaluation_detail);
		TestSupport.waitFor(() -> rows(evaluations).size() == 1);
		assertEquals("共1条评价", TestSupport.text(detail, R.id.evaluate_cnt));
		assertEquals("lisi", TestSupport.text(detail, R.id.userrealname));
		// The scores are printed with one decimal, in the order teacher, teaching, video.
		assertEquals("讲师：4.0  教学：4.0  视频：3.0", TestSupport.text(detail, R.id.tv_score));

		// chk_isEvaluate narrows the list to evaluations with text. lisi's has none, so the count
		// drops to 0 and the row goes.
		detail.findViewById(R.id.chk_isEvaluate).performClick();
		TestSupport.waitFor(() -> "共0条评价".equals(TestSupport.text(detail, R.id.evaluate_cnt)));
		assertNull("the evaluation without text is no longer shown", TestSupport.shown(detail, R.id.userrealname));
	}

	@Test
	public void pageCourseNotesAndEvaluations() throws Exception {
		// Adds eleven evaluations and eleven notes for course 12 before the screen loads. day -9
		// dates each record nine days before the seed hour.
		TestSupport.reseed(seed -> {
			for (int i = 0; i < 11; i++) {
				seed.getAsJsonArray("courseEvaluations").add(JsonParser.parseString("{courseId:12,userId:3,content:'评价" + i + "',teacher:4,teach:4,video:4,day:-9}"));
				seed.getAsJsonArray("notes").add(JsonParser.parseString("{id:" + (100 + i) + ",courseId:12,userId:3,content:'笔记" + i + "',day:-9}"));
			}
		});
		CourseDetailActivity detail = course(1);
		tab(detail, "笔记");
		ListView notes = (ListView) detail.findViewById(R.id.course_note_list);
		// Notes page ten at a time: 10 rows, then 11 after loading more.
		TestSupport.waitFor(() -> rows(notes).size() == 10);
		TestSupport.loadMore(notes);
		TestSupport.waitFor(() -> rows(notes).size() == 11);
		tab(detail, "简介");
		tab(detail, "笔记");
		// Leaving the tab and coming back reloads the notes from the first page.
		TestSupport.waitFor(() -> rows(notes).size() == 10);

		tab(detail, "评价");
		ListView evaluations = (ListView) detail.findViewById(R.id.course_evaluation_detail);
		// The eleven added evaluations plus lisi's make 12, spread over two pages.
		TestSupport.waitFor(() -> rows(evaluations).size() == 10);
		TestSupport.loadMore(evaluations);
		TestSupport.waitFor(() -> rows(evaluations).size() == 12);

		// back on a tab, and with the other filter, its list starts again from the first page
		tab(detail, "简介");
		tab(detail, "评价");
		TestSupport.waitFor(() -> rows(evaluations).size() == 10);
		TestSupport.loadMore(evaluations);
		TestSupport.waitFor(() -> rows(evaluations).size() == 12);
		// With the text filter on, lisi's empty evaluation drops out, leaving 11, and the list
		// restarts at its first page of 10 rows.
		detail.findViewById(R.id.chk_isEvaluate).performClick();
		TestSupport.waitFor(() -> "共11条评价".equals(TestSupport.text(detail, R.id.evaluate_cnt)));
		assertEquals(10, rows(evaluations).size());
	}

	@Test
	public void evaluateACourse() throws Exception {
		CourseDetailActivity detail = course(0);
		tab(detail, "评价");
		TestSupport.waitFor(() -> "共1条评价".equals(TestSupport.text(detail, R.id.evaluate_cnt)));
		detail.findViewById(R.id.btn_evaluate_commit).performClick();
		// The commit screen is started by the detail screen, so it is built from the very intent
		// that was started.
		Intent toCommit = TestSupport.waitForStart(detail, CourseEcaluateCommitActivity.class);
		CourseEcaluateCommitActivity commit = Robolectric.buildActivity(CourseEcaluateCommitActivity.class, toCommit).setup().get();
		((RatingBar) commit.findViewById(R.id.teacher)).setRating(3);
		((RatingBar) commit.findViewById(R.id.teach)).setRating(2);
		((RatingBar) commit.findViewById(R.id.video)).setRating(1);
		TestSupport.type(commit, R.id.evaluate_msg, "例子再多一些就好了");
		commit.findViewById(R.id.btn_course_evaluate_commit).performClick();
		TestSupport.waitFor(commit::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

		// Robolectric does not pass a result between activities built separately, so the test
		// hands the commit screen's result to the detail screen itself.
		shadowOf(detail).receiveResult(toCommit, shadowOf(commit).getResultCode(), shadowOf(commit).getResultIntent());
		// The result marks the course as evaluated and refreshes the rating bars.
		assertEquals("已评价", TestSupport.text(detail, R.id.btn_evaluate_commit));
		TestSupport.waitFor(() -> ((RatingBar) detail.findViewById(R.id.ratingbar1)).getProgress() == 4);
		assertEquals(3, ((RatingBar) detail.findViewById(R.id.ratingbar2)).getProgress());
		assertEquals(3, ((RatingBar) detail.findViewById(R.id.ratingbar3)).getProgress());
		// Switching tabs reloads the evaluations. The new one is listed first, with its text and
		// its scores of 3, 2 and 1.
		tab(detail, "简介");
		tab(detail, "评价");
		TestSupport.waitFor(() -> "共2条评价".equals(TestSupport.text(detail, R.id.evaluate_cnt)));
		ListView evaluations = (ListView) detail.findViewById(R.id.course_evaluation_detail);
		assertEquals("例子再多一些就好了", texts(rows(evaluations), R.id.msgInfo).get(0));
		assertEquals("讲师：3.0  教学：2.0  视频：1.0", texts(rows(evaluations), R.id.tv_score).get(0));
	}

	@Test
	public void playACourse() throws Exception {
		CourseDetailActivity detail = course(1);
		detail.findViewById(R.id.iv_course_play).performClick();
		Intent toPlay = TestSupport.waitForStart(detail, WebViewActivity.class);
		// The player is a web page on the image server, passed in the url extra together with the
		// course id.
		String url = ConfigDao.getInstance().getImgServer() + "/page/play.html?courseId=12";
		assertEquals(url, toPlay.getStringExtra("url"));
		WebViewActivity player = Robolectric.buildActivity(WebViewActivity.class, toPlay).setup().get();
		// The WebView must load exactly that url.
		assertEquals(url, shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
		// Playing records the course in the viewing history, where it is listed ahead of Java基础入门.
		assertMyList(Arrays.asList("Android开发入门", "Java基础入门"), R.id.li_gankanlishi, MySeeHistoryActivity.class, R.id.info_list,
				R.id.tv_name);
	}

	@Test
	public void shareACourse() throws Exception {
		TestSupport.shown(main, R.id.rl_title_bar_right).performClick();
		FoundSearchActivity search = open(main, FoundSearchActivity.class);
		TestSupport.type(search, R.id.tv_found_search, "数据可视化");
		search.findViewById(R.id.rl_title_bar_right).performClick();
		ListView list = (ListView) search.findViewById(R.id.lv_found_search_list);
		TestSupport.waitFor(() -> rows(list).size() == 1);
		// There is a single result, and list position 1 opens it, as the detail screen's title
		// then shows.
		list.performItemClick(null, 1, 1);
		CourseDetailActivity detail = open(search, CourseDetailActivity.class);
		TestSupport.waitFor(() -> "数据可视化".equals(TestSupport.text(detail, R.id.tv_course_detail_title)));
		String intro = TestSupport.text(detail, R.id.course_intruduction);
		// The introduction must be longer than 50 characters, so the share text has to shorten it.
		assertTrue(intro.length() > 50);

		detail.findViewById(R.id.iv_course_detail_share).performClick();
		// Sharing starts the ACTION_SEND intent straight away, so no wait is needed.
		Intent shared = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("数据可视化", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		String site = ConfigDao.getInstance().getImgServer();
		// The text keeps the first 49 characters, then adds "..." and a newline, then the share
		// page for course 18. A 60-character introduction therefore loses its last 11 characters.
		assertEquals(intro.substring(0, 49) + "...\n" + site + "/page/share.html?courseId=18", shared.getStringExtra(Intent.EXTRA_TEXT));
		// The imageUrl extra points at the course picture on the same server.
		assertEquals(site + "/images/course4.png", shared.getStringExtra("imageUrl"));
	}

	@Test
	public void aCourseTheServerNoLongerHas() throws Exception {
		// The server has no course with id 99.
		CourseDetailActivity gone = Robolectric.buildActivity(CourseDetailActivity.class, new Intent().putExtra("courseId", 99L)).setup().get();
		// Waits for the dialog shown while the course loads to close, which means the failed load
		// has ended.
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		gone.findViewById(R.id.iv_course_detail_share).performClick();
		gone.findViewById(R.id.btn_course_detail_check).performClick();
		gone.findViewById(R.id.btn_teacher_detail_check).performClick();
		// With no course loaded, none of the three taps starts a screen.
		assertNull(shadowOf(gone).getNextStartedActivity());
	}

	// ------------------------------------------------------------------ helpers

	/** Opens a course from the hot banner's page. */
	private CourseDetailActivity course(int page) throws InterruptedException {
		ViewPager banner = (ViewPager) TestSupport.shown(main, R.id.guide_pager);
		// Passing false places the page at once, without the scroll animation, so its left edge is
		// final when page() looks it up.
		banner.setCurrentItem(page, false);
		page(banner, page).findViewById(R.id.iv_guide).performClick();
		CourseDetailActivity detail = open(main, CourseDetailActivity.class);
		// Waits for the title, so a test reads the screen only after the course has loaded.
		TestSupport.waitFor(() -> !TestSupport.text(detail, R.id.tv_course_detail_title).isEmpty());
		return detail;
	}

	/** The banner page at this index: pages sit side by side, one pager width apart. */
	private static View page(ViewPager banner, int index) {
		// The pager's children follow the order in which pages were built, not their index, so a
		// page is found by its left edge. With a 480-pixel pager, page 2 starts at 960.
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i).getLeft() == index * banner.getWidth()) {
				return banner.getChildAt(i);
			}
		}
		// Only pages the pager has built are children, so a page outside that range ends up here.
		throw new AssertionError("no banner page " + index);
	}

	/** Picks a course tab by its tag, as a tap on the tab bar does (Robolectric's TabHost keeps no tab views to tap). */
	private static void tab(CourseDetailActivity detail, String tag) {
		((TabHost) detail.findViewById(R.id.tabhost_course_detail)).setCurrentTabByTag(tag);
	}

	/** Opens a list of the 我的 tab and waits until its rows show these texts. */
	private void assertMyList(List<String> expected, int entry, Class<? extends Activity> screen, int listId, int textId)
			throws InterruptedException {
		// The lists sit behind the fourth tab, and the entry view turns up once that tab has
		// loaded.
		main.findViewById(R.id.tabfourbg).performClick();
		TestSupport.waitFor(() -> TestSupport.shown(main, entry) != null);
		TestSupport.shown(main, entry).performClick();
		ListView list = (ListView) open(main, screen).findViewById(listId);
		// Whole lists are compared, so both the order and the count must match.
		TestSupport.waitFor(() -> texts(rows(list), textId).equals(expected));
	}

	private static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
		// Waits until the from screen starts the target, then builds the target from that same
		// intent so its extras arrive.
		Intent next = TestSupport.waitForStart(from, screen);
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** The data rows of a list, as its adapter makes them (headers and footers left out). */
	private static List<View> rows(ListView list) {
		// A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter.
		// Unwrapping it leaves only the data rows.
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<View> rows = new ArrayList<View>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row is built fresh with no recycled view, so it shows the adapter's current
			// data even when the row is off screen. A null adapter gives an empty list.
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	private static List<View> children(ViewGroup group) {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < group.getChildCount(); i++) {
			views.add(group.getChildAt(i));
		}
		return views;
	}

	private static List<String> texts(List<View> views, int id) {
		List<String> texts = new ArrayList<String>();
		for (View view : views) {
			// Every view must hold a TextView with this id.
			texts.add(((TextView) view.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** Taps the list's "load more" footer. */
	/** Waits until the view shows the picture the image loader fetched from imgServer + path. */
	private static void waitForPicture(View view, String path) throws InterruptedException {
		// Universal Image Loader keeps each bitmap in its memory cache under the url followed by
		// "_" and the target size, so keys are matched by prefix.
		String url = ConfigDao.getInstance().getImgServer() + path;
		TestSupport.waitFor(() -> {
			Drawable shown = ((ImageView) view).getDrawable();
			for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
				// The check is identity with the cached bitmap, so a view showing some other
				// picture does not pass.
				if (key.startsWith(url + "_") && shown instanceof BitmapDrawable
						&& ((BitmapDrawable) shown).getBitmap() == ImageLoader.getInstance().getMemoryCache().get(key)) {
					return true;
				}
			}
			return false;
		});
	}
}
