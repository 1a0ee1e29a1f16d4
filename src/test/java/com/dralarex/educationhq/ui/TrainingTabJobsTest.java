/*
 * Drives MainActivity's training tab and the class screens it opens, through Robolectric against
 * the test server, checking class lists, type filters, search, a class's intro, catalogue and
 * evaluations, applying, and the classroom. setUp logs in, clears the first-train flag and leaves
 * main on tab two with its first ten classes loaded, which every test starts from. openGrade finds
 * a class by name in that list and builds its detail screen, and openClassroom goes on through the
 * 开始学习 button. Screens are built from the intents their parents start, and every check waits for
 * the asynchronous reply. rows, row, name and text read lists through their adapters, allowing for
 * pull-to-refresh headers and footers.
 */
package com.dralarex.educationhq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.TestSupport;
import com.dralarex.educationhq.common.AppAssembly;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.TrainCourseItemEntity;
import com.dralarex.educationhq.ui.activity.AskPJActivity;
import com.dralarex.educationhq.ui.activity.InfoDetailActivity;
import com.dralarex.educationhq.ui.activity.MainActivity;
import com.dralarex.educationhq.ui.activity.TrainClaActivity;
import com.dralarex.educationhq.ui.activity.TrainGradeDetailActivity;
import com.dralarex.educationhq.ui.activity.TrainSearchActivity;
import com.dralarex.educationhq.ui.activity.TrainingDetailActivityTest;
import com.dralarex.educationhq.ui.activity.TrainingDetailActivityTest2;
import com.dralarex.educationhq.ui.activity.WebViewActivity;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The training tab: classes, types, search, a class's intro, catalogue and evaluations, apply, the classroom. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTabJobsTest {

	/**
	 * The MainActivity built in setUp, which the tests and openGrade share.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		ConfigDao.getInstance().setFirstUse(false);
		TestSupport.login("zhangsan", "123456");
		// Cleared before main is built, so the flag is already off when the training tab first
		// opens.
		ConfigDao.getInstance().setFirstTrain(false);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tabtwobg).performClick();
		// Ten is the first page's size, and every test relies on that page being in place.
		TestSupport.waitFor(() -> rows(main, R.id.course_list) == 10);
	}

	@Test
	public void browseTrainingClasses() throws Exception {
		ListView list = (ListView) TestSupport.shown(main, R.id.course_list);
		View row = row(list, 1);
		assertEquals("新员工岗前培训班", text(row, R.id.tv_name));
		assertEquals("32", text(row, R.id.tv_people));
		assertEquals("4", text(row, R.id.tv_course));
		// day formats the seed's offsets, so this class runs from 10 days before to 50 days after
		// the server's start hour.
		assertEquals(day(-10, "yyyy.MM.dd") + "-" + day(50, "yyyy.MM.dd"), text(row, R.id.tv_time));

		// a load-more that fails leaves the footer ready for the next one
		View more = row(list, 11).findViewById(R.id.xlistview_footer_content);
		TestSupport.serverDown();
		more.performClick();
		TestSupport.waitForToast(main.getString(R.string.tip_network_or_service_error));
		TestSupport.server();
		more.performClick();
		// The next page brings one more class, 11 in all, and the footer is then gone.
		TestSupport.waitFor(() -> rows(main, R.id.course_list) == 11);
		assertEquals("班组长轮训第1期", name(list, 11));
		assertEquals(View.GONE, more.getVisibility());

		TestSupport.shown(main, R.id.rl_new).performClick();
		// Tapping rl_new reloads the first page of ten, in an order that puts 班组长轮训第7期 first.
		TestSupport.waitFor(() -> rows(main, R.id.course_list) == 10 && "班组长轮训第7期".equals(name(list, 1)));
	}

	@Test
	public void filterByTrainingType() throws Exception {
		TestSupport.shown(main, R.id.rl_main_title).performClick();
		Intent toTypes = TestSupport.waitForStart(main, TrainClaActivity.class);
		TrainClaActivity types = Robolectric.buildActivity(TrainClaActivity.class, toTypes).setup().get();
		TestSupport.waitFor(() -> rows(types, R.id.class_list) == 3);
		TestSupport.serverDown();
		TestSupport.pullDown((ListView) types.findViewById(R.id.class_list));
		// A failed pull-down still has to end the refresh.
		TestSupport.assertStoppedAfterError((ListView) types.findViewById(R.id.class_list));
		TestSupport.server();
		// Row 3 is the third type, after the header at position 0.
		View skills = row((ListView) types.findViewById(R.id.class_list), 3);
		assertEquals("专业技能", text(skills, R.id.title1));
		skills.performClick();
		// Picking a type finishes the type screen with a result.
		assertTrue(types.isFinishing());
		// Robolectric does not pass the result back, so the test forwards the type screen's code
		// and intent to main.
		shadowOf(main).receiveResult(toTypes, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		// Filtered to 专业技能, the list shows two classes.
		TestSupport.waitFor(() -> rows(main, R.id.course_list) == 2);
		assertEquals("专业技能", TestSupport.text(main, R.id.tv_main_title));
		ListView list = (ListView) TestSupport.shown(main, R.id.course_list);
		assertEquals("Java开发进阶班", name(list, 1));
		assertEquals("数据分析专项班", name(list, 2));
	}

	@Test
	public void searchTrainingClasses() throws Exception {
		TestSupport.shown(main, R.id.rl_title_bar_right).performClick();
		TrainSearchActivity search = Robolectric.buildActivity(TrainSearchActivity.class,
				TestSupport.waitForStart(main, TrainSearchActivity.class)).setup().get();
		search.findViewById(R.id.rl_title_bar_right).performClick();
		// The toast is read without waiting, since an empty search is refused on the spot.
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		TestSupport.type(search, R.id.tv_found_search, "烹饪");
		search.findViewById(R.id.rl_title_bar_right).performClick();
		// txtNull is the view shown when no class matches.
		TestSupport.waitFor(() -> TestSupport.shown(search, R.id.txtNull) != null);
		assertEquals("抱歉，未找到\"烹饪\"相关内容", TestSupport.text(search, R.id.txtNull));

		TestSupport.type(search, R.id.tv_found_search, "分析");
		search.findViewById(R.id.rl_title_bar_right).performClick();
		TestSupport.waitFor(() -> rows(search, R.id.lv_found_search_list) == 1);
		ListView list = (ListView) search.findViewById(R.id.lv_found_search_list);
		Spanned name = (Spanned) ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText();
		assertEquals("数据分析专项班", name.toString());
		ForegroundColorSpan red = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
		// The match 分析 covers characters 2 to 4 of 数据分析专项班, and the first colour span marks
		// exactly that range.
		assertEquals(2, name.getSpanStart(red));
		assertEquals(4, name.getSpanEnd(red));
		// The item listener needs only the position, so a null view is enough; the first result is
		// class id 3.
		list.performItemClick(null, 1, 0);
		assertEquals(3, TestSupport.waitForStart(search, TrainGradeDetailActivity.class).getLongExtra("trainGradeId", -1));

		TestSupport.serverDown();
		TestSupport.pullDown(list);
		TestSupport.assertStoppedAfterError(list);
	}

	@Test
	public void seeAClassIntro() throws Exception {
		TrainGradeDetailActivity detail = openGrade("新员工岗前培训班");
		View intro = detail.findViewById(R.id.fragment_container);
		assertEquals("帮助新员工快速融入公司。", text(intro, R.id.tv_des));
		assertEquals("掌握公司制度与基础技能。", text(intro, R.id.tv_target));
		assertEquals(3, ((GridView) intro.findViewById(R.id.ts_grid)).getAdapter().getCount());
		// This class already reads 开始学习, while the class used in applyForAClass reads 立即报名 before
		// applying.
		assertEquals("开始学习", TestSupport.text(detail, R.id.btn_enroll));

		intro.findViewById(R.id.ll_tuwen).performClick();
		String url = TestSupport.waitForStart(detail, WebViewActivity.class).getStringExtra("url");
		assertTrue(url, url.endsWith("/page/tuwen.html?gradeId=1"));
		// Fetching the page shows it is served and that it references the class's picture.
		assertTrue(page(url).contains("/images/team3.png"));
	}

	@Test
	public void seeAClassCatalogue() throws Exception {
		TrainGradeDetailActivity detail = openGrade("新员工岗前培训班");
		detail.findViewById(R.id.rl_cata).performClick();
		// The wait covers both the view appearing and group 0 having children, as the test reads
		// children right after it.
		TestSupport.waitFor(() -> TestSupport.shown(detail, R.id.listview) != null
				&& ((ExpandableListView) TestSupport.shown(detail, R.id.listview)).getExpandableListAdapter().getChildrenCount(0) > 0);
		ExpandableListView groups = (ExpandableListView) TestSupport.shown(detail, R.id.listview);
		ExpandableListAdapter catalogue = groups.getExpandableListAdapter();
		assertEquals("必修", text(catalogue.getGroupView(0, true, null, groups), R.id.group_title));
		assertEquals(3, catalogue.getChildrenCount(0));
		// Child 2 is the third of group 0's three required courses.
		assertEquals("Java集合框架", text(catalogue.getChildView(0, 2, true, null, groups), R.id.tv_cata_name));
		assertEquals("选修", text(catalogue.getGroupView(1, true, null, groups), R.id.group_title));
		assertEquals(1, catalogue.getChildrenCount(1));
		assertEquals("Android开发入门", text(catalogue.getChildView(1, 0, true, null, groups), R.id.tv_cata_name));
	}

	@Test
	public void seeAClassEvaluations() throws Exception {
		TrainGradeDetailActivity detail = openGrade("新员工岗前培训班");
		detail.findViewById(R.id.rl_value).performClick();
		TestSupport.waitFor(() -> rows(detail, R.id.eva_list) == 1);
		View row = row((ListView) TestSupport.shown(detail, R.id.eva_list), 1);
		assertEquals("lisi", text(row, R.id.tv_name));
		assertEquals("好评", text(row, R.id.tv_ping));
		assertEquals("课程安排合理，收获很大。", text(row, R.id.tv_content));

		TrainGradeDetailActivity none = openGrade("中层管理能力提升班");
		none.findViewById(R.id.rl_value).performClick();
		// A class with no evaluations shows tv_eva_empty instead of rows.
		TestSupport.waitFor(() -> TestSupport.shown(none, R.id.tv_eva_empty) != null);

		// a refresh that fails closes the header as well
		ListView list = (ListView) TestSupport.shown(detail, R.id.eva_list);
		TestSupport.serverDown();
		TestSupport.pullDown(list);
		TestSupport.assertStoppedAfterError(list);
	}

	@Test
	public void applyForAClass() throws Exception {
		TrainGradeDetailActivity detail = openGrade("中层管理能力提升班");
		assertEquals("立即报名", TestSupport.text(detail, R.id.btn_enroll));
		detail.findViewById(R.id.btn_enroll).performClick();
		// rl_guide appearing marks that the apply reply came back.
		TestSupport.waitFor(() -> TestSupport.shown(detail, R.id.rl_guide) != null);
		assertEquals("中层管理能力提升班", TestSupport.text(detail, R.id.tv_enroll_name));
		assertEquals("等待参加", TestSupport.text(detail, R.id.btn_start));
		// The seed starts this class 7 days after the server's start hour.
		assertEquals("距离开课还有 7 天", TestSupport.text(detail, R.id.tv_day));

		TrainGradeDetailActivity again = openGrade("中层管理能力提升班");
		// A new detail screen reloads the class, so its button text shows the apply was stored.
		assertEquals("已报名，等待参加", TestSupport.text(again, R.id.btn_enroll));
	}

	@Test
	public void enterMyClassroom() throws Exception {
		TrainingDetailActivityTest room = openClassroom();
		assertEquals("2", TestSupport.text(room, R.id.credit));
		assertEquals("0.5", TestSupport.text(room, R.id.xueshi));
		assertEquals("50", TestSupport.text(room, R.id.finish_date));
		assertEquals("25%", TestSupport.text(room, R.id.tv));
		// Three notices are unread to begin with, and readClassNotices sees this drop to 2.
		assertEquals("3", TestSupport.text(room, R.id.message_unread_count));
		assertEquals("32人", TestSupport.text(room, R.id.class_menber_count));

		// the other classroom layout's header opens the class's detail page on the app's server
		TrainingDetailActivityTest2 other = Robolectric.buildActivity(TrainingDetailActivityTest2.class, room.getIntent()).setup().get();
		other.findViewById(R.id.rel_wb).performClick();
		String url = TestSupport.waitForStart(other, WebViewActivity.class).getStringExtra("url");
		// The link is built on AppAssembly.getTestUrl, and the fetched page must name the class.
		assertTrue(url, url.startsWith(AppAssembly.getTestUrl()));
		assertTrue(page(url).contains("新员工岗前培训班"));
	}

	@Test
	public void browseClassCoursesAndPlayOne() throws Exception {
		TrainingDetailActivityTest room = openClassroom();
		room.findViewById(R.id.tv_class_may).performClick();
		ListView courses = (ListView) room.findViewById(R.id.class_list_all_may);
		// The adapter is only set once the reply arrives, so the wait is on it being there at all.
		TestSupport.waitFor(() -> courses.getAdapter() != null);
		assertEquals(4, courses.getAdapter().getCount());
		// This course list has no refresh header, so position 0 is the first course.
		assertEquals("进度：100%", text(row(courses, 0), R.id.percent));
		View second = row(courses, 1);
		assertEquals("Java面向对象", text(second, R.id.class_name));
		assertEquals("时长：00:40:00", text(second, R.id.video_length));
		second.performClick();
		String url = TestSupport.waitForStart(room, WebViewActivity.class).getStringExtra("url");
		assertTrue(url, url.endsWith("/page/play.html?courseId=2"));
		assertTrue(page(url).contains("Java面向对象"));
	}

	@Test
	public void readClassNotices() throws Exception {
		TrainingDetailActivityTest room = openClassroom();
		room.findViewById(R.id.tv_message).performClick();
		ListView notices = (ListView) room.findViewById(R.id.message_list);
		TestSupport.waitFor(() -> rows(room, R.id.message_list) == 3);
		assertEquals("考试安排", text(row(notices, 1), R.id.tv_message_title));
		// Opening notice 1 lowers the unread count from 3 to 2.
		notices.performItemClick(null, 1, 0);
		Intent open = TestSupport.waitForStart(room, InfoDetailActivity.class);
		assertEquals("2", TestSupport.text(room, R.id.message_unread_count));

		InfoDetailActivity info = Robolectric.buildActivity(InfoDetailActivity.class, open).setup().get();
		TestSupport.waitFor(() -> "考试安排".equals(TestSupport.text(info, R.id.tv_title)));
		assertEquals("新员工岗前培训班", TestSupport.text(info, R.id.tv_from));
		// The notice's time is one day before the server's start hour, in yyyy-MM-dd HH:mm.
		assertEquals(day(-1, "yyyy-MM-dd HH:mm"), TestSupport.text(info, R.id.tv_time));
		assertEquals("结业考试安排将另行通知。", TestSupport.text(info, R.id.tv_content));
	}

	@Test
	public void pageClassCoursesAndNotices() throws Exception {
		TestSupport.reseed(seed -> {
			// Class 1 gets eleven required courses, and 60 more notices are added for it.
			seed.getAsJsonArray("grades").get(0).getAsJsonObject().add("required", JsonParser.parseString("[1,2,3,4,5,6,7,8,9,10,11]"));
			for (int i = 0; i < 60; i++) {
				seed.getAsJsonArray("notices").add(JsonParser.parseString("{id:" + (100 + i) + ",gradeId:1,title:'通知" + i + "',content:'',day:-20}"));
			}
		});
		TrainingDetailActivityTest room = openClassroom();
		room.findViewById(R.id.tv_class_may).performClick();
		ListView courses = (ListView) room.findViewById(R.id.class_list_all_may);
		// The first course page holds ten.
		TestSupport.waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 10);

		// the bottom of the page loads the shown list's next page: the notices (30 a page), then the courses again
		room.findViewById(R.id.tv_message).performClick();
		ListView notices = (ListView) room.findViewById(R.id.message_list);
		TestSupport.waitFor(() -> rows(room, R.id.message_list) == 30);
		scrollToTheBottom(room);
		// Two pages of 30 make 60 notice rows, which with the header and footer gives 62 entries.
		TestSupport.waitFor(() -> notices.getCount() == 60 + 2);
		room.findViewById(R.id.tv_class_may).performClick();
		scrollToTheBottom(room);
		// Scrolling with the courses shown loads their next page, so the count grows past ten to
		// 12.
		TestSupport.waitFor(() -> courses.getAdapter().getCount() == 12);
	}

	@Test
	public void evaluateAClass() throws Exception {
		TrainGradeDetailActivity detail = openGrade("新员工岗前培训班");
		// The detail screen is passed in so that its evaluation list can be reopened after
		// evaluating.
		TrainingDetailActivityTest room = openClassroom(detail);
		room.findViewById(R.id.btn_ask).performClick();
		AskPJActivity ask = Robolectric.buildActivity(AskPJActivity.class,
				TestSupport.waitForStart(room, AskPJActivity.class)).setup().get();
		// rb2 is the rating that later shows as 中评.
		ask.findViewById(R.id.rb2).performClick();
		TestSupport.type(ask, R.id.et_content, "内容实用，节奏偏快。");
		ask.findViewById(R.id.btn_set).performClick();
		TestSupport.waitForToast("评价成功");

		detail.findViewById(R.id.rl_value).performClick();
		// The new evaluation joins lisi's seed one, and row 1 holds zhangsan's.
		TestSupport.waitFor(() -> rows(detail, R.id.eva_list) == 2);
		View mine = row((ListView) TestSupport.shown(detail, R.id.eva_list), 1);
		assertEquals("zhangsan", text(mine, R.id.tv_name));
		assertEquals("中评", text(mine, R.id.tv_ping));
		assertEquals("内容实用，节奏偏快。", text(mine, R.id.tv_content));
	}

	/** Scrolls the classroom's page to its very bottom and lifts the finger there. */
	private static void scrollToTheBottom(TrainingDetailActivityTest room) throws InterruptedException {
		// Layout must have settled so that the measured heights used below are valid.
		TestSupport.waitFor(() -> !room.findViewById(R.id.training_scrollview).isLayoutRequested());
		ScrollView page = (ScrollView) room.findViewById(R.id.training_scrollview);
		// The content height minus the viewport height is the largest scroll offset, the very
		// bottom.
		page.scrollTo(0, page.getChildAt(0).getMeasuredHeight() - page.getHeight());
		// The page's next-page load is driven by this finger-up event at the bottom.
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private TrainGradeDetailActivity openGrade(String name) throws InterruptedException {
		ListView list = (ListView) TestSupport.shown(main, R.id.course_list);
		// The search starts at position 1 because position 0 is the refresh header, and the loop
		// stops at the first class with the name.
		for (int i = 1; i <= rows(main, R.id.course_list); i++) {
			if (name.equals(name(list, i))) {
				list.performItemClick(null, i, 0);
				break;
			}
		}
		TrainGradeDetailActivity detail = Robolectric.buildActivity(TrainGradeDetailActivity.class,
				TestSupport.waitForStart(main, TrainGradeDetailActivity.class)).setup().get();
		// The intro title reads the class name followed by 简介, so this confirms that the right
		// class's intro has loaded.
		TestSupport.waitFor(() -> (name + "简介").equals(text(detail.findViewById(R.id.fragment_container), R.id.tv_des_title)));
		return detail;
	}

	private TrainingDetailActivityTest openClassroom() throws InterruptedException {
		return openClassroom(openGrade("新员工岗前培训班"));
	}

	/** Through the intro's 开始学习 bar; waits for both classroom replies. */
	private TrainingDetailActivityTest openClassroom(TrainGradeDetailActivity detail) throws InterruptedException {
		detail.findViewById(R.id.btn_enroll).performClick();
		TrainingDetailActivityTest room = Robolectric.buildActivity(TrainingDetailActivityTest.class,
				TestSupport.waitForStart(detail, TrainingDetailActivityTest.class)).setup().get();
		// Both the title and the member count have to arrive, as the classroom gets them in
		// separate replies.
		TestSupport.waitFor(() -> "新员工岗前培训班".equals(TestSupport.text(room, R.id.title_text))
				&& "32人".equals(TestSupport.text(room, R.id.class_menber_count)));
		return room;
	}

	/** Data rows of the shown list with this id (pull-to-refresh header and footer left out). */
	private static int rows(Activity activity, int id) {
		ListView list = (ListView) TestSupport.shown(activity, id);
		// A list that is hidden or has no adapter yet counts as zero rows, so waits keep polling.
		if (list == null || list.getAdapter() == null) {
			return 0;
		}
		Adapter adapter = list.getAdapter();
		// Unwrapping HeaderViewListAdapter leaves out the header and footer entries.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
	}

	/** The row view at this position (the header counts as row 0 in the pull-to-refresh lists). */
	private static View row(ListView list, int position) {
		// getView builds a fresh row from the adapter, so rows outside the laid-out children can
		// be read too.
		return list.getAdapter().getView(position, null, list);
	}

	private static String name(ListView list, int position) {
		// Items in these class lists are TrainCourseItemEntity.
		return ((TrainCourseItemEntity) list.getItemAtPosition(position)).getName();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** A seed date: the server counts days from the hour it starts. */
	private static String day(int offset, String pattern) {
		long hour = 3600000L;
		// The current time is rounded down to a whole hour before offset days are added, so an
		// offset of -10 gives ten days before that hour.
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() / hour * hour + offset * 24 * hour));
	}

	private static String page(String url) throws Exception {
		// The page is read as UTF-8 so that the Chinese text can be matched.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
