/*
 * Shows the detail page of one training grade: an intro tab, a syllabus tab and a reviews tab,
 * each loaded through TrainController when it is selected, plus a bottom bar whose text and button
 * depend on enrollment, audit and start status. onCreate binds the views in initUi, then initData
 * reads the grade id and name from the Intent into static fields and loads the intro. Every
 * controller callback tells three results apart: null gives a network error toast,
 * JsonResultEntity gives an error message, and anything else is the expected entity. The intro
 * data also sets the banner image, share text, share link and bottom bar; enrolling calls
 * goEnroll, whose result updates the bar and a guide overlay through refreshBottomUI. A scroll
 * listener shows a floating copy of the tab bar once the page scrolls past an offset measured when
 * the window gains focus.
 */
package com.dralarex.educationhq.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.TrainController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.TrainGradeApplyResEntity;
import com.dralarex.educationhq.entity.TrainGradeCataEntity;
import com.dralarex.educationhq.entity.TrainGradeCataItemEntity;
import com.dralarex.educationhq.entity.TrainGradeDesEntity;
import com.dralarex.educationhq.entity.TrainGradeEvaEntity;
import com.dralarex.educationhq.entity.TrainGradeEvaItemEntity;
import com.dralarex.educationhq.ui.adapter.TSAdapter;
import com.dralarex.educationhq.ui.adapter.TrainGradeCataAdapter;
import com.dralarex.educationhq.ui.adapter.TrainGradeEvaAdapter;
import com.dralarex.educationhq.ui.custom.InScrollGridView;
import com.dralarex.educationhq.ui.custom.ScrollViewForSuspend;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.ui.fragment.BaseFragment;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名:TrainGradeDetailActivity1
 */
public class TrainGradeDetailActivity1 extends BaseActivity implements
		ScrollViewForSuspend.OnScrollListener {

	private TextView tv_des_title;
	private TextView tv_des;
	private TextView tv_target;
	/**
	 * Static, so every instance shares it and the last initData overwrites it. -1 is the Intent
	 * default when no id is passed, and this value is sent with every controller request and to
	 * the learning screen.
	 */
	public static long TRAIN_GRADE_ID = -1;
	/**
	 * Also static and set from the Intent in initData. It is used as the title, the share title
	 * and the name in the guide overlay, and it is null if the extra is absent.
	 */
	public static String TRAIN_GRADE_NAME = "";
	private TrainController controller;
	public ImageView iv_top;
	private ScrollViewForSuspend training_scrollview;
	private RelativeLayout rl_des, rl_cata, rl_value;
	private RelativeLayout rl_tab_des, rl_tab_cata, rl_tab_value;
	private TextView tv_txt_des, tv_txt_cata, tv_txt_value;
	private TextView tv_tab_des, tv_tab_cata, tv_tab_value;
	private LinearLayout ll_tab;
	private RelativeLayout grade_cata, grade_eva;
	private LinearLayout grade_des;
	private LinearLayout ll_top_tab;
	private LinearLayout top_tab;
	private RelativeLayout ll_title_tab;
	private TrainGradeCataEntity cata_entity;
	private TrainGradeEvaEntity eva_entity;
	private List<TrainGradeCataItemEntity> xuanxiuList;
	private List<TrainGradeCataItemEntity> bixiuList;
	private TrainGradeCataAdapter cata_adapter;
	private ExpandableListView listview;
	private TrainGradeEvaAdapter eva_adapter;
	private XListView eva_list;
	private LinearLayout ll_bottom;
	private Button btn_enroll;
	private TextView tv_day;
	private RelativeLayout rl_guide;
	private TextView tv_enroll_name;
	private Button btn_start;
	private ImageView iv_enroll_del;
	private Button btn_share;
	private ImageView iv_title_left, iv_title_right;
	private TextView tv_title_middle;
	private ImageView iv_title_tab_left, iv_title_tab_right;
	private TextView tv_title__tab_middle;
	private TextView cata_tv_empty;
	private TextView eva_tv_empty;
	private LinearLayout ll_tuwen;
	private ScrollView scroll;
	private String tuwenUrl;
	/**
	 * Set in onCreate: the most recently created instance, released when it is destroyed.
	 */
	public static TrainGradeDetailActivity1 instance = null;
	private int scroll_height;
	private int title_height;
	/**
	 * Offset that onScroll compares against. onWindowFocusChanged computes it as the in-page tab
	 * bar's top minus its height, and it stays 0 until the window first gains focus.
	 */
	private int layoutTop;
	// 用于分享
	private String share_desc = "";// 分享的描述
	/**
	 * Share link built by setShareUrl, with the image server prefix added to relative paths; it
	 * stays null until intro data arrives.
	 */
	private String share_url;
	/**
	 * Banner URL built by setIVTop, with the prefix added to relative paths, and passed to
	 * showShare as the share image.
	 */
	private String top_pic_url;
	/**
	 * Backing list for the review adapter. A first-page load clears it, later pages append to it,
	 * and it is handed to the adapter again after each change.
	 */
	private List<TrainGradeEvaItemEntity> mListData;
	/**
	 * Created by the field initializers, so it posts to the thread that constructs the activity;
	 * it is used to defer the intro scroll reset.
	 */
	Handler mHandler = new Handler();
	private InScrollGridView ts_grid;
	private TSAdapter mTSAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_grade_detail1);
		// Assigned before initUi and initData so the static reference is set while the screen
		// loads. onDestroy clears it only if it still points here, so a newer instance is not
		// wiped.
		instance = TrainGradeDetailActivity1.this;
		// Views must be bound first, because initData writes the title and the callback of
		// getDesData fills the intro views.
		initUi();
		initData();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化界面控件
	 */
	@SuppressLint({ "NewApi", "CommitTransaction", "CutPasteId" })
	@Override
	void initUi() {
		// Prepares the loading dialog that every request later shows and dismisses.
		initLoadingDialog(null, null);
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		// Title, tab and overlay views send their clicks to this activity's onClick, which
		// switches on the view id.
		iv_title_left.setOnClickListener(this);
		tv_title_middle = (TextView) findViewById(R.id.tv_title_middle);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		iv_title_right.setOnClickListener(this);
		iv_top = (ImageView) findViewById(R.id.iv_top);
		ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
		rl_des = (RelativeLayout) findViewById(R.id.rl_des);// default
		rl_des.setOnClickListener(this);
		tv_txt_des = (TextView) findViewById(R.id.tv_txt_des);
		rl_cata = (RelativeLayout) findViewById(R.id.rl_cata);
		rl_cata.setOnClickListener(this);
		tv_txt_cata = (TextView) findViewById(R.id.tv_txt_cata);
		rl_value = (RelativeLayout) findViewById(R.id.rl_value);
		rl_value.setOnClickListener(this);
		tv_txt_value = (TextView) findViewById(R.id.tv_txt_value);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);// 报名
		btn_enroll = (Button) findViewById(R.id.btn_enroll);
		tv_day = (TextView) findViewById(R.id.tv_day);
		rl_guide = (RelativeLayout) findViewById(R.id.rl_guide);// 报名
		rl_guide.setOnClickListener(this);
		tv_enroll_name = (TextView) findViewById(R.id.tv_enroll_name);
		btn_start = (Button) findViewById(R.id.btn_start);
		btn_start.setOnClickListener(this);
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(this);
		iv_enroll_del = (ImageView) findViewById(R.id.iv_enroll_del);
		iv_enroll_del.setOnClickListener(this);

		// 简介部分
		grade_des = (LinearLayout) findViewById(R.id.grade_des);// des_layout
																// 控制显示
		tv_des_title = (TextView) findViewById(R.id.tv_des_title);
		tv_des = (TextView) findViewById(R.id.tv_des);
		tv_target = (TextView) findViewById(R.id.tv_target);

		scroll = (ScrollView) findViewById(R.id.scroll);
		ll_tuwen = (LinearLayout) findViewById(R.id.ll_tuwen);
		ll_tuwen.setOnClickListener(this);
		ts_grid = (InScrollGridView) findViewById(R.id.ts_grid);
		mTSAdapter = new TSAdapter(mContext);
		ts_grid.setAdapter(mTSAdapter);

		// 课纲部分
		grade_cata = (RelativeLayout) findViewById(R.id.grade_cata);// cata_layout
		cata_tv_empty = (TextView) findViewById(R.id.tv_cata_empty);
		listview = (ExpandableListView) findViewById(R.id.listview);
		cata_adapter = new TrainGradeCataAdapter(this, listview);
		listview.setAdapter(cata_adapter);
		listview.setGroupIndicator(null);// 去掉左侧的箭头
		// Returning true consumes group clicks, so the groups that are expanded after loading
		// cannot be collapsed by tapping their headers.
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});

		// 评价部分
		grade_eva = (RelativeLayout) findViewById(R.id.grade_eva);// eva_layout
		eva_tv_empty = (TextView) findViewById(R.id.tv_eva_empty);
		eva_list = (XListView) findViewById(R.id.eva_list);
		eva_list.setIsInScroll(true);
		// Only pull-to-refresh is on at first; getEvaData turns load-more on once it receives a
		// page that is not the last.
		eva_list.setPullLoadEnable(false);
		eva_list.setPullRefreshEnable(true);
		eva_adapter = new TrainGradeEvaAdapter(mContext);
		eva_list.setAdapter(eva_adapter);
		// Refresh reloads from index 0, and load-more continues from the current item count.
		eva_list.setXListViewListener(ixListener);
		eva_list.setOnItemClickListener(itemListener);

		training_scrollview = (ScrollViewForSuspend) this
				.findViewById(R.id.training_scrollview);
		// TouchListenerImpl returns false, so the scroll view still gets every touch for
		// scrolling; onScroll drives the floating tab bar.
		training_scrollview.setOnTouchListener(new TouchListenerImpl());
		training_scrollview.setOnScrollListener(this);

		// top_tab is the floating copy of the tab bar, and its rl_tab_* items reach the same
		// onClick cases as the in-page rl_* items.
		top_tab = (LinearLayout) findViewById(R.id.top_tab);
		ll_title_tab = (RelativeLayout) findViewById(R.id.ll_title_tab);
		iv_title_tab_left = (ImageView) findViewById(R.id.iv_title_tab_left);
		tv_title__tab_middle = (TextView) findViewById(R.id.tv_title__tab_middle);
		iv_title_tab_right = (ImageView) findViewById(R.id.iv_title_tab_right);
		ll_top_tab = (LinearLayout) findViewById(R.id.ll_top_tab);
		rl_tab_des = (RelativeLayout) findViewById(R.id.rl_tab_des);// default
		rl_tab_des.setOnClickListener(this);
		tv_tab_des = (TextView) findViewById(R.id.tv_tab_des);
		rl_tab_cata = (RelativeLayout) findViewById(R.id.rl_tab_cata);
		rl_tab_cata.setOnClickListener(this);
		tv_tab_cata = (TextView) findViewById(R.id.tv_tab_cata);
		rl_tab_value = (RelativeLayout) findViewById(R.id.rl_tab_value);
		rl_tab_value.setOnClickListener(this);
		tv_tab_value = (TextView) findViewById(R.id.tv_tab_value);

	}

	/**
	 * 初始化数据
	 */
	@Override
	void initData() {
		controller = TrainController.getInstance();
		mListData = new ArrayList<TrainGradeEvaItemEntity>();
		TRAIN_GRADE_ID = this.getIntent().getLongExtra("trainGradeId", -1);
		TRAIN_GRADE_NAME = this.getIntent().getStringExtra("trainGradeName");
		tv_title_middle.setText(TRAIN_GRADE_NAME);
		// Only the intro is fetched at start; the syllabus and the reviews load when their tabs
		// are clicked.
		getDesData();
	}

	/**
	 * 获取简介数据
	 */
	private void getDesData() {
		// getInstance is called again on each intro and syllabus fetch, while getEvaData and
		// goEnroll use the value that is already stored.
		controller = TrainController.getInstance();
		showLoadingDialog();
		controller.getTrainGradeDes(TRAIN_GRADE_ID, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				// null means a network or service failure, a JsonResultEntity carries the server's
				// error message, and any other object is cast to the intro entity.
				if (null == data) {
					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);
				} else if (data instanceof JsonResultEntity) {
					JsonResultEntity res = (JsonResultEntity) data;
					ToastUtil.showLongToast(mContext, res.getMessage()
							.toString());
				} else {
					TrainGradeDesEntity entity = (TrainGradeDesEntity) data;
					refreshDesUI(entity);
				}
			}
		});
	}

	/**
	 * 更新培训班简介UI
	 * 
	 * @param entity
	 */
	private void refreshDesUI(TrainGradeDesEntity entity) {
		if (null != entity) {
			tv_des_title.setText(entity.getGradeName() + "简介");
			tv_des.setText(entity.getDescription());
			tv_target.setText(entity.getTarget());
			mTSAdapter.update(entity.getTsList());
			// setShareUrl keeps at most the first 100 characters of the description as share text.
			setShareUrl(entity.getShareUrl(), entity.getDescription());// 设置分享内容
			tuwenUrl = entity.getTuwenUrl();
			// Posted so the scroll to the top runs after the current message, once the text set
			// above has been handed to layout.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// 滚动至scrollview顶部
					if (null != scroll) {
						scroll.scrollTo(0, 0);
					}
				}
			});
			setIVTop(entity.getGradeLogo());
			// The bottom bar state comes from the intro data; setBottom picks the case from
			// joined, audited and isStarted.
			setBottom(entity.getJoined(), entity.getIsStarted(),
					entity.getDays(), entity.getAudited());
		}
	}

	/**
	 * 获取课纲数据
	 */
	private void getCataData() {

		// Fresh empty lists are made before the request, so the fields are not null even when the
		// request fails.
		bixiuList = new ArrayList<TrainGradeCataItemEntity>();
		xuanxiuList = new ArrayList<TrainGradeCataItemEntity>();

		controller = TrainController.getInstance();
		showLoadingDialog();
		controller.getTrainGradeCata(TRAIN_GRADE_ID, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				if (null == data) {
					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);
				} else if (data instanceof JsonResultEntity) {
					JsonResultEntity res = (JsonResultEntity) data;
					ToastUtil.showLongToast(mContext, res.getMessage()
							.toString());
				} else {
					cata_entity = (TrainGradeCataEntity) data;
					if (null != cata_entity) {
						bixiuList = cata_entity.getBixiuList();
						xuanxiuList = cata_entity.getXuanxiuList();
						// After setData every group is expanded, so all items show at once; the
						// group click handler keeps them that way.
						cata_adapter.setData(bixiuList, xuanxiuList);
						int groupCount = cata_adapter.getGroupCount();
						for (int i = 0; i < groupCount; i++) {
							listview.expandGroup(i);
						}
						// The empty check looks at groups 0 and 1. When both have no children the
						// list is hidden and the empty text is shown.
						if (cata_adapter.getChildrenCount(0) == 0
								&& cata_adapter.getChildrenCount(1) == 0) {
							listview.setVisibility(View.GONE);
							cata_tv_empty.setVisibility(View.VISIBLE);
						} else {
							listview.setVisibility(View.VISIBLE);
							cata_tv_empty.setVisibility(View.GONE);
						}
					} else {
						// With a null entity the list is hidden, but the empty text keeps the
						// visibility it had before.
						listview.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * 获取评价数据
	 */
	private void getEvaData(final int startIndex) {
		// startIndex 0 is a fresh load that replaces mListData, and any other value appends to it.
		// Example: with 20 reviews shown, load-more calls getEvaData(20) and the elements of the
		// new page are added after those 20.
		showLoadingDialog();
		controller.getTrainEva(TRAIN_GRADE_ID, startIndex,
				new SimpleCallback() {
					@Override
					public void onCallback(Object data) {
						dismissLoadingDialog();
						if (null == data) {
							ToastUtil.showLongToast(mContext,
									R.string.tip_network_or_service_error);
						} else if (data instanceof JsonResultEntity) {
							// An error on a fresh load clears the old reviews, so items from an
							// earlier load do not stay; an error during load-more keeps what is
							// shown.
							if (startIndex == 0) {
								eva_entity = null;
								mListData.clear();
								eva_adapter.updateData(mListData);
							}
							ToastUtil.showLongToast(mContext, ((JsonResultEntity) data).getMessage().toString());
						} else {
							eva_entity = (TrainGradeEvaEntity) data;
							// Load-more stays on only while the server reports that this page is
							// not the last; with no page object the earlier setting stands.
							if (eva_entity.getPage() != null) {
								if(eva_entity.getPage().isLastPage()){
									eva_list.setPullLoadEnable(false);
								} else {
									eva_list.setPullLoadEnable(true);
								}
							}
							if (eva_entity.getPage() != null && (eva_entity.getPage().getElements() != null)
									&& eva_entity.getPage().getElements().size() > 0) {
								if (startIndex == 0) {
									mListData.clear();
									mListData.addAll(eva_entity.getPage().getElements());
									eva_adapter.updateData(mListData);
								} else {
									mListData.addAll(eva_entity.getPage().getElements());
									eva_adapter.updateData(mListData);
								}
							} else {
								// An empty first page clears the list; an empty later page leaves
								// the list as it is.
								if (startIndex == 0) {
									mListData.clear();
									eva_adapter.updateData(mListData);
									eva_list.setVisibility(View.GONE);
								}
							}
						}
						// The pull indicators stop on every outcome. The final visibility always
						// follows the adapter count and overrides any visibility set in the branches above.
						eva_list.stopRefresh();
						eva_list.stopLoadMore();
						eva_list.setVisibility(eva_adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
						eva_tv_empty.setVisibility(eva_adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
					}
				});
	}

	private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getEvaData(0);
		}

		@Override
		public void onLoadMore() {
			if (null != eva_adapter) {
				// Starts at the number of items already in the adapter, so each load-more asks for
				// the next slice.
				getEvaData(eva_adapter.getCount());
			} else {
				getEvaData(0);
			}
		}
	};

	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dralarex.educationhq.ui.activity.BaseActivity#onClick(android.view.View)
	 */
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// The in-page tab (rl_*) and the floating tab (rl_tab_*) share each case. Each tab click
		// hides the other two panels and fetches its data again behind the loading dialog.
		switch (v.getId()) {
		case R.id.iv_title_right:
			showShare(TRAIN_GRADE_NAME, share_desc, top_pic_url, share_url);
			break;
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.rl_des:
		case R.id.rl_tab_des:
			// resetImgs clears all three highlights first, so exactly one in-page tab is
			// highlighted afterwards, even when the floating tab was clicked.
			resetImgs();
			rl_des.setBackground(getResources().getDrawable(
					R.drawable.bg_blue_bottom));
			tv_txt_des.setTextColor(getResources().getColor(R.color.bule));
			grade_des.setVisibility(View.VISIBLE);
			grade_cata.setVisibility(View.GONE);
			grade_eva.setVisibility(View.GONE);
			getDesData();
			break;
		case R.id.rl_cata:
		case R.id.rl_tab_cata:
			resetImgs();
			rl_cata.setBackground(getResources().getDrawable(
					R.drawable.bg_blue_bottom));
			tv_txt_cata.setTextColor(getResources().getColor(R.color.bule));
			grade_cata.setVisibility(View.VISIBLE);
			grade_des.setVisibility(View.GONE);
			grade_eva.setVisibility(View.GONE);
			getCataData();
			break;
		case R.id.rl_value:
		case R.id.rl_tab_value:
			resetImgs();
			rl_value.setBackground(getResources().getDrawable(
					R.drawable.bg_blue_bottom));
			tv_txt_value.setTextColor(getResources().getColor(R.color.bule));
			grade_eva.setVisibility(View.VISIBLE);
			grade_des.setVisibility(View.GONE);
			grade_cata.setVisibility(View.GONE);
			getEvaData(0);
			break;
		// The guide overlay buttons all hide rl_guide first, then start learning, share, or just
		// close it.
		case R.id.btn_start:// 指导页的开始学习
			rl_guide.setVisibility(View.GONE);
			Intent intent = new Intent(mContext,TrainingDetailActivityTest.class);
			// The id goes as a long under gradeId, and it is -1 if the Intent had no id.
			intent.putExtra("gradeId", TRAIN_GRADE_ID);
			startActivity(intent);
			break;
		case R.id.btn_share:// 指导页的分享
			rl_guide.setVisibility(View.GONE);
			showShare(TRAIN_GRADE_NAME, share_desc, top_pic_url, share_url);
			break;
		case R.id.iv_enroll_del:
			rl_guide.setVisibility(View.GONE);
			break;
		default:
			break;

		}
	}

	/**
	 * tab状态重置
	 */
	@SuppressLint("NewApi")
	private void resetImgs() {
		// Restores grey text and a white background on the three in-page tabs; the floating tab
		// texts are not touched here.
		tv_txt_des.setTextColor(getResources().getColor(R.color.light_black_text));
		rl_des.setBackgroundColor(getResources()
				.getColor(android.R.color.white));
		tv_txt_cata.setTextColor(getResources().getColor(
				R.color.light_black_text));
		rl_cata.setBackgroundColor(getResources().getColor(
				android.R.color.white));
		tv_txt_value.setTextColor(getResources().getColor(
				R.color.light_black_text));
		rl_value.setBackgroundColor(getResources().getColor(
				android.R.color.white));
	}

	/**
	 * 空实现
	 * 
	 * @param from
	 * @param to
	 */
	public void switchContent(Fragment from, BaseFragment to) {
	}

	/**
	 * 拿到分享的url并设置内容
	 * 
	 * @param shareUrl
	 * @param desc
	 */
	public void setShareUrl(String shareUrl, String desc) {

		// Relative paths get the image server address from ConfigDao in front of them, while null
		// values and values starting with http are stored unchanged.
		if ((shareUrl != null) && !shareUrl.startsWith("http")) {
			share_url = ConfigDao.getInstance().getImgServer() + shareUrl;
		} else {
			share_url = shareUrl;
		}
		// A null or empty description leaves share_desc unchanged. A 250-character description is
		// cut to characters 0 to 99, while one of 99 characters is kept whole.
		if (!TextUtils.isEmpty(desc)) {
			if (desc.length() < 100) {
				share_desc = desc;
			} else {
				share_desc = desc.substring(0, 100);
			}
		}
	}

	/**
	 * 设置顶部banner图片
	 * 
	 * @param imgUrl
	 */
	public void setIVTop(String imgUrl) {
		// Uses the same prefix rule as setShareUrl, and the resulting top_pic_url is the image
		// used when sharing.
		if ((imgUrl != null) && !imgUrl.startsWith("http")) {
			top_pic_url = ConfigDao.getInstance().getImgServer() + imgUrl;
		} else {
			top_pic_url = imgUrl;
		}
		AsyncImageLoaderImpl.loadImage(iv_top, imgUrl, R.drawable.default_banner);
	}

	/**
	 * 底部布局控制
	 * 
	 * @param joined
	 * @param isStart
	 * @param days
	 * @param audited
	 */
	public void setBottom(String joined, String isStart, int days, int audited) {
		// Nothing changes when joined is null or empty, so the bar keeps its layout state.
		// Otherwise the case follows joined, then audited, then isStart.
		if (!TextUtils.isEmpty(joined)) {
			if (joined.equals("yes")) {// 报名
				// 审核
				if (audited == 1) {
					if (!TextUtils.isEmpty(isStart)) {
						// Started: the bar is transparent, the countdown is hidden, and an enabled
						// button opens the learning screen for TRAIN_GRADE_ID.
						if (isStart.equals("yes")) {// 已开课
							ll_bottom.setVisibility(View.VISIBLE);
							ll_bottom.setBackgroundColor(getResources()
									.getColor(android.R.color.transparent));
							tv_day.setVisibility(View.GONE);
							btn_enroll.setVisibility(View.VISIBLE);
							btn_enroll.setEnabled(true);
							btn_enroll.setText("开始学习");
							btn_enroll.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext,TrainingDetailActivityTest.class);
									intent.putExtra("gradeId", TRAIN_GRADE_ID);
									startActivity(intent);
								}
							});
						} else if (isStart.equals("no")) {// 未开课
							ll_bottom.setVisibility(View.VISIBLE);
							ll_bottom.setBackgroundColor(getResources().getColor(R.color.bg_login));
							tv_day.setVisibility(View.VISIBLE);
							setTV(tv_day, "距离开课还有 " + days + " 天",
									days + "");
							btn_enroll.setVisibility(View.VISIBLE);
							btn_enroll.setEnabled(false);
							btn_enroll.setText("已报名，等待参加");
						}
					} else {// 空值认为未开课
						ll_bottom.setVisibility(View.VISIBLE);
						ll_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
						// Unlike the explicit no case, the countdown stays hidden and the bar is
						// transparent.
						tv_day.setVisibility(View.GONE);
						btn_enroll.setVisibility(View.VISIBLE);
						btn_enroll.setEnabled(false);
						btn_enroll.setText("已报名，等待参加");
					}
				} else {// 待审
					ll_bottom.setVisibility(View.VISIBLE);
					ll_bottom.setBackgroundColor(getResources().getColor(
							R.color.transparent));
					tv_day.setVisibility(View.GONE);
					btn_enroll.setVisibility(View.VISIBLE);
					btn_enroll.setEnabled(false);
					btn_enroll.setText("已报名，等待审核");
				}
			} else {
				// Only the exact value no gets the enroll action through goEnroll. Any other
				// non-empty joined value gets the same button text, but a click only shows a login
				// prompt.
				if (joined.equals("no")) {// 未报名
					ll_bottom.setVisibility(View.VISIBLE);
					ll_bottom
							.setBackgroundColor(getResources().getColor(android.R.color.transparent));
					tv_day.setVisibility(View.GONE);
					btn_enroll.setVisibility(View.VISIBLE);
					btn_enroll.setEnabled(true);
					btn_enroll.setText("立即报名");
					// The listener is replaced each time this case runs, so the latest state
					// decides what a click does; disabled buttons keep any earlier listener but
					// get no clicks.
					btn_enroll.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							goEnroll();
						}
					});
				} else {
					ll_bottom.setVisibility(View.VISIBLE);
					ll_bottom.setBackgroundColor(getResources().getColor(android.R.color.transparent));
					tv_day.setVisibility(View.GONE);
					btn_enroll.setVisibility(View.VISIBLE);
					btn_enroll.setEnabled(true);
					btn_enroll.setText("立即报名");
					btn_enroll.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 未登录
							ToastUtil.showLongToast(mContext, "请先登录");
						}
					});
				}
			}
		}

	}

	/**
	 * 发起报名
	 */
	private void goEnroll() {
		// Uses the stored controller, which initData sets before setBottom can wire this button.
		showLoadingDialog();
		controller.goTrainApply(TRAIN_GRADE_ID, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				if (null == data) {
					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);
				} else if (data instanceof JsonResultEntity) {
					// Unlike the fetches, a server error here shows a fixed failure text instead
					// of the server's message.
					ToastUtil.showLongToast(mContext, "报名失败，稍后再试");
				} else {
					TrainGradeApplyResEntity e = (TrainGradeApplyResEntity) data;
					// On success the bottom bar and the guide overlay are updated from the apply
					// result, without fetching the intro again.
					refreshBottomUI(e);
				}
			}
		});
	}

	/**
	 * 更新底部相关UI
	 * 
	 * @param e
	 */
	private void refreshBottomUI(TrainGradeApplyResEntity e) {
		// Every handled case shows the guide overlay. With audited 1 and an empty isStarted
		// nothing changes, and any isStarted other than no counts as started.
		if (null != e) {
			if (e.getAudited() == 1) {
				if (!TextUtils.isEmpty(e.getIsStarted())) {
					if (e.getIsStarted().equals("no")) {
						// Not started: the overlay's start button is disabled with a waiting text,
						// while the bottom bar shows the countdown.
						rl_guide.setVisibility(View.VISIBLE);
						tv_enroll_name.setText(TRAIN_GRADE_NAME);
						btn_start.setText("等待参加");
						btn_start.setEnabled(false);
						ll_bottom.setVisibility(View.VISIBLE);
						ll_bottom.setBackgroundColor(getResources().getColor(
								R.color.bg_login));
						tv_day.setVisibility(View.VISIBLE);
						setTV(tv_day,
								"距离开课还有 " + e.getDays() + " 天",
								e.getDays() + "");
						btn_enroll.setVisibility(View.VISIBLE);
						btn_enroll.setEnabled(false);
						btn_enroll.setText("已报名，等待参加");
					} else {// 开课
						// Started: btn_start keeps its current text and state, and the bottom
						// button hides the overlay and opens the learning screen.
						rl_guide.setVisibility(View.VISIBLE);
						tv_enroll_name.setText(TRAIN_GRADE_NAME);
						ll_bottom.setVisibility(View.VISIBLE);
						ll_bottom.setBackgroundColor(getResources().getColor(
								android.R.color.transparent));
						tv_day.setVisibility(View.GONE);
						btn_enroll.setVisibility(View.VISIBLE);
						btn_enroll.setEnabled(true);
						btn_enroll.setText("开始学习");
						btn_enroll.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								rl_guide.setVisibility(View.GONE);
								
								// 打开详情
								Intent intent = new Intent(mContext,TrainingDetailActivityTest.class);
								intent.putExtra("gradeId", TRAIN_GRADE_ID);
								startActivity(intent);
							}
						});
					}
				}
			} else {// 待审
				// Pending review: both the overlay button and the bottom button are disabled.
				rl_guide.setVisibility(View.VISIBLE);
				tv_enroll_name.setText(TRAIN_GRADE_NAME);
				btn_start.setText("等待审核");
				btn_start.setEnabled(false);
				ll_bottom.setVisibility(View.VISIBLE);
				ll_bottom.setBackgroundColor(getResources().getColor(
						android.R.color.transparent));
				tv_day.setVisibility(View.GONE);
				btn_enroll.setVisibility(View.VISIBLE);
				btn_enroll.setEnabled(false);
				btn_enroll.setText("已报名，等待审核");
			}
		}
	}

	/**
	 * 设置富文本
	 * 
	 * @param view
	 * @param title
	 * @param days
	 */
	public void setTV(TextView view, String title, String days) {
		// Colors the first match of days in red. Example: title "距离开课还有 12 天" with days "12" gives
		// start 7 and end 9, so only 12 is red. If days is not found, start and end stay 0 and the
		// span covers nothing.
		int start = 0, end = 0;
		SpannableStringBuilder style = new SpannableStringBuilder(title);
		if (title.contains(days)) {
			start = title.indexOf(days);
			end = start + days.length();
		}
		style.setSpan(new ForegroundColorSpan(Color.RED), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(style);
	}

	private class TouchListenerImpl implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// Only ACTION_UP is looked at, and it just logs when the scroll position is at the
			// top. Returning false lets the scroll view handle the event as usual.
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_UP:
				int scrollY = view.getScrollY();
				int height = view.getHeight();
				int scrollViewMeasuredHeight = training_scrollview.getChildAt(0)
						.getMeasuredHeight();
				if (scrollY == 0) {
					System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
				}
				break;
			default:
				break;
			}
			return false;
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Measured on focus because layout has run by then; before layout getTop and getHeight
		// return 0. Example: a tab bar at top 600 with height 100 gives layoutTop 500.
		if (hasFocus) {
			layoutTop = ll_tab.getTop() - ll_tab.getHeight();
		}
	}

	@Override
	public void onScroll(int scrollY) {
		// Called by ScrollViewForSuspend with the scroll offset. With layoutTop 500, scrollY 499
		// hides the floating tab bar, and 500 or more shows it.
		if (scrollY >= layoutTop) {
			// 显示顶部菜单栏
			top_tab.setVisibility(View.VISIBLE);
		} else {
			top_tab.setVisibility(View.GONE);
		}
	}

}
