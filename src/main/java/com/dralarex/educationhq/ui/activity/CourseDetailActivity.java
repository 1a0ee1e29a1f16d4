/*
 * Shows one course's detail screen with three tabs (introduction, notes, evaluations) and actions
 * to play, share, collect or uncollect, write a note and start an evaluation. onCreate finds the
 * views, builds the tabs and wires the listeners, then initData asks FoundController for the
 * course; that callback fills the introduction views, and chgState sets the evaluate button,
 * rating display and collection icon from the shared flags isCollect and isEvaluate. Notes and
 * evaluations are paged lists: each tab visit, refresh or load-more first sets a start offset and
 * then calls a loader whose callback replaces the list when the offset is 0 and appends otherwise.
 * Collecting, uncollecting and a returned evaluation each reload the course details, so the flags
 * and icons follow the server. Most callbacks treat null as a network or service error, a
 * JsonResultEntity as a message to show, and any other object as the expected entity.
 */
package com.dralarex.educationhq.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.FoundController;
import com.dralarex.educationhq.controller.MyController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.CourseEvaluateDetailEntity;
import com.dralarex.educationhq.entity.CourseEvaluateEntity;
import com.dralarex.educationhq.entity.CourseEvaluatePageDetailEntity;
import com.dralarex.educationhq.entity.CourseIntrudctionPageEntity;
import com.dralarex.educationhq.entity.CourseNoteDetailEntity;
import com.dralarex.educationhq.entity.CourseNoteEntity;
import com.dralarex.educationhq.entity.CourseNotePageDetailEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.MySeeHistoryDeleEntity;
import com.dralarex.educationhq.ui.adapter.CourseEvaluateDetailAdapter;
import com.dralarex.educationhq.ui.adapter.CourseNoteDetailAdapter;
import com.dralarex.educationhq.ui.adapter.MyShouCangListAdapter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.JsonUtils;
import com.dralarex.educationhq.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CourseDetailActivity extends BaseActivity {

	/**
	 * Obtained in initData; getCourseDetailInfo, getNoteList and getCourseEvaluateList all call
	 * through it, so none of them may run before initData.
	 */
	private FoundController controller;

	private TextView tv_course_detail_title;
	private RelativeLayout iv_course_detail_back;
	private ImageView iv_course_detail_share;

	private ImageView iv_course_detail_collection;

	/**
	 * Read from the "courseId" extra in onCreate and 0 when the extra is missing; every server
	 * request on this screen is keyed by it.
	 */
	private long courseId;
	private long userId;
	private TabHost tabhost_course_detail;
	/**
	 * Set only by the getCourseDetailInfo callback; share, teacher detail and chgState read it, so
	 * they rely on that load having arrived.
	 */
	private CourseIntrudctionPageEntity courseIntrudctionPageEntity;
	private CourseNotePageDetailEntity courseNotePagEntity;
	private CourseEvaluateEntity courseEvaluateEntity;
	private CourseEvaluatePageDetailEntity courseEvaluatePageDetailEntity;
	/**
	 * The course field map from the page entity, keyed by names such as "name", "description",
	 * "pathImg" and "author"; the click handlers return early while it is null.
	 */
	private Map<String, Object> courseIntruduction;
	private TextView course_detail_name;
	private TextView course_intruduction;
	private RatingBar ratingbar1;
	private RatingBar ratingbar2;
	private RatingBar ratingbar3;
	private TextView tv_course_teacher_intruduction;
	private LinearLayout btn_teacher_detail_check;
	private LinearLayout btn_course_detail_check;
	private CheckBox chk_isEvaluate;
	private LinearLayout rating_bar_txt;
	private LinearLayout rating_bar;
	private TextView evaluate_cnt;
	private Button btn_evaluate_commit;
	private XListView listView;
	private XListView listView2;
	private ImageView course_note_lock;
	private EditText course_note_input;
	private Button course_note_save;
	private MyController myController; // 我的首页控制器
	/**
	 * 0 while the open icon is shown and 1 while the lock icon is shown; the lock click handler
	 * flips it and starts at 0 in initUi.
	 */
	private int noteLockState;
	private String noteContent;
	private int noteState;
	/**
	 * Compared with "yes" to choose the collect or uncollect request and the filled or empty
	 * collection icon.
	 */
	private String isCollect;

	private List<CourseNoteDetailEntity> mListData;
	private CourseNoteDetailAdapter adapter;
	/**
	 * Server offsets for the next page of each list; 0 means a fresh first page, and the loaders
	 * use that to decide between replacing and appending.
	 */
	private int startIndexNote;
	private int startIndexEvaluate;

	/**
	 * Copied from the details load; when true the commit button only shows a toast instead of
	 * opening the evaluation form.
	 */
	private boolean isEvaluate;

	private List<CourseEvaluateDetailEntity> list;
	private CourseEvaluateDetailAdapter eAdapter;

	private LinearLayout root_view;

	/**
	 * Pull-to-refresh restarts the notes at offset 0. Load-more uses the adapter's current count
	 * as the next offset, so with 10 notes shown the next request starts at 10; with no adapter
	 * yet it falls back to 0.
	 */
	private XListView.IXListViewListener ixListenerNote = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			startIndexNote = 0;
			getNoteList();
		}

		@Override
		public void onLoadMore() {
			if (adapter != null) {
				startIndexNote = adapter.getCount();
				getNoteList();
			}else{
				startIndexNote=0;
				getNoteList();
			}
		}
	};

	/**
	 * Same paging as the notes listener, with the current isChecked filter passed along so later
	 * pages keep the same filter as the first.
	 */
	private XListView.IXListViewListener ixListenerEvaluate = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			startIndexEvaluate = 0;
			getCourseEvaluateList(isChecked);
		}

		@Override
		public void onLoadMore() {
			if (eAdapter != null) {
				startIndexEvaluate = eAdapter.getCount();
				getCourseEvaluateList(isChecked);
			}else{
				startIndexEvaluate = 0;
				getCourseEvaluateList(isChecked);
			}
		}
	};

	private RelativeLayout tab02;
	private ImageView course_background;
	private ImageView iv_course_play;

	/**
	 * Evaluation filter sent to the server: 1 while chk_isEvaluate is checked, 0 otherwise; it
	 * starts at 0.
	 */
	private int isChecked;

	/**
	 * (非 Javadoc) <p>
	 * Title: initUi
	 * </p>
	 * <p>
	 * Description:初始化UI
	 * </p>
	 * 
	 * @see com.dralarex.educationhq.ui.activity.BaseActivity#initUi()
	 */

	@Override
	void initUi() {
		// The root and tab02 are registered with this activity's onClick, so tapping empty space
		// dismisses the soft keyboard.
		root_view = (LinearLayout) findViewById(R.id.root_view);
		root_view.setOnClickListener(this);

		// The note lock always starts open, matching the default icon state.
		noteLockState = 0;
		tv_course_detail_title = (TextView) findViewById(R.id.tv_course_detail_title);
		iv_course_detail_back = (RelativeLayout) findViewById(R.id.iv_course_detail_back);
		iv_course_detail_share = (ImageView) findViewById(R.id.iv_course_detail_share);
		iv_course_detail_collection = (ImageView) findViewById(R.id.iv_course_detail_collection);
		iv_course_play = (ImageView) findViewById(R.id.iv_course_play);
		course_background = (ImageView) findViewById(R.id.course_background);
		iv_course_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideInput(iv_course_play);
				// Passes 0 as the grade id; the URL that comes back opens in WebViewActivity.
				getTrainingURL(courseId, 0l);
			}
		});

		tabhost_course_detail = (TabHost) findViewById(R.id.tabhost_course_detail);

	}

	/*
	 * (非 Javadoc) <p>Title: initData</p> <p>Description:初化数据</p>
	 * 
	 * @see com.dralarex.educationhq.ui.activity.BaseActivity#initData()
	 */
	@Override
	void initData() {

		// Called at the end of onCreate, after every view has been found, because
		// getCourseDetailInfo at the end of this method writes into those views.
		controller = FoundController.getInstance();
		myController = MyController.getInstance();
		mListData = new ArrayList<CourseNoteDetailEntity>();
		list = new ArrayList<CourseEvaluateDetailEntity>();

		iv_course_detail_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideInput(iv_course_detail_back);
				finish();
			}
		});

		iv_course_detail_collection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideInput(iv_course_detail_collection);
				// Collection toggles on the flag from the last details load: when collected the
				// course is removed, otherwise it is added; both paths reload the details so the
				// icon follows.
				Log.d("", "isCollect==>" + isCollect);
				if ("yes".equals(isCollect)) {
					delList();
				} else {
					getCourseCollect();
				}

			}
		});

		iv_course_detail_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideInput(iv_course_detail_share);
				// The share text comes from the map loaded by getCourseDetailInfo, and the link
				// comes from the page entity's share URL. Before that map arrives there is nothing
				// to share.
				if (courseIntruduction == null) {
					return;
				}
				// The picture URL is the configured image server prefix joined to the course's
				// "pathImg" path.
				String title = courseIntruduction.get("name").toString();
				String text = courseIntruduction.get("description").toString();
				String pic;
				if(courseIntruduction != null && !"".equals(courseIntruduction) ){
					pic = ConfigDao.getInstance().getImgServer() + courseIntruduction.get("pathImg").toString();
				} else {
					pic = ConfigDao.getInstance().getImgServer() + "/images/appLogo.png";
				}
				// The link to share comes from the page entity rather than from the course map.
				String url = courseIntrudctionPageEntity.getShareUrl();
				Log.d("", "title : " + title);
				Log.d("", "text : " + text);
				Log.d("", "pic : " + pic);
				Log.d("", "url : " + url);
				showShare(title, text, pic, url);

			}
		});

		/** 获取课程信息 ***/
		getCourseDetailInfo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initUi, since every findViewById in it needs the inflated
		// views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_detail_info);
		initLoadingDialog("", "");// -----------对话框

		initUi();
		Intent msg = getIntent();
		courseId = msg.getLongExtra("courseId", 0);
		// The user id comes from stored configuration, not from the intent, so notes and
		// collections belong to the signed-in user.
		userId = ConfigDao.getInstance().getUserId();

		// A TabHost found by id needs setup() before any addTab call.
		tabhost_course_detail.setup();

		// Each tab layout is inflated into the tab content container so the ids tab01, tab02 and
		// tab03 exist when setContent looks them up below.
		LayoutInflater.from(this).inflate(R.layout.course_detail_tab1,
				tabhost_course_detail.getTabContentView());
		LayoutInflater.from(this).inflate(R.layout.course_detail_tab2,
				tabhost_course_detail.getTabContentView());
		LayoutInflater.from(this).inflate(R.layout.course_detail_tab3,
				tabhost_course_detail.getTabContentView());
		// The strings given to newTabSpec are the tab ids that onTabChanged later compares.
		tabhost_course_detail.addTab(tabhost_course_detail
				.newTabSpec("简介")
				.setIndicator(
						getTabView("简介", R.layout.course_tab_title_1,
								R.id.title_01)).setContent(R.id.tab01));
		tabhost_course_detail.addTab(tabhost_course_detail
				.newTabSpec("笔记")
				.setIndicator(
						getTabView("笔记", R.layout.course_tab_title_2,
								R.id.title_02)).setContent(R.id.tab02));
		tabhost_course_detail.addTab(tabhost_course_detail
				.newTabSpec("评价")
				.setIndicator(
						getTabView("评价", R.layout.course_tab_title_3,
								R.id.title_03)).setContent(R.id.tab03));

		tab02 = (RelativeLayout) findViewById(R.id.tab02);
		tab02.setOnClickListener(this);

		/** 查找控件 ***/

		course_detail_name = (TextView) findViewById(R.id.course_detail_name);
		course_intruduction = (TextView) findViewById(R.id.course_intruduction);
		evaluate_cnt = (TextView) findViewById(R.id.evaluate_cnt);
		tv_course_teacher_intruduction = (TextView) findViewById(R.id.tv_course_teacher_intruduction);

		iv_course_teacher_head = (ImageView) findViewById(R.id.iv_course_teacher_head);

		btn_teacher_detail_check = (LinearLayout) findViewById(R.id.btn_teacher_detail_check);
		btn_course_detail_check = (LinearLayout) findViewById(R.id.btn_course_detail_check);
		btn_evaluate_commit = (Button) findViewById(R.id.btn_evaluate_commit);
		rating_bar_txt = (LinearLayout) findViewById(R.id.rating_bar_txt);
		rating_bar = (LinearLayout) findViewById(R.id.rating_bar);
		ratingbar1 = (RatingBar) findViewById(R.id.ratingbar1);
		ratingbar2 = (RatingBar) findViewById(R.id.ratingbar2);
		ratingbar3 = (RatingBar) findViewById(R.id.ratingbar3);
		chk_isEvaluate = (CheckBox) findViewById(R.id.chk_isEvaluate);

		listView = (XListView) findViewById(R.id.course_note_list);
		course_note_lock = (ImageView) findViewById(R.id.course_note_lock);
		course_note_input = (EditText) findViewById(R.id.course_note_input);
		course_note_save = (Button) findViewById(R.id.course_note_save);

		course_note_lock.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				hideInput(course_note_lock);
				ImageView viewLock = (ImageView) v;

				if (noteLockState == 0) {
					viewLock.setImageDrawable(getResources().getDrawable(
							R.drawable.course_detail_note_lock));
					noteLockState = 1;
				} else {
					viewLock.setImageDrawable(getResources().getDrawable(
							R.drawable.course_detail_note_open));
					noteLockState = 0;
				}
			}
		});

		course_note_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The controller takes int ids, so both longs go through BigDecimal.intValue,
				// which keeps only the low 32 bits of a larger value.
				BigDecimal user = new BigDecimal(userId);
				BigDecimal course = new BigDecimal(courseId);

				noteContent = course_note_input.getText().toString();
				// Whitespace-only input is refused the same way as empty input, and no request is
				// sent.
				if (TextUtils.isEmpty(noteContent.trim())) {
					ToastUtil.showLongToast(mContext, "笔记不能为空，请输入后保存~~");
				} else {
					// noteLockState is 1 while the lock icon is shown and 0 while the open icon is shown;
					// it is sent as the note state.
					noteState = noteLockState;
					showLoadingDialog();

					myController.creatMyNoteDetail(user.intValue(),
							course.intValue(), noteContent, noteState,
							new SimpleCallback() {

								@Override
								public void onCallback(Object data) {
									dismissLoadingDialog();
									hideInput(course_note_save);
									if (data == null) {

										ToastUtil.showLongToast(mContext,
												R.string.tip_network_or_service_error);

									} else if (data instanceof JsonResultEntity) {
										// The message is sent through a JSON round trip to get a
										// map, and its "succ" entry is shown as the success text.
										JsonResultEntity res = (JsonResultEntity) data;
										Map<String, Object> messageMap = JsonUtils
												.getMap(JsonUtils.toJson(
														res.getMessage()).toString());
										ToastUtil.showLongToast(mContext, messageMap
												.get("succ").toString());

										// After saving, the input is cleared and the notes reload
										// from offset 0 so the new note appears in the refreshed
										// first page.
										course_note_input.setText("");
										startIndexNote = 0;
										getNoteList();
									} else {

										ToastUtil.showLongToast(mContext,
												R.string.tip_network_or_service_error);
									}
								}
							});
				}
			}
		});

		// 初始化XListView控件
		listView.setPullLoadEnable(true);
		// 开启可以下拉刷新
		listView.setPullRefreshEnable(true);
		// 设置下拉刷新的监听
		listView.setXListViewListener(ixListenerNote);

		listView2 = (XListView) findViewById(R.id.course_evaluation_detail);
		// 初始化XListView控件
		listView2.setPullLoadEnable(true);
		// 开启可以下拉刷新
		listView2.setPullRefreshEnable(true);
		// 设置下拉刷新的监听
		listView2.setXListViewListener(ixListenerEvaluate);
		btn_evaluate_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideInput(btn_evaluate_commit);

				if (isEvaluate) {
					ToastUtil.showLongToast(mContext, "已评价，不能再次评价了~~");

				} else {

					Intent msg = new Intent(mContext,
							CourseEcaluateCommitActivity.class);
					msg.putExtra("courseId", courseId);
					// Request code 100 is matched in onActivityResult to mark the course as
					// evaluated.
					startActivityForResult(msg, 100);

				}
			}
		});

		tabhost_course_detail
				.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

					@Override
					public void onTabChanged(String tabId) {
						hideInput(tabhost_course_detail);
						// These ids must match the strings given to newTabSpec above; renaming a
						// tab tag without changing this check stops that tab from loading its
						// list. Each visit starts the list again from its first page.
						if ("笔记".equals(tabId)) {
							startIndexNote = 0;
							getNoteList();
						} else if ("评价".equals(tabId)) {
							startIndexEvaluate = 0;
							getCourseEvaluateList(isChecked);
						}
					}

				});

		String tag = msg.getStringExtra("tag");

		if (tag != null || "teacher".equals(tag)) {
			btn_teacher_detail_check.setVisibility(View.GONE);
		}

		btn_course_detail_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideInput(btn_course_detail_check);
				// The course fields come from the loaded details, so a tap before they arrive does
				// nothing.
				if (courseIntruduction == null) {
					return;
				}
				Intent msg = new Intent(mContext,
						CourseIntruductionActivity.class);

				// Numeric fields are parsed with Float.parseFloat and then cast, so decimal
				// strings such as "12.0" are accepted where Integer.parseInt would throw. createDate
				// is a double: a float keeps only about 2 minutes of a date in ms.
				float chooseNum = Float.parseFloat(courseIntruduction.get(
						"chooseNum").toString());

				float teachscorecount = Float.parseFloat(courseIntruduction.get(
						"teachscorecount").toString());
				
				float clickNum = Float.parseFloat(courseIntruduction.get(
						"clickNum").toString());
				
				/**创建时间*/
				double createDate = Double.parseDouble(courseIntruduction.get(
						"createDate").toString());
				// The date goes through BigDecimal so that longValue drops any fraction before the
				// value is put in the intent as a long.
				BigDecimal cdate = new BigDecimal(createDate);
						

				msg.putExtra(
						"author",
						(int) Float.parseFloat(courseIntruduction
								.get("author").toString()));

				msg.putExtra("name", courseIntruduction.get("name").toString());
				msg.putExtra("authorName", courseIntruduction.get("authorName")
						.toString());
				msg.putExtra("description", courseIntruduction.get("description")
						.toString());
				msg.putExtra("chooseNum", (int) chooseNum);
				msg.putExtra("teachscorecount", (int) teachscorecount);
				
				msg.putExtra("courseCatalogName", courseIntruduction.get("courseCatalogName").toString());
				
				msg.putExtra("clickNum", (int)clickNum);
				
				// The catalog id is read through BigDecimal, which accepts both plain and decimal
				// text before longValue truncates it.
				msg.putExtra(
						"courseCatalog",
						new BigDecimal(courseIntruduction.get("courseCatalog")
								.toString()).longValue());

				msg.putExtra("courseCatalogName", courseIntruduction.get("courseCatalogName").toString());
				// The teacher text is taken from the view, which holds the author description
				// filled by the details load.
				msg.putExtra("teacherInfo",
						tv_course_teacher_intruduction.getText().toString()); // 老师的简介
				msg.putExtra("teacherName", courseIntruduction.get("authorName")
						.toString());
				msg.putExtra("createDate", cdate.longValue());
				msg.putExtra("credit_f", courseIntruduction.get("credit_f").toString());
				startActivity(msg);
			}
		});

		btn_teacher_detail_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideInput(btn_teacher_detail_check);
				if (courseIntruduction == null) {
					return;
				}
				Intent msg = new Intent(mContext, TeacherDetailActivity.class);
				Map<String, Object> map = courseIntrudctionPageEntity
						.getCourse();
				Log.i("mytest", "author : " + map.get("author").toString());
				// The author id may arrive as decimal text such as "12.0", so it is parsed as a
				// float and then cast to int.
				msg.putExtra(
						"author",
						(int) Float
								.parseFloat(map.get("author").toString()));
				startActivity(msg);
			}
		});

		chk_isEvaluate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				hideInput(chk_isEvaluate);
				// A new filter starts its list again from the first page.
				startIndexEvaluate = 0;
				if (isChecked) {
					// The callback parameter shadows the field, so the field is reached through
					// CourseDetailActivity.this.
					CourseDetailActivity.this.isChecked = 1;
					getCourseEvaluateList(CourseDetailActivity.this.isChecked);

				} else {
					CourseDetailActivity.this.isChecked = 0;
					getCourseEvaluateList(CourseDetailActivity.this.isChecked);

				}

			}
		});

		initData();

	}

	@SuppressLint("NewApi")
	public View getTabView(String titleName, int layoutId, int txtId) {
		// Inflated with no parent, so the tab widget supplies the layout parameters when the view
		// is used as an indicator.
		View view = LayoutInflater.from(this).inflate(layoutId, null);
		TextView tv = (TextView) view.findViewById(txtId);
		tv.setText(titleName);
		tv.setGravity(Gravity.CENTER);
		// Each tab title gets the same fixed height from the title_height dimension.
		tv.setHeight(getResources().getDimensionPixelSize(R.dimen.title_height));
		return view;
	}

	private ImageView iv_course_teacher_head;

	/**
	 * 课程讲解
	 */
	public void getCourseDetailInfo() {
		// The dialog is dismissed at the end of the callback whatever the result, so each call
		// here is paired with a single dismissal.
		showLoadingDialog();
		controller.getCourseDetail(courseId, userId, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {
				if (data == null) {

					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);

				} else if (!(data instanceof JsonResultEntity)) {
					// Any result that is neither null nor a JsonResultEntity is taken as the
					// course page entity; a JsonResultEntity shows nothing here.
					courseIntrudctionPageEntity = (CourseIntrudctionPageEntity) data;
					courseIntruduction = courseIntrudctionPageEntity
							.getCourse();
					if(courseIntruduction != null ){
						tv_course_detail_title
						.setText(String.valueOf(courseIntruduction.get("name")));
				course_detail_name.setText(String.valueOf(courseIntruduction.get("name")));
				course_intruduction.setText(String.valueOf(courseIntruduction.get("description")));

				// The three scores are truncated to int before being set as progress, so any
				// fraction is lost.
				ratingbar1.setProgress((int) courseIntrudctionPageEntity
						.getTeacherScore());
				ratingbar2.setProgress((int) courseIntrudctionPageEntity
						.getVideoScore());
				ratingbar3.setProgress((int) courseIntrudctionPageEntity
						.getTeachScore());

				if (courseIntrudctionPageEntity.getAuthorPicPath() != null)
					AsyncImageLoaderImpl.loadImage(iv_course_teacher_head,
							courseIntrudctionPageEntity.getAuthorPicPath(),
							R.drawable.default_banner);

				AsyncImageLoaderImpl.loadImage(course_background,
						String.valueOf(courseIntruduction.get("pathImg")),
						R.drawable.default_banner);

				tv_course_teacher_intruduction
						.setText(courseIntrudctionPageEntity
								.getAuthorDescription());

				// Both flags are refreshed on every load, so chgState reflects the server after
				// collecting, uncollecting or evaluating.
				isCollect = courseIntrudctionPageEntity.isCollect();

				isEvaluate = courseIntrudctionPageEntity.isEvaluate();

				chgState();

					}
					
				}
				dismissLoadingDialog();
			}
		});
	}

	@SuppressLint("NewApi")
	public void chgState() {
		/** 评价 */
		boolean evaluateCount50 = courseIntrudctionPageEntity.getEvaluateCount50();
		if (!evaluateCount50){
			rating_bar_txt.setVisibility(View.VISIBLE);
			rating_bar.setVisibility(View.GONE);
		} else {
			rating_bar_txt.setVisibility(View.GONE);
			rating_bar.setVisibility(View.VISIBLE);
		}

		if (isEvaluate) {

			// Besides the label and background, the button stops taking clicks once the user has
			// evaluated.
			btn_evaluate_commit.setClickable(false);
			btn_evaluate_commit.setText("已评价");
			btn_evaluate_commit.setBackground(getResources().getDrawable(
					R.drawable.activity_join_succ));
		} else {
			btn_evaluate_commit.setClickable(true);
			btn_evaluate_commit.setText("发表评价");
			btn_evaluate_commit.setBackground(getResources().getDrawable(
					R.drawable.course_evaluate));
		}

		// The collection icon shows the collected drawable only for the exact string "yes".
		if ("yes".equals(isCollect)) {

			iv_course_detail_collection.setImageDrawable(getResources()
					.getDrawable(R.drawable.collect_down));

		} else {

			iv_course_detail_collection.setImageDrawable(getResources()
					.getDrawable(R.drawable.collect));
		}

	}

	/**
	 * 获取笔记列表
	 */
	public void getNoteList() {
		// Fetches one page of notes from startIndexNote; the callback either replaces or extends
		// mListData depending on whether that offset was 0.
		controller.getNoteList(courseId, userId, startIndexNote,
				new SimpleCallback() {

					@Override
					public void onCallback(Object data) {

						if (data == null) {

							ToastUtil.showLongToast(mContext,
									R.string.tip_network_or_service_error);

						} else if (!(data instanceof JsonResultEntity)) {

							List<CourseNoteDetailEntity> listEntity = new ArrayList<CourseNoteDetailEntity>();
							CourseNoteEntity res = (CourseNoteEntity) data;

							// The raw page object is turned into JSON and back to get the typed
							// page entity with its element maps and last-page flag.
							courseNotePagEntity = JsonUtils
									.jsonToBean(
											JsonUtils.toJson(res.getPage()),
											CourseNotePageDetailEntity.class);
							for (Map<String, Object> map : courseNotePagEntity
									.getElements()) {
								CourseNoteDetailEntity detailEntity = new CourseNoteDetailEntity();

								detailEntity.setContent(map.get("content")
										.toString());
								// createdate can arrive as text in exponent form such as "1.5E12";
								// BigDecimal plus toPlainString turns it into "1500000000000",
								// which Long.valueOf accepts.
								BigDecimal createdate = new BigDecimal(map.get(
										"createdate").toString());
								detailEntity.setCreatedate(Long
										.valueOf(createdate.toPlainString()));
								// A missing head picture path becomes an empty string; the other
								// text fields are read with toString directly.
								detailEntity.setHeadPicpath(map
										.get("headPicpath") == null ? ""
												: map.get("headPicpath")
												.toString());
								detailEntity.setUsername(map.get("username")
										.toString());
								detailEntity.setUserrealname(map.get(
										"userrealname").toString());

								listEntity.add(detailEntity);
							}
							// On the last page the footer changes and pull-to-load is disabled so
							// no request asks past the end; otherwise loading stays enabled.
							if (courseNotePagEntity.isLastPage()) {
								listView.setFooterVisibility(0, 1);
								listView.setPullLoadEnable(false);
							} else {
								listView.setFooterVisibility(1, 0);
								listView.setPullLoadEnable(true);
							}

							if (courseNotePagEntity != null
									&& courseNotePagEntity.getElements().size() > 0) {
								adapter = new CourseNoteDetailAdapter(mContext,
										listEntity);
								// Offset 0 means refresh or a first visit: the old notes are
								// dropped and a fresh adapter is attached; other offsets append
								// the new page to mListData.
								if (startIndexNote == 0) {
									mListData.clear();
									mListData.addAll(listEntity);
									listView.setAdapter(adapter);
									adapter.updateList(mListData);
								} else {
									mListData.addAll(listEntity);
									adapter.updateList(mListData);
								}
								adapter.notifyDataSetChanged();
							} else {
								// An empty first page still clears the stored notes so none from
								// an earlier load are kept.
								if (startIndexNote == 0) {
									mListData.clear();
								}
							}

							// Both indicators are stopped after every successful page, whichever
							// gesture started the load.
							listView.stopRefresh();
							listView.stopLoadMore();

						}
					}
				});
	}

	/**
	 * 课程评价列表
	 */
	public void getCourseEvaluateList(int isChecked) {
		// Fetches one page of evaluations from startIndexEvaluate using the given filter; the
		// parameter, not the field, is what is sent.
		controller.getCourseEvaluateList(courseId, isChecked, startIndexEvaluate,
				new SimpleCallback() {

					@Override
					public void onCallback(Object data) {

						if (data == null) {

							ToastUtil.showLongToast(mContext,
									R.string.tip_network_or_service_error);

						} else if (!(data instanceof JsonResultEntity)) {

							courseEvaluateEntity = (CourseEvaluateEntity) data;
							courseEvaluatePageDetailEntity = JsonUtils
									.jsonToBean(
											JsonUtils
													.toJson(courseEvaluateEntity
															.getPage()),
											CourseEvaluatePageDetailEntity.class);

							List<CourseEvaluateDetailEntity> listEntity = new ArrayList<CourseEvaluateDetailEntity>();

							for (Map<String, Object> map : courseEvaluatePageDetailEntity
									.getElements()) {

								CourseEvaluateDetailEntity detailEntity = new CourseEvaluateDetailEntity();

								// Missing comment and picture fields become empty strings, while
								// the three scores are parsed as floats from their text.
								detailEntity
										.setEvaluateNote(map.get("evaluateNote") == null ? ""
												: map.get("evaluateNote")
														.toString());
								BigDecimal bigDecimal = new BigDecimal(map
										.get("createdate").toString());
								detailEntity.setCreatedate(Long
										.valueOf(bigDecimal.toPlainString()));

								detailEntity
										.setHeadpicpath(map.get("headpicpath") == null ? ""
												: map.get("headpicpath")
														.toString());
								detailEntity.setUsername(map.get("username")
										.toString());

								detailEntity.setTeacherscore(Float.valueOf(map
										.get("teacherscore").toString()));
								detailEntity.setTeachscore(Float.valueOf(map
										.get("teachscore").toString()));
								detailEntity.setVideoscore(Float.valueOf(map
										.get("videoscore").toString()));

								listEntity.add(detailEntity);

							}

							// The header shows the server's total record count, not the number of
							// rows loaded so far.
							evaluate_cnt.setText("共"
									+ courseEvaluatePageDetailEntity
											.getTotalRecords() + "条评价");
							if (courseEvaluatePageDetailEntity.isLastPage()) {
								listView2.setFooterVisibility(0, 1);
								listView2.setPullLoadEnable(false);
							} else {
								listView2.setFooterVisibility(1, 0);
								listView2.setPullLoadEnable(true);
							}

							if (courseEvaluatePageDetailEntity != null
									&& courseEvaluatePageDetailEntity
											.getElements().size() > 0) {
								eAdapter = new CourseEvaluateDetailAdapter(
										mContext, listEntity);
								// As with notes, offset 0 replaces the list and attaches a new
								// adapter, and any other offset appends to list.
								if (startIndexEvaluate == 0) {
									listView2.stopRefresh();
									list.clear();
									list.addAll(listEntity);
									listView2.setAdapter(eAdapter);
									eAdapter.updateList(list);
								} else {
									listView2.stopLoadMore();
									list.addAll(listEntity);
									eAdapter.updateList(list);
								}
							} else {
								// An empty first page attaches an adapter over the cleared list so
								// old evaluations disappear from view.
								if (startIndexEvaluate == 0) {
									list.clear();
									listView2.setAdapter(new CourseEvaluateDetailAdapter(mContext, list));
								}
							}
						}
					}
				});
	}

	/**
	 * 我的课程收藏
	 */
	public void getCourseCollect() {
		// On success the shared course id set in MyShouCangListAdapter is cleared, then the
		// details reload so isCollect and the icon update.
		controller.addCollectionCourse(courseId, userId, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {

				if (data == null) {

					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);

				} else if (data instanceof JsonResultEntity) {
					JsonResultEntity res = (JsonResultEntity) data;
					ToastUtil.showLongToast(mContext, res.getMessage()
							.toString());
				} else {
					MyShouCangListAdapter.courseIds.clear();
					MySeeHistoryDeleEntity md = (MySeeHistoryDeleEntity) data;
					showLoadingDialog();
					getCourseDetailInfo();
					Toast.makeText(mContext, md.getMsg(), Toast.LENGTH_LONG)
							.show();
				}
			}
		});
	}

	public void delList() {

		// This local set carries the single course id to remove.
		Set<Integer> courseIds = new HashSet<Integer>();

		// The id is narrowed to int through BigDecimal.intValue because the remove call takes an
		// Integer set and an int user id.
		BigDecimal bigDecimal = new BigDecimal(courseId);

		courseIds.add(bigDecimal.intValue());
		myController.removeMyCollection((int) ConfigDao.getInstance()
				.getUserId(), courseIds, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {
				if (data == null) {

					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);

				} else if (data instanceof JsonResultEntity) {
					JsonResultEntity res = (JsonResultEntity) data;
					ToastUtil.showLongToast(mContext, res.getMessage()
							.toString());
				} else {
					// A success result carries a message shown after the details reload is
					// started, and that reload redraws the collection icon.
					MySeeHistoryDeleEntity md = (MySeeHistoryDeleEntity) data;
					showLoadingDialog();
					getCourseDetailInfo();
					Toast.makeText(mContext, md.getMsg(), Toast.LENGTH_LONG)
							.show();
				}

			}

		});

	}

	/**
	 * Asks the controller for the play address; a String result opens WebViewActivity with it, and
	 * a JsonResultEntity shows its message instead.
	 */
	private void getTrainingURL(long courseId,long gradeId) {
		showLoadingDialog();
		
		controller.getTrainingURL(courseId, gradeId,new SimpleCallback() {

			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				if (data != null) {
					if (data instanceof JsonResultEntity) {

						JsonResultEntity entity = (JsonResultEntity) data;
						ToastUtil.showShortToast(mContext, entity.getMessage()
								.toString());

					} else {

						String url = (String) data;
						
						Intent msg = new Intent(mContext,
								WebViewActivity.class);

						msg.putExtra("url", url);

						startActivity(msg);
					}

				} else {

					ToastUtil.showShortToast(mContext,
							R.string.tip_network_or_service_error);

				}
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result of 200 for request 100 counts as a submitted evaluation; the button is
		// locked at once and the details reload to refresh isEvaluate and the scores.
		if (requestCode == 100 && resultCode == 200) {
			btn_evaluate_commit.setClickable(false);
			btn_evaluate_commit.setText("已评价");
			btn_evaluate_commit.setBackground(getResources().getDrawable(
					R.drawable.activity_join_succ));
			getCourseDetailInfo();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the root and tab02 are routed here; both just hide the keyboard.
		switch (v.getId()) {
		case R.id.root_view:// 根节点
			hideInput(v);
			break;
		case R.id.tab02:
			hideInput(v);
			break;
		}
	}
	
	private void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		// The token of the given view identifies the window whose keyboard is hidden, so any
		// attached view on this screen works.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
