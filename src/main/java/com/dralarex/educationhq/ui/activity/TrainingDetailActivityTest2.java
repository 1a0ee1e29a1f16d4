/*
 * Builds a screen for one training class, identified by the "gradeId" intent extra, with three
 * tabs: details, class list and messages. onCreate inflates the layout, binds the views in initUi
 * and then starts the title and detail requests in initData. Each request goes through
 * TrainingController, and its SimpleCallback fills the views on the main screen state. A second
 * copy of the tab row sits at the top of the screen and is shown once the scroll view passes the
 * row's position, as reported through onScroll. Every tab click updates both rows together, so the
 * selected tab (disabled, with its underline visible) matches in both places.
 */
package com.dralarex.educationhq.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.AppAssembly;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.TrainingController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.ClassMessageListEntity;
import com.dralarex.educationhq.entity.ClassMessagePageListEntity;
import com.dralarex.educationhq.entity.DetailClassEntity;
import com.dralarex.educationhq.entity.DetailClassListEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.TrainingDetailEntity;
import com.dralarex.educationhq.entity.TrainingTitleEntity;
import com.dralarex.educationhq.ui.adapter.ClassCorseListAdapter;
import com.dralarex.educationhq.ui.adapter.ClassListNoGroupAdapter;
import com.dralarex.educationhq.ui.adapter.ClassMessageListAdapter;
import com.dralarex.educationhq.ui.adapter.TeacherListAdapter;
import com.dralarex.educationhq.ui.custom.CustomDialog;
import com.dralarex.educationhq.ui.custom.ListViewInScroll;
import com.dralarex.educationhq.ui.custom.RoundProgressBar;
import com.dralarex.educationhq.ui.custom.ScrollViewForSuspend;
import com.dralarex.educationhq.ui.custom.StoryImageGridView;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.util.AppUtils;
import com.dralarex.educationhq.util.DateUtil;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.List;

/**
 * The activity registers itself as the click listener for many views in initUi, and as the scroll
 * listener for the suspending scroll view, so onClick and onScroll are the entry points for user
 * input.
 */
public class TrainingDetailActivityTest2 extends BaseActivity implements
		ScrollViewForSuspend.OnScrollListener {

	/*--------------------------------- Count --------------------------------*/
	private static final int COUNT = 10;
	/**
	 * Status codes for filtering class lists; the shown code declares them but does not read them.
	 */
	private static final int STUDYED_ALL = 1;
	private static final int STUDYED_NO_START = 2;
	private static final int STUDYED_NO_DONE = 5;
	private static final int STUDYED_DONE = 6;
	private static final String STATUS_MAY = "501";
	private static final String STATUS_MUST = "500";
	/** 辅助变量： 加载布局标识 */
	private boolean detail_first_load = true;
	/**
	 * Each first-load flag is meant to be cleared once its part of the screen has loaded, so that
	 * a later tab switch does not request the data again.
	 */
	private boolean class_first_load = true;
	private boolean class_may_first_load = true;
	private boolean message_first_load = true;
	/**
	 * 记录该页面已经获取到的数据数量，不能只通过Adapter的getCount，因为要区分哪里已经加载了<br>
	 */
	private int count1, count2, count3, count4, count5, count6, count7, count8;

	/** 辅助变量：记录是否还能加载数据 */
	private boolean all_first_load = true;
	private boolean no_start_first_load = true;
	private boolean no_done_first_load = true;
	private boolean done_first_load = true;
	private boolean all_first_load_may = true;
	private boolean no_start_first_load_may = true;
	private boolean no_done_first_load_may = true;
	private boolean done_first_load_may = true;

	/** 辅助变量：记录切换到了哪个tab */
	private int classType = 0;

	/** 界面布局 */
	private RelativeLayout title_bar;
	private LinearLayout tab_bar;

	/** 顶部悬浮布局 */
	private LinearLayout top_tab;

	/** 顶部标题 */
	private RelativeLayout rel_wb;

	/** 课程详情界面 */
	private ScrollViewForSuspend training_scrollview;
	private ScrollView sl_detail_body;
	private Button btn_ask; // 提问
	private TextView credit; // 学分
	private TextView xueshi; // 学时
	private TextView finishTime; // 结业剩余时间
	private RoundProgressBar my_schedule; // 我的学习进度

	/** 底部班级班次 */
	RelativeLayout rl_class_body_may;

	/** 底部消息界面 */
	private XListView message_list; // 底部消息列表

	/* 标题切换按钮 */
	private TextView textDetails; // 详细信息
	private TextView textClassMay; // 班级班次
	private TextView textMessage; // 信息
	private ImageView focus_textDetails; // detail下面的黄色线
	private ImageView focus_textClass_may; // must下面的黄色线
	private ImageView focus_textMessage; // message下面的黄色线

	/* 标题切换按钮(吸顶) */
	private TextView textDetails_top;
	private TextView textClassMay_top;
	private TextView textMessage_top;
	private ImageView focus_textDetails_top; // detail下面的黄色线
	private ImageView focus_textClass_may_top; // must下面的黄色线
	private ImageView focus_textMessage_top; // message下面的黄色线

	/* 消息未读条数 */
	private TextView message_unread_count;
	private TextView message_unread_count_top;

	/* 标题导航 */
	private TextView title_text;
	private TextView title_text_top;

	/* 详情布局--班级信息 */
	private TextView class_menber_count; // 班级人数
	private TextView study_time; // 学习时间
	private TextView study_condition; // 学习条件
	private StoryImageGridView teacher_list; // 管理员列表，用于显示管理员图像，数据来源为mTrainingDetailEntity的管理员列表

	private TextView blanks;
	private LinearLayout in_scroll_layout;

	/* 班级列表 */
	ListViewInScroll class_list;

	/* 数据 */
	private TrainingTitleEntity mTrainingTitleEntity; // 标题数据类
	private DetailClassListEntity mDetailClassListEntity; // 班级列表数据类
	private TrainingDetailEntity mTrainingDetailEntity; // 班级详情数据类

	/**
	 * Set from the intent in initData. It is -1 when the extra is missing, and it is sent as-is in
	 * every request and forwarded intent.
	 */
	private long gradeId;

	private LinearLayout ll_top_bg;

	private ClassCorseListAdapter mClassCourseListAdapter;

	private ClassMessageListAdapter mClassMessageListAdapter; // 消息Adapter

	/**
	 * Declared for cached class entries; the shown code neither fills nor reads it.
	 */
	private List<DetailClassEntity> cacheList; // cache数据
	/** 定义加载更多的方法标识 */
	private int loarMoreType;
	/** 辅助变量：记录各个Adapter是否还能加载更多 */
	private boolean[] canLoadMore = { true, true, true, true, true, true,
			true, true, true };

	/** 加载对话框 */
	private Dialog dialog;

	/**
	 * Holds the height of ll_top_bg, captured in setNeedAddHeight once the title request returns.
	 */
	private int title_height;

	private int scroll_height;

	/**
	 * Runs the setup in a fixed order: the layout must be set before initUi can find views, and
	 * initUi must finish before initData because the request callbacks use the dialog and the
	 * bound views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_training_detail_test2);

		initUi();
		initData();
	}

	/*
	 * 用于测试，布局，逻辑
	 */
	@Override
	void initUi() {
		// 加载对话框
		dialog = CustomDialog.getProgressDialog(TrainingDetailActivityTest2.this, null,
				null);

		// Both back arrows (the normal title bar and the pinned copy) route to the same onClick
		// case, which finishes the activity.
		findViewById(R.id.iv_title_bar_left).setOnClickListener(this); // 后退按钮
		findViewById(R.id.iv_title_bar_left_top).setOnClickListener(this); // 后退按钮

		rel_wb = (RelativeLayout) findViewById(R.id.rel_wb);
		rel_wb.setOnClickListener(this);
		btn_ask = (Button) findViewById(R.id.btn_ask);
		btn_ask.setOnClickListener(this);

		credit = (TextView) findViewById(R.id.credit);
		xueshi = (TextView) findViewById(R.id.xueshi);
		finishTime = (TextView) findViewById(R.id.finish_date);
		my_schedule = (RoundProgressBar) findViewById(R.id.my_schedule);

		textDetails = (TextView) findViewById(R.id.tv_detail);
		textDetails.setOnClickListener(this);
		textClassMay = (TextView) findViewById(R.id.tv_class_may);
		textClassMay.setOnClickListener(this);
		textMessage = (TextView) findViewById(R.id.tv_message);
		textMessage.setOnClickListener(this);

		focus_textDetails = (ImageView) findViewById(R.id.iv_detail_focus);
		focus_textClass_may = (ImageView) findViewById(R.id.iv_class_focus_may);
		focus_textMessage = (ImageView) findViewById(R.id.iv_message_focus);

		// Initial tab state: details is selected. A disabled TextView marks the active tab, and
		// only its underline is visible. The onClick cases repeat this pattern for the other tabs.
		textDetails.setEnabled(false);
		focus_textDetails.setVisibility(View.VISIBLE);

		textMessage.setEnabled(true);
		focus_textClass_may.setVisibility(View.GONE);

		textClassMay.setEnabled(true);
		focus_textMessage.setVisibility(View.GONE);

		// 吸顶标题
		textDetails_top = (TextView) findViewById(R.id.tv_detail_top);
		textDetails_top.setOnClickListener(this);
		textClassMay_top = (TextView) findViewById(R.id.tv_class_may_top);
		textClassMay_top.setOnClickListener(this);
		textMessage_top = (TextView) findViewById(R.id.tv_message_top);
		textMessage_top.setOnClickListener(this);

		focus_textDetails_top = (ImageView) findViewById(R.id.iv_detail_focus_top);
		focus_textClass_may_top = (ImageView) findViewById(R.id.iv_class_focus_may_top);
		focus_textMessage_top = (ImageView) findViewById(R.id.iv_message_focus_top);

		textDetails_top.setEnabled(false);
		focus_textDetails_top.setVisibility(View.VISIBLE);

		textMessage_top.setEnabled(true);
		focus_textClass_may_top.setVisibility(View.GONE);

		textClassMay_top.setEnabled(true);
		focus_textMessage_top.setVisibility(View.GONE);
		// 吸顶标题结束

		findViewById(R.id.rl_message).setOnClickListener(this);
		findViewById(R.id.rl_message_top).setOnClickListener(this);

		sl_detail_body = (ScrollView) findViewById(R.id.sl_detail_body); // 详细信息
		sl_detail_body.setVisibility(View.VISIBLE); // 默认显示
		rl_class_body_may = (RelativeLayout) findViewById(R.id.rl_class_body_may); // 班级班次
		rl_class_body_may.setVisibility(View.GONE);

		message_unread_count = (TextView) findViewById(R.id.message_unread_count);
		message_unread_count_top = (TextView) findViewById(R.id.message_unread_count_top);

		title_text = (TextView) findViewById(R.id.title_text);
		title_text_top = (TextView) findViewById(R.id.title_text_top);

		class_menber_count = (TextView) findViewById(R.id.class_menber_count);
		study_time = (TextView) findViewById(R.id.study_time);
		study_condition = (TextView) findViewById(R.id.study_condition);

		teacher_list = (StoryImageGridView) findViewById(R.id.teacher_list);

		message_list = (XListView) findViewById(R.id.message_list); // 消息
		// The message list is placed inside the outer scroll view, so it is told to scroll with
		// it. It stays hidden until the message tab is chosen.
		message_list.setIsInScroll(true); // 设置随scroll滚动
		message_list.setVisibility(View.GONE);
		message_list.setOnItemClickListener(onItemClickListener);
		message_list.setXListViewListener(iXListViewListener);

		class_list = (ListViewInScroll) findViewById(R.id.class_list); // 班级信息

		title_bar = (RelativeLayout) findViewById(R.id.title_bar); // 标题层
		tab_bar = (LinearLayout) findViewById(R.id.tab_bar); // 标题按钮所在层，即要悬浮的层

		ll_top_bg = (LinearLayout) findViewById(R.id.ll_top_bg); // 相对layout_height需要增高的部分

		training_scrollview = (ScrollViewForSuspend) findViewById(R.id.training_scrollview);
		// The touch listener detects when the scroll view reaches its bottom on finger-up, while
		// the scroll listener drives the pinned tab row; both act on the same training_scrollview.
		training_scrollview.setOnTouchListener(new TouchListenerImpl());
		training_scrollview.setOnScrollListener(this);

		top_tab = (LinearLayout) findViewById(R.id.top_tab); // 顶部标题栏

		blanks = (TextView) findViewById(R.id.blanks); // 悬浮空白栏
		// Its minimum height is raised in setNeedAddHeight so that the content can scroll far
		// enough for the tab row to reach the pinned position.
		in_scroll_layout = (LinearLayout) findViewById(R.id.in_scroll_layout); // 用于增加scroll的长度，使给定位置悬停

	}

	private void changeBlankHeight() {
	}

	/*
	 * 获取intent参数,设置布局,获取数据
	 */
	@Override
	void initData() {
		// getLongExtra falls back to -1 when the key is absent, so a missing id still triggers
		// both requests below.
		gradeId = getIntent().getLongExtra("gradeId", -1);

		// Both requests are asynchronous and share one dialog. Whichever callback arrives first
		// dismisses it, even if the other request is still pending.
		getTrainingDateTitle();
		getTrainingDetail();
	}

	/*--------------------------------- ClickListener or ItemListener --------------------------------*/
	@Override
	public void onClick(View v) {
		// Tab cases come in pairs (normal row and pinned row) so that either copy produces the
		// same state.
		switch (v.getId()) {
		case R.id.iv_title_bar_left:
		case R.id.iv_title_bar_left_top:
			finish();
			break;
		case R.id.rl_message:
		case R.id.tv_message:
		case R.id.rl_message_top:
		case R.id.tv_message_top:
			// Message tab: hides the class body and the ask button, then swaps the detail body for
			// the message list.
			rl_class_body_may.setVisibility(View.GONE);
			btn_ask.setVisibility(View.GONE);

			textDetails.setEnabled(true);
			focus_textDetails.setVisibility(View.GONE);
			textMessage.setEnabled(false);
			focus_textMessage.setVisibility(View.VISIBLE);
			focus_textClass_may.setVisibility(View.GONE);
			textClassMay.setEnabled(true);

			textDetails_top.setEnabled(true);
			focus_textDetails_top.setVisibility(View.GONE);
			textMessage_top.setEnabled(false);
			focus_textMessage_top.setVisibility(View.VISIBLE);
			focus_textClass_may_top.setVisibility(View.GONE);
			textClassMay_top.setEnabled(true);

			sl_detail_body.setVisibility(View.GONE);
			message_list.setVisibility(View.VISIBLE);

			// message_first_load is cleared only inside a successful page callback. An error or
			// network failure therefore leaves it set, and the next click on the tab requests page
			// 0 again.
			if (message_first_load) {
				getTrainingClassMessage(0);
			}

			break;
		case R.id.tv_detail:
		case R.id.tv_detail_top:
			rl_class_body_may.setVisibility(View.GONE);

			// The ask button is visible only on the details tab; the message and class cases hide
			// it.
			btn_ask.setVisibility(View.VISIBLE);

			textDetails.setEnabled(false);
			focus_textDetails.setVisibility(View.VISIBLE);
			textMessage.setEnabled(true);
			focus_textMessage.setVisibility(View.GONE);
			focus_textClass_may.setVisibility(View.GONE);
			textClassMay.setEnabled(true);

			textDetails_top.setEnabled(false);
			focus_textDetails_top.setVisibility(View.VISIBLE);
			textMessage_top.setEnabled(true);
			focus_textMessage_top.setVisibility(View.GONE);
			focus_textClass_may_top.setVisibility(View.GONE);
			textClassMay_top.setEnabled(true);

			sl_detail_body.setVisibility(View.VISIBLE);
			message_list.setVisibility(View.GONE);

			// 滚动到顶部
			sl_detail_body.smoothScrollTo(0, 0);

			// Switching back to details scrolls its body to the top, so it never resumes at an old
			// offset.
			break;
		case R.id.tv_class_may:
		case R.id.tv_class_may_top:
			rl_class_body_may.setVisibility(View.VISIBLE);

			btn_ask.setVisibility(View.GONE);

			textDetails.setEnabled(true);
			focus_textDetails.setVisibility(View.GONE);
			textMessage.setEnabled(true);
			focus_textMessage.setVisibility(View.GONE);
			textClassMay.setEnabled(false);
			focus_textClass_may.setVisibility(View.VISIBLE);

			textDetails_top.setEnabled(true);
			focus_textDetails_top.setVisibility(View.GONE);
			textMessage_top.setEnabled(true);
			focus_textMessage_top.setVisibility(View.GONE);
			textClassMay_top.setEnabled(false);
			focus_textClass_may_top.setVisibility(View.VISIBLE);

			sl_detail_body.setVisibility(View.GONE);
			message_list.setVisibility(View.GONE);

			// 请求数据
			if (class_may_first_load) {
				// This flag is cleared before the request is made, so later clicks on this tab
				// take the else branch whether or not the first request succeeded.
				class_may_first_load = false;
				Toast.makeText(
						TrainingDetailActivityTest2.this, "aaaaaaaaaaaaaaaa",
						Toast.LENGTH_LONG).show();
				getTrainingClassList(0, COUNT);
				loarMoreType = 5;
			} else {
				Toast.makeText(
						TrainingDetailActivityTest2.this, "bbbbbbbb",
						Toast.LENGTH_LONG).show();
			}

			break;

		case R.id.btn_ask: // 提问

			// Opens the question screen for the same class by passing gradeId on as a long extra.
			Intent askIntent = new Intent(TrainingDetailActivityTest2.this,
					AskPJActivity.class);
			askIntent.putExtra("gradeId", gradeId);
			startActivity(askIntent);
			break;
		case R.id.rel_wb:
			Intent detailIntent = new Intent(TrainingDetailActivityTest2.this,
					WebViewActivity.class);
			detailIntent
					.putExtra(
							"url",
							ConfigDao.getInstance().getImgServer()
									+ "/api/mobile/grade/viewGradeDetail.do?gradeId="
									+ gradeId);
			detailIntent
					.putExtra(
							"url",
							AppAssembly.getTestUrl() + "/api/mobile/grade/viewGradeDetail.do?gradeId="
									+ gradeId);
			startActivity(detailIntent);
			break;
		default:
			break;
		}
	}

	// / 数据请求

	/**
	 * 获取电子培训标题
	 */
	private void getTrainingDateTitle() {
		// With no network, the screen shows a toast and closes at once, because the title data is
		// required for the header.
		if (AppUtils.currentNetState(mContext)) {
			// 加载对话框
			dialog.show();
			TrainingController.getInstance().getTrainingTitle(gradeId,
					new SimpleCallback() {
						@Override
						public void onCallback(Object data) {
							// Runs before the result is checked, so the scroll padding is sized on
							// every title response, including an error.
							setNeedAddHeight();
							dialog.dismiss();
							// A null result is treated as a network or service failure. Like a
							// JsonResultEntity error, it closes the activity. Any other result
							// type is ignored.
							if (data != null) {
								if (data instanceof JsonResultEntity) {
									// 错误
									ToastUtil.showShortToast(mContext,
											((JsonResultEntity) data).getMessage()
													.toString());
									// An error reply from the server ends the screen after its
									// message is shown.
									finish();
								} else if (data instanceof TrainingTitleEntity) {
									mTrainingTitleEntity = (TrainingTitleEntity) data;
									refrushTitleWithData();
								}
							} else {
								ToastUtil.showShortToast(mContext,
										R.string.tip_network_or_service_error);
								finish();
							}
						}
					});
		} else {
			ToastUtil.showShortToast(mContext,
					R.string.tip_network_or_service_error);
			finish();
		}
	}

	/**
	 * 获取电子培训详细信息
	 */
	private void getTrainingDetail() {
		// Unlike the title request, failures here only show a toast and leave the activity open.
		if (AppUtils.currentNetState(mContext)) {
			// 加载对话框
			dialog.show();
			TrainingController.getInstance().getTrainingDetail(gradeId,
					new SimpleCallback() {
						@Override
						public void onCallback(Object data) {
							// The dialog is dismissed before the result is checked, so it closes
							// on success and failure alike.
							dialog.dismiss();
							if (data != null) {
								if (data instanceof JsonResultEntity) {
									// 错误
									ToastUtil.showShortToast(mContext,
											((JsonResultEntity) data).getMessage()
													.toString());
								} else if (data instanceof TrainingDetailEntity) {
									mTrainingDetailEntity = (TrainingDetailEntity) data;
									initDetailWithData();
								}
							} else {
								ToastUtil.showShortToast(mContext,
										R.string.tip_network_or_service_error);
							}
						}
					});
		} else {
			ToastUtil.showShortToast(mContext,
					R.string.tip_network_or_service_error);
		}
	}

	/**
	 * Eight list adapters for class data; only adapter1 is read in the shown code, as the
	 * load-more offset in iXListViewListener1.
	 */
	private ClassListNoGroupAdapter adapter1;
	private ClassListNoGroupAdapter adapter2;
	private ClassListNoGroupAdapter adapter3;
	private ClassListNoGroupAdapter adapter4;
	private ClassListNoGroupAdapter adapter5;
	private ClassListNoGroupAdapter adapter6;
	private ClassListNoGroupAdapter adapter7;
	private ClassListNoGroupAdapter adapter8;

	/**
	 * 获取电子培训班级列表
	 */
	private void getTrainingClassList(final int startIndex, final int count) {
	}

	/**
	 * 获取电子培训班级消息
	 * 
	 * @param startIndex
	 */
	private void getTrainingClassMessage(final int startIndex) {
		// Fetches messages in pages of 30, starting at startIndex. An index of 0 rebuilds the
		// list, and any other index appends to it.
		if (AppUtils.currentNetState(mContext)) {
			// 加载对话框
			dialog.show();

			// The page size 30 passed here must match the 30 used below to decide whether another
			// page may exist.
			TrainingController.getInstance().getTrainingClassMessageList(
					gradeId, startIndex, 30, new SimpleCallback() {
						@Override
						public void onCallback(Object data) {
							dialog.dismiss();
							if (data != null) {
								if (data instanceof JsonResultEntity) {
									// 错误
									ToastUtil.showShortToast(mContext,
											((JsonResultEntity) data).getMessage()
													.toString());
								} else if (data instanceof ClassMessagePageListEntity) {
									// The tab's first load counts as done only once a message page
									// actually arrives.
									message_first_load = false;
									ClassMessagePageListEntity pageEntity = (ClassMessagePageListEntity) data;

									ClassMessageListEntity mClassMessageListEntity = pageEntity
											.getPage();

									System.out.println("dddddddddddddddddddddd"
											+ mClassMessageListEntity.getList()
													.size());
									// A start index of 0 (first load or pull-to-refresh) replaces
									// the adapter outright and ends the refresh animation.
									if (startIndex == 0) {
										mClassMessageListAdapter = new ClassMessageListAdapter(
												mContext,
												mClassMessageListEntity
														.getList());
										message_list
												.setAdapter(mClassMessageListAdapter);
										message_list.stopRefresh();
									} else {
										// Later pages are appended to the existing adapter's list
										// and end the load-more animation. An adapter must
										// therefore already exist from a page-0 load.
										mClassMessageListAdapter.getList()
												.addAll(mClassMessageListEntity
														.getList());
										mClassMessageListAdapter.notifyDataSetChanged();
										message_list.stopLoadMore();
									}
									// 满30条，则还可以继续加载
									if (mClassMessageListEntity.getList() == null
											|| mClassMessageListEntity.getList()
													.size() < 30) {
										// A short or null page means the server has no more items.
										// For example, 30 loaded plus a next page of 12 gives 42
										// rows and turns pull-to-load off, while a full page of 30
										// keeps it on and sets canLoadMore[0].
										message_list.setPullLoadEnable(false);
										canLoadMore[0] = false;
									} else {
										if (mClassMessageListEntity.getList() != null
												&& mClassMessageListEntity
														.getList().size() >= 30) {
											message_list.setPullLoadEnable(true);
											canLoadMore[0] = true;
										}
									}
								}
							} else {
								ToastUtil.showShortToast(mContext,
										R.string.tip_network_or_service_error);
							}
						}
					});
		} else {
			ToastUtil.showShortToast(mContext,
					R.string.tip_network_or_service_error);
		}
	}

	/**
	 * 顶部标题根据属性刷新
	 */
	private void refrushTitleWithData() {
		// Fills both title views (normal and pinned) and both unread badges from the same entity,
		// so the two header copies agree.
		if (mTrainingTitleEntity != null) {
			title_text.setText(mTrainingTitleEntity.getGradeName()); // 标题
			title_text_top.setText(mTrainingTitleEntity.getGradeName()); // 标题
			credit.setText(mTrainingTitleEntity.getMyCredit());
			xueshi.setText(mTrainingTitleEntity.getMyXueshi());
			finishTime.getPaint().setFakeBoldText(true);
			finishTime.setText(mTrainingTitleEntity.getGraduateDays() + "");// 结业剩余时间
			// Strips every percent sign before parsing, so "62.5%" becomes 62.5f for the progress
			// ring.
			float percent = Float.valueOf(mTrainingTitleEntity
					.getUserPercent().replace("%", "")); // 我的学习进度解析
			my_schedule.setProgress(percent);
			message_unread_count.setText(mTrainingTitleEntity
					.getUnReadGradeNotice() + ""); // 未读消息条数
			// The badge is hidden when the unread count is 0 and shown with the number otherwise.
			// The same rule is applied to the pinned badge and again in onItemClick.
			message_unread_count
					.setVisibility(mTrainingTitleEntity.getUnReadGradeNotice() == 0 ? View.GONE
							: View.VISIBLE);
			message_unread_count_top.setText(mTrainingTitleEntity
					.getUnReadGradeNotice() + ""); // 未读消息条数
			message_unread_count_top
					.setVisibility(mTrainingTitleEntity.getUnReadGradeNotice() == 0 ? View.GONE
							: View.VISIBLE);
		}
	}

	/**
	 * 初始化课程详情界面数据
	 */
	private void initDetailWithData() {
		if (mTrainingDetailEntity != null) {
			// Appends the "人" unit to the member count, so 35 is shown as "35人".
			class_menber_count.setText(mTrainingDetailEntity.getGrade()
					.getUserNum() + "人"); // 班级人数
			// Study time is shown as two dates formatted by DateUtil and joined with "-".
			study_time.setText(DateUtil
					.calendarToPostTimePoint(mTrainingDetailEntity.getGrade()
							.getStartDate())
					+ "-"
					+ DateUtil.calendarToPostTimePoint(mTrainingDetailEntity
							.getGrade().getEndDate()));// 学习时间
			study_condition.setText(mTrainingDetailEntity.getGrade()
					.getTrainingRequired()); // 学习条件

			// The head-teacher list from the detail entity feeds the avatar grid.
			TeacherListAdapter mTeacherListAdapter = new TeacherListAdapter(
					mContext, mTrainingDetailEntity.getGheadTeacherList());
			teacher_list.setAdapter(mTeacherListAdapter);

			// ScrollView滚动到顶部
			sl_detail_body.smoothScrollTo(0, 0);
		}
	}

	/**
	 * 班次列表获取链接
	 * 
	 * @param courseId
	 */
	public void getTrainingURL(long courseId) {
		// Public so that other code can open a course's web page for this class. It uses the base
		// class's loading dialog rather than the shared dialog field.
		if (AppUtils.currentNetState(mContext)) {
			// 加载对话框
			showLoadingDialog();
			System.out.println("-----------------------   " + courseId + ","
					+ gradeId);

			// The request needs both the course id and this screen's gradeId.
			TrainingController.getInstance().getTrainingURL(courseId, gradeId,
					new SimpleCallback() {
						@Override
						public void onCallback(Object data) {
							dismissLoadingDialog();
							if (data != null) {
								if (data instanceof JsonResultEntity) {
									// 错误
									ToastUtil.showShortToast(mContext,
											((JsonResultEntity) data).getMessage()
													.toString());
								} else {
									// Any non-null reply that is not a JsonResultEntity is cast to
									// String and opened as a URL in WebViewActivity.
									String url = (String) data;
									Intent intent = new Intent(mContext,
											WebViewActivity.class);
									intent.putExtra("url", url);
									startActivity(intent);
								}
							} else {
								ToastUtil.showShortToast(mContext,
										R.string.tip_network_or_service_error);
							}
						}
					});
		} else {
			ToastUtil.showShortToast(mContext,
					R.string.tip_network_or_service_error);
		}
	}

	/*--------------------------------------- UseUtils --------------------------------------*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 点击事件 itemclick监听器
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		// Opens the tapped message and, if it was unread, marks it read and lowers the unread
		// badges.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The code maps list position 1 to adapter item 0, subtracting one from every position
			// before reading the adapter.
			Intent messageIntent = new Intent(mContext,
					InfoDetailActivity.class);
			messageIntent.putExtra("noticeId", mClassMessageListAdapter
					.getItem(position - 1).getId());
			// gradeId is narrowed to int for this screen, unlike the long extra sent to
			// AskPJActivity.
			messageIntent.putExtra("gradeId", (int) gradeId);
			startActivity(messageIntent);
			// 消息和首页未读-- 课程界面未读消息条数
			if (mClassMessageListAdapter.getItem(position - 1).getIsRead() == 2) {
				// An isRead value of 2 is treated as unread and changed to 1 locally. No request
				// is made here to record the change.
				mClassMessageListAdapter.getItem(position - 1).setIsRead(1);

				// Requires the title entity to be loaded. The count only drops while it is above
				// 0, so for example 3 becomes 2, and a count of 0 stays at 0.
				if (mTrainingTitleEntity.getUnReadGradeNotice() > 0) {
					mTrainingTitleEntity.setUnReadGradeNotice(mTrainingTitleEntity
							.getUnReadGradeNotice() - 1);
					message_unread_count.setText(mTrainingTitleEntity
							.getUnReadGradeNotice() + "");
					message_unread_count_top.setText(mTrainingTitleEntity
							.getUnReadGradeNotice() + "");
				}
				// Visibility is recomputed even when the count did not change, which hides the
				// badges once the count reaches 0.
				message_unread_count
						.setVisibility(mTrainingTitleEntity
								.getUnReadGradeNotice() == 0 ? View.GONE
								: View.VISIBLE);
				message_unread_count_top.setVisibility(mTrainingTitleEntity
						.getUnReadGradeNotice() == 0 ? View.GONE
						: View.VISIBLE);
				mClassMessageListAdapter.notifyDataSetChanged();
			}

		}
	};

	/**
	 * 上拉更新/更多的Listener
	 */
	private XListView.IXListViewListener iXListViewListener = new XListView.IXListViewListener() {

		// Pull-to-refresh reloads from index 0, which replaces the message adapter.
		@Override
		public void onRefresh() { // 下拉刷新
			getTrainingClassMessage(0);
		}

		@Override
		public void onLoadMore() { // 上拉更多
			// The current row count is used as the next start index; for example, after 30 rows
			// the request starts at 30.
			getTrainingClassMessage(mClassMessageListAdapter.getCount());
		}
	};

	/**
	 * 上拉更新/更多的Listener
	 */
	private XListView.IXListViewListener iXListViewListener1 = new XListView.IXListViewListener() {

		// Load listener for class lists, which use the COUNT page size of 10. It is not attached
		// to any view in the shown code.
		@Override
		public void onRefresh() { // 下拉刷新
			getTrainingClassList(0, COUNT);
		}

		@Override
		public void onLoadMore() { // 上拉更多
			// The next page's offset is taken from adapter1's size.
			getTrainingClassList(adapter1.getCount(), COUNT);
		}
	};

	/**
	 * Keeps exactly one of groups 0 and 1 open: expanding one collapses the other.
	 */
	private ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// Choosing group 1 also moves the selection to row 0, so the list jumps back to its
			// top.
			if (groupPosition == 0) {
				parent.expandGroup(0);
				parent.collapseGroup(1);
			} else {
				parent.expandGroup(1);
				parent.collapseGroup(0);
				parent.setSelection(0);
			}

			// Returning true marks the click as handled, so the list does not also run its own
			// expand/collapse toggle.
			return true;
		}

	};

	/*---------------------------------------悬浮条--------------------------------------*/
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// layoutTop is computed only once the window has focus, after layout has given tab_bar its
		// position. Until then it stays 0. For example, a tab_bar top of 600 and a title bar
		// height of 120 give 480.
		if (hasFocus) {
			// 悬浮条距离标题栏底部的位置
			layoutTop = tab_bar.getTop() - title_bar.getHeight();
		}
	}

	/**
	 * Scroll offset at which the tab row reaches the bottom of the title bar. onScroll compares
	 * against it.
	 */
	private int layoutTop;

	@Override
	public void onScroll(int scrollY) {
		// 是否悬浮
		if (scrollY >= layoutTop) {
			// At or past layoutTop the pinned tab copy is shown, and below it the copy is hidden.
			// With layoutTop at 480, scrollY 479 hides it and 480 shows it.
			top_tab.setVisibility(View.VISIBLE);
		} else {
			top_tab.setVisibility(View.GONE);
		}
	}

	// 计算被覆盖隐藏部分的title和tab
	private void setNeedAddHeight() {
		// Reads a measured height, so this gives a real value only after layout. It is called from
		// the title callback, which arrives after the first layout.
		title_height = ll_top_bg.getHeight();

		// Screen height in pixels from the default display's metrics.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		// With ll_top_bg at 200 and a screen of 1920, the inner layout gets at least 2130 px. That
		// is enough for the content to scroll past the tab row.
		in_scroll_layout.setMinimumHeight(title_height + screenHeight + 10);
	}

	/*
	 * 触摸ScrollView时触发
	 */
	private class TouchListenerImpl implements View.OnTouchListener {
		/**
		 * Checks for reaching the bottom only when the finger is lifted.
		 */
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// Other actions fall through to default and do nothing.
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_UP:

				// ScrollView滚动的Y方向距离
				int scrollY = view.getScrollY();
				// ScrollView的高度
				int height = view.getHeight();
				
				//真正scroll view的长度
				int scrollViewMeasuredHeight = training_scrollview.getChildAt(0)
						.getMeasuredHeight();

				// Reaching the top is only logged.
				if (scrollY ==0) {
					// 判断滚动到到顶端
					System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);

				}
				// Bottom means the visible window ends exactly at the child's measured height. For
				// example, a scrollY of 1200 plus a height of 1800 equals a child height of 3000.
				// One pixel short does not trigger loading.
				if ((scrollY + height) == scrollViewMeasuredHeight ) {
					// 判断滚动到底部
					onScrollLoadMore();
				}
				break;
			default:
				break;
			}
			// Returning false leaves the event unconsumed, so the ScrollView still performs its
			// own scrolling.
			return false;
		}
	}

	/**
	 * 根据滚动的位置，判断加载哪个界面的数据<br>
	 */
	private void onScrollLoadMore() {
		// Chooses which list to extend based on loarMoreType. The class tab sets it to 5.
		switch (loarMoreType) {
		// Type 9 loads the next message page from the current adapter size, but only while the
		// last page was full (canLoadMore[0]) and an adapter exists.
		case 9:
			if (canLoadMore[0] && mClassMessageListAdapter != null) {
				getTrainingClassMessage(mClassMessageListAdapter.getCount());
			}
			break;
		default:
			break;
		}
	}
}
