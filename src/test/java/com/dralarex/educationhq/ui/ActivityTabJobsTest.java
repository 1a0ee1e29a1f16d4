/*
 * Drives the activities tab of MainActivity and the screens it opens against the stub server's
 * seed, logged in as a seed user before each test. openTab builds the main screen, switches to the
 * tab and waits for both the banner and the newest list. The row, grid and picture helpers then
 * read or tap what is laid out on screen. Taps are checked through the intents they start, and
 * detail screens are built from those intents by hand. Join and quit results are checked twice: on
 * the open screen, and again on a fresh detail loaded from the same intent, which proves the
 * server stored them.
 */
package com.dralarex.educationhq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.TestSupport;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.ui.activity.AcDetailInfoActivity;
import com.dralarex.educationhq.ui.activity.AllTypeListActivity;
import com.dralarex.educationhq.ui.activity.DetailInfoActivity;
import com.dralarex.educationhq.ui.activity.MainActivity;
import com.dralarex.educationhq.ui.activity.TypeDetailListActivity;

import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The activities tab (活动): hot, newest and typed activities, an activity's detail, joining, quitting and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTabJobsTest {

	/**
	 * Times in milliseconds: an hour is 3,600,000 and a day 86,400,000, used to check the detail's
	 * time range.
	 */
	private static final long HOUR = 3600000L, DAY = 24 * HOUR;

	/**
	 * Robolectric's controller for MainActivity, kept so a test can later pause, stop and destroy
	 * the same screen; main is its activity.
	 */
	private ActivityController<MainActivity> screen;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		ConfigDao.getInstance().setFirstUse(false);
		// Each test starts logged in as the seed user who has not joined 新员工入职讲座; tests that need
		// another user log in again.
		TestSupport.login("zhangsan", "123456");
	}

	private void openTab() throws InterruptedException {
		screen = Robolectric.buildActivity(MainActivity.class).setup();
		main = screen.get();
		main.findViewById(R.id.tabonebg).performClick();
		// The tab counts as ready only once the banner caption shows the first hot activity and
		// the newest list holds all 16 seed rows, since either may arrive first.
		TestSupport.waitFor(() -> "新员工入职讲座".equals(TestSupport.text(main, R.id.tv_author))
				&& rows(newest()).getCount() == 16);
	}

	private ListView newest() {
		return (ListView) TestSupport.shown(main, R.id.activity_main);
	}

	/** The list's own rows, without the pull header, the banner header and the footer. */
	private static Adapter rows(ListView list) {
		// The wrapped adapter holds only the activity rows, so its positions start at row 0 with
		// no header offset.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The name a list row shows. */
	private static String rowName(ListView list, int row) {
		// A fresh row view is built from the adapter, so the name can be read even for rows not
		// laid out on screen.
		View view = rows(list).getView(row, null, list);
		return ((TextView) view.findViewById(R.id.activity_title_name)).getText().toString();
	}

	/** Taps the row of the newest list that shows this name. */
	private void tapNewest(String name) {
		ListView list = newest();
		for (int i = 0; i < rows(list).getCount(); i++) {
			if (name.equals(rowName(list, i))) {
				// The ListView counts its header views as positions, so the row index is shifted
				// by the header count. getChildAt with that position assumes the row is among the
				// views laid out.
				int position = i + list.getHeaderViewsCount();
				list.performItemClick(list.getChildAt(position), position, position);
				return;
			}
		}
		// Fails the test when no row shows the name, instead of tapping nothing.
		throw new AssertionError("no row " + name);
	}

	/** Opens an activity's detail from the newest list, as the logged-in user. */
	private AcDetailInfoActivity openDetail(String name) throws InterruptedException {
		openTab();
		tapNewest(name);
		return startDetail(TestSupport.waitForStart(main, AcDetailInfoActivity.class));
	}

	private static AcDetailInfoActivity startDetail(Intent intent) throws InterruptedException {
		AcDetailInfoActivity detail = Robolectric.buildActivity(AcDetailInfoActivity.class, intent).setup().get();
		// The sponsor is filled from the detail reply, so a missing or empty sponsor means the
		// reply has not arrived yet. text returns null while no shown view has that id.
		TestSupport.waitFor(() -> TestSupport.text(detail, R.id.activity_sponsor) != null
				&& !TestSupport.text(detail, R.id.activity_sponsor).isEmpty());
		return detail;
	}

	/** The name a type cell on screen shows. */
	private static TextView cell(GridView grid, int position) {
		// getChildAt counts only the cells laid out on screen, so the position must be a visible
		// cell.
		return (TextView) grid.getChildAt(position).findViewById(R.id.type_name);
	}

	private static void tapGrid(GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private static int colourOf(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Reads the centre pixel, which is enough because each seed picture is one colour.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** The seed pictures are one colour each. */
	private static void waitForPicture(ImageView view, int colour) throws InterruptedException {
		// Waits past any placeholder drawable until a loaded bitmap of the expected colour is set.
		TestSupport.waitFor(() -> view.getDrawable() instanceof BitmapDrawable && colourOf(view) == colour);
	}

	private static boolean shows(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void hotActivities() throws Exception {
		openTab();
		// The seed has three hot activities, one banner page each.
		ViewPager pager = (ViewPager) TestSupport.shown(main, R.id.guide_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Jumps without animation, so the caption change can be awaited straight away.
		pager.setCurrentItem(1, false);
		TestSupport.waitFor(() -> "技术分享沙龙".equals(TestSupport.text(main, R.id.tv_author)));
		ImageView picture = null;
		// The pager keeps neighbouring pages as children too; the current page is the child whose
		// left edge equals the pager's scroll offset.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				picture = (ImageView) pager.getChildAt(i);
			}
		}
		waitForPicture(picture, 0xFF6D4C41);
		picture.performClick();
		// Tapping the current picture opens that hot activity's detail, with its id in the
		// activityId extra.
		assertEquals(13, TestSupport.waitForStart(main, AcDetailInfoActivity.class).getIntExtra("activityId", 0));
	}

	/** The banner turns by itself every five seconds while shown, and no more once the screen is closed. */
	@Test
	public void theBannerTurnsWhileShown() throws Exception {
		openTab();
		// Passes the controller kept by openTab, so the helper stops the same MainActivity whose
		// banner it watches.
		TestSupport.assertTurnsOnlyWhileShown((ViewPager) TestSupport.shown(main, R.id.guide_pager), screen);
	}

	@Test
	public void activityTypes() throws Exception {
		openTab();
		GridView types = (GridView) TestSupport.shown(main, R.id.type_grid);
		// In both grids the seed gives each type the id one above its position: position 1 sends
		// id 2, and position 2 sends id 3.
		assertEquals(9, types.getCount());
		assertEquals("沙龙", cell(types, 1).getText());
		tapGrid(types, 1);
		Intent byType = TestSupport.waitForStart(main, TypeDetailListActivity.class);
		assertEquals(2, byType.getIntExtra("id", 0));
		assertEquals("沙龙", byType.getStringExtra("title"));

		main.findViewById(R.id.all_type).performClick();
		AllTypeListActivity all = Robolectric.buildActivity(AllTypeListActivity.class,
				TestSupport.waitForStart(main, AllTypeListActivity.class)).setup().get();
		GridView allTypes = (GridView) all.findViewById(R.id.type_grid);
		// The all-types grid fills from its own reply, so the test waits for an adapter holding
		// all nine types.
		TestSupport.waitFor(() -> allTypes.getAdapter() != null && allTypes.getCount() == 9);
		assertEquals("竞赛", cell(allTypes, 2).getText());
		tapGrid(allTypes, 2);
		byType = TestSupport.waitForStart(all, TypeDetailListActivity.class);
		assertEquals(3, byType.getIntExtra("id", 0));
		assertEquals("竞赛", byType.getStringExtra("title"));
	}

	@Test
	public void newestActivities() throws Exception {
		openTab();
		ListView list = newest();
		assertEquals("编程马拉松", rowName(list, 0));
		assertEquals("植树公益活动", rowName(list, 15));

		// The old adapter is kept because the count stays 16 after a refresh; only a new adapter
		// instance shows the refresh landed.
		Adapter before = rows(list);
		TestSupport.pullDown(list);
		TestSupport.waitFor(() -> rows(list) != before && rows(list).getCount() == 16);
		// A finished refresh closes the pull header to height 0.
		assertEquals(0, TestSupport.headerHeight(list));

		// a refresh that fails closes the header as well
		TestSupport.serverDown();
		// With the server stopped, this pull fails; the helper waits for the error toast and
		// checks that the header and footer spinner have stopped.
		TestSupport.pullDown(list);
		TestSupport.assertStoppedAfterError(list);

		// The rows already on screen stay tappable with the server down, and the tap still opens
		// activity 3.
		tapNewest("职业规划讲座");
		assertEquals(3, TestSupport.waitForStart(main, AcDetailInfoActivity.class).getIntExtra("activityId", 0));
	}

	@Test
	public void activitiesByType() throws Exception {
		openTab();
		tapGrid((GridView) TestSupport.shown(main, R.id.type_grid), 0);
		// Only create() runs at first, so 更多 is tapped before start and resume have sent any
		// request. The tap must not fail on the still-empty chip grid.
		ActivityController<TypeDetailListActivity> opening = Robolectric.buildActivity(TypeDetailListActivity.class,
				TestSupport.waitForStart(main, TypeDetailListActivity.class)).create();
		opening.get().findViewById(R.id.up_down_line).performClick(); // before the types have come: nothing to open yet
		// The remaining lifecycle steps run on the same controller, which is what sends the
		// requests for the list and the chips.
		TypeDetailListActivity byType = opening.start().postCreate(null).resume().visible().get();
		ListView list = (ListView) byType.findViewById(R.id.activity_list);
		GridView chips = (GridView) byType.findViewById(R.id.type_title_grid);
		// Both must arrive: the first page of the list (10 rows) and the chip grid (全部 plus nine
		// types, 10 chips).
		TestSupport.waitFor(() -> rows(list).getCount() == 10 && chips.getCount() == 10);
		assertEquals("讲座", ((TextView) byType.findViewById(R.id.tv_title)).getText());
		assertEquals("全部", cell(chips, 0).getText());
		// Position 1 is the first chip after 全部; white text is the look expected for the type the
		// screen opened with.
		assertEquals(0xFFFFFFFF, cell(chips, 1).getCurrentTextColor());
		assertEquals("项目管理讲座", rowName(list, 0));

		// ten chips make two rows: one shows, 更多 opens both and closes them again
		TestSupport.waitFor(() -> chips.getLayoutParams().height > 0 && chips.getLayoutParams().height == chips.getChildAt(0).getHeight());
		// The collapsed height equals one chip's height; it is kept to compare after the grid
		// closes again.
		int oneRow = chips.getLayoutParams().height;
		byType.findViewById(R.id.up_down_line).performClick();
		TestSupport.waitFor(() -> chips.getChildCount() == 10);
		// Expanded, the grid's height reaches the bottom of the tenth chip, so both rows show.
		assertEquals(chips.getChildAt(9).getBottom(), chips.getLayoutParams().height);
		byType.findViewById(R.id.up_down_line).performClick();
		assertEquals(oneRow, chips.getLayoutParams().height);

		// The footer fetches the next page. This type has 12 rows, so 2 arrive and the footer
		// switches to its no-more view.
		byType.findViewById(R.id.xlistview_footer_content).performClick();
		TestSupport.waitFor(() -> rows(list).getCount() == 12);
		assertEquals("年度总结讲座", rowName(list, 11));
		assertTrue(shows(byType, R.id.xlistview_footer_no_more));
		assertFalse(shows(byType, R.id.xlistview_footer_content));

		// Chip 0, 全部, reloads from the first page across all types: 10 rows with a new first row,
		// the title changes, and the load-more footer returns.
		tapGrid(chips, 0);
		TestSupport.waitFor(() -> rows(list).getCount() == 10 && "编程马拉松".equals(rowName(list, 0)));
		assertEquals("全部", ((TextView) byType.findViewById(R.id.tv_title)).getText());
		assertTrue(shows(byType, R.id.xlistview_footer_content));
		// Position 2 is a ListView position, so it includes the list's header views; the seed puts
		// activity 14 there.
		list.performItemClick(null, 2, 2);
		assertEquals(14, TestSupport.waitForStart(byType, AcDetailInfoActivity.class).getIntExtra("activityId", 0));
	}

	@Test
	public void activityDetail() throws Exception {
		AcDetailInfoActivity detail = openDetail("新员工入职讲座");
		// The setUp user has not joined this activity, so the not-joined bar shows.
		assertTrue(shows(detail, R.id.inc_join_no));
		assertEquals("新员工入职讲座", TestSupport.text(detail, R.id.activity_name));
		assertEquals("总部一楼报告厅", TestSupport.text(detail, R.id.activity_location));
		assertEquals("人力资源部", TestSupport.text(detail, R.id.activity_sponsor));
		assertEquals("介绍公司文化与规章制度。", TestSupport.text(detail, R.id.activity_detail));
		assertEquals("报名中", TestSupport.text(detail, R.id.activity_state));
		// the seed puts it five days ahead, three hours long
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		// The time reads start-end in yyyy.MM.dd HH:mm. Splitting on the hyphen is possible
		// because the dates use dots.
		String[] time = TestSupport.text(detail, R.id.activity_time).split("-");
		long start = format.parse(time[0]).getTime();
		// Start and end must be three hours apart: 3 × 3,600,000 = 10,800,000 ms.
		assertEquals(3 * HOUR, format.parse(time[1]).getTime() - start);
		// The start must fall within an hour of now plus five days, which allows for when the seed
		// was loaded and for rounding to minutes.
		assertTrue(Math.abs(start - System.currentTimeMillis() - 5 * DAY) < HOUR);
		waitForPicture((ImageView) detail.findViewById(R.id.course_background), 0xFFFDD835);
	}

	@Test
	public void joinAnActivity() throws Exception {
		AcDetailInfoActivity detail = openDetail("新员工入职讲座");
		// A join shows the success toast and then a dialog naming the activity.
		detail.findViewById(R.id.activity_join).performClick();
		TestSupport.waitForToast("报名成功");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("新员工入职讲座", ((TextView) dialog.findViewById(R.id.activity_title_name)).getText());
		// Closing the dialog switches the detail to the joined bar, and the button reads 已报名.
		dialog.findViewById(R.id.img_close).performClick();
		TestSupport.waitFor(() -> shows(detail, R.id.inc_join_yes));
		assertFalse(shows(detail, R.id.inc_join_no));
		assertEquals("已报名", ((TextView) detail.findViewById(R.id.activity_join)).getText());

		// A second detail from the same intent loads again from the server, so the join must have
		// been stored there.
		AcDetailInfoActivity again = startDetail(detail.getIntent());
		assertTrue(shows(again, R.id.inc_join_yes));
	}

	@Test
	public void quitAJoinedActivity() throws Exception {
		// Logs in as the seed user who has already joined the salon, replacing the setUp login.
		TestSupport.login("lisi", "654321");
		AcDetailInfoActivity detail = openDetail("技术分享沙龙");
		assertTrue(shows(detail, R.id.inc_join_yes));
		// For a joined user the share icon opens a dialog with the quit option rather than sharing
		// at once.
		detail.findViewById(R.id.iv_activity_detail_share).performClick();
		AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
		more.findViewById(R.id.activity_out).performClick();
		TestSupport.waitForToast("已退出活动");
		TestSupport.waitFor(() -> shows(detail, R.id.inc_join_no));
		// Quitting closes that dialog and puts the detail back to the not-joined state with an
		// enabled 加入活动 button.
		assertFalse(more.isShowing());
		assertEquals("报名中", TestSupport.text(detail, R.id.activity_state));
		TextView join = (TextView) detail.findViewById(R.id.activity_join);
		assertTrue(join.isClickable());
		assertEquals("加入活动", join.getText());

		AcDetailInfoActivity again = startDetail(detail.getIntent());
		assertTrue(shows(again, R.id.inc_join_no));
	}

	@Test
	public void readAnActivitysFullText() throws Exception {
		TestSupport.login("lisi", "654321");
		AcDetailInfoActivity detail = openDetail("技术分享沙龙");
		detail.findViewById(R.id.activity_detail_info).performClick();
		DetailInfoActivity full = Robolectric.buildActivity(DetailInfoActivity.class,
				TestSupport.waitForStart(detail, DetailInfoActivity.class)).setup().get();
		assertEquals("分享最新技术实践。", ((TextView) full.findViewById(R.id.activity_info)).getText().toString());
	}

	@Test
	public void shareAnActivity() throws Exception {
		AcDetailInfoActivity detail = openDetail("新员工入职讲座");
		detail.findViewById(R.id.iv_activity_detail_share).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("新员工入职讲座", share.getStringExtra(Intent.EXTRA_SUBJECT));
		String server = ConfigDao.getInstance().getImgServer();
		// The share text is the description, a newline, then the share page on the image server
		// with the activity id. The image extra is that server's picture path.
		assertEquals("介绍公司文化与规章制度。\n" + server + "/page/share.html?activityId=1", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(server + "/images/activity1.png", share.getStringExtra("imageUrl"));
	}

	/** A join the server refuses (here: already joined from another screen) shows its reason, not the success dialog. */
	@Test
	public void aRefusedJoinShowsNoSuccessDialog() throws Exception {
		AcDetailInfoActivity detail = openDetail("新员工入职讲座");
		// The stale screen loads before the join, so it still offers joining; the server then
		// refuses its request.
		AcDetailInfoActivity stale = startDetail(detail.getIntent());
		detail.findViewById(R.id.activity_join).performClick();
		TestSupport.waitForToast("报名成功");
		AlertDialog joined = ShadowAlertDialog.getLatestAlertDialog();

		stale.findViewById(R.id.activity_join).performClick();
		TestSupport.waitForToast("您已报名该活动");
		// Every shown dialog must be either the first success dialog or one without a close image,
		// so the refused join opened no second success dialog.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertTrue(shown == joined || shown.findViewById(R.id.img_close) == null);
		}
	}
}
