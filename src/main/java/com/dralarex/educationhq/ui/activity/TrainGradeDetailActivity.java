/*
 * Shows the detail page of one training class, whose id and name come from the launching Intent
 * and are kept in static fields. A tab row switches the content area among description, catalogue
 * and evaluation fragments by hiding the current one and adding or showing the target. The
 * description fragment is shown first, and mContent always records which fragment is visible.
 * Other code reaches the public setters (share data, top image, bottom bar state) through the
 * static instance. The enrol button calls TrainController, and a successful reply redraws the
 * bottom bar and opens the guide overlay.
 */
package com.dralarex.educationhq.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.TrainController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.TrainGradeApplyResEntity;
import com.dralarex.educationhq.ui.fragment.BaseFragment;
import com.dralarex.educationhq.ui.fragment.TrainGradeCataFragment;
import com.dralarex.educationhq.ui.fragment.TrainGradeDesFragment;
import com.dralarex.educationhq.ui.fragment.TrainGradeEvaFragment;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.ToastUtil;

public class TrainGradeDetailActivity extends BaseActivity{	
	/**
	 * Stays -1 until initData reads the "trainGradeId" extra, and also when that extra is absent.
	 * Being static, each newly created activity overwrites it.
	 */
	public static long TRAIN_GRADE_ID = -1;// 培训班id
	/**
	 * Read from the "trainGradeName" extra and used as the page title, the share title and the
	 * name on the guide overlay. It is null if the extra is absent.
	 */
	public static String TRAIN_GRADE_NAME="";
	/**
	 * Points at the most recently created activity, so other code can call setShareUrl, setIVTop,
	 * setBottom and setTV on it.
	 */
	public static TrainGradeDetailActivity instance;
	
	private ImageView iv_title_left; // 返回
	private TextView tv_title_middle; // 标题
	private ImageView iv_title_right; // 显示其他操作
	
	public ImageView iv_top;//顶部图标
	/**
	 * Absolute image URL built by setIVTop and passed to showShare as the picture.
	 */
	private String top_pic_url;
	private String share_url;
	/**
	 * Starts empty and changes only when setShareUrl gets a non-empty description.
	 */
	private String share_desc = "";
	
	private RelativeLayout rl_des;//简介
	private TextView tv_des;
	private RelativeLayout rl_cata;//目录
	private TextView tv_cata;
	private RelativeLayout rl_value;//评价
	private TextView tv_value;
	
	private LinearLayout ll_bottom; //底部布局容器
	private Button btn_enroll;  //立即报名
	private TextView tv_day; //距离开课还有多少天
	
	/**
	 * Overlay shown by refreshBottomUI after a successful enrolment. The close, start and share
	 * buttons hide it; clicks on the overlay itself reach onClick's default branch and do nothing.
	 */
	private RelativeLayout rl_guide;
	private TextView tv_enroll_name;   //培训班名称
	private Button btn_start;   //状态：等待审核/等待参加/开始学习
	private Button btn_share;
	private ImageView iv_enroll_del;   //关闭按钮
	
	private TrainController controller;
	
	private FragmentManager mFragmentMan;
	/**
	 * Begun in initUi and used only by initData to add the first fragment. switchContent opens its
	 * own transaction each time.
	 */
	private FragmentTransaction transaction;
	/**
	 * The fragment currently visible. switchContent hides it and skips the work when the target is
	 * already this fragment.
	 */
	private Fragment mContent;
	private TrainGradeDesFragment mDesFragment;
	private TrainGradeCataFragment mCataFragment;
	private TrainGradeEvaFragment mEvaFragment;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initUi, whose findViewById calls need this layout.
		setContentView(R.layout.activity_train_grade_detail);
		instance = this;
		// initUi must come first because initData uses the fragments and transaction created
		// there.
		initUi();
		initData();
	}
	@SuppressLint({ "NewApi", "CommitTransaction" })
	@Override
	void initUi() {
		initLoadingDialog(null, null);
		
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_left.setOnClickListener(this);
		tv_title_middle = (TextView) findViewById(R.id.tv_title_middle);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		iv_title_right.setOnClickListener(this);
		
		iv_top = (ImageView) findViewById(R.id.iv_top);
		
		rl_des = (RelativeLayout) findViewById(R.id.rl_des);
		rl_des.setOnClickListener(this);
		tv_des = (TextView) findViewById(R.id.tv_des);
		
		rl_cata = (RelativeLayout) findViewById(R.id.rl_cata);
		rl_cata.setOnClickListener(this);
		tv_cata = (TextView) findViewById(R.id.tv_cata);
		
		rl_value = (RelativeLayout) findViewById(R.id.rl_value);
		rl_value.setOnClickListener(this);
		tv_value = (TextView) findViewById(R.id.tv_value);
		
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		btn_enroll = (Button) findViewById(R.id.btn_enroll);
		tv_day = (TextView) findViewById(R.id.tv_day);
		
		rl_guide = (RelativeLayout) findViewById(R.id.rl_guide);
		rl_guide.setOnClickListener(this);
		tv_enroll_name = (TextView) findViewById(R.id.tv_enroll_name);
		btn_start = (Button) findViewById(R.id.btn_start);
		btn_start.setOnClickListener(this);
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(this);
		iv_enroll_del = (ImageView) findViewById(R.id.iv_enroll_del);
		iv_enroll_del.setOnClickListener(this);
		
		mDesFragment = new TrainGradeDesFragment();
		mCataFragment = new TrainGradeCataFragment();
		mEvaFragment = new TrainGradeEvaFragment();
		mFragmentMan = getSupportFragmentManager();
		// Committed in initData when the description fragment is first added.
		transaction = mFragmentMan.beginTransaction();
	}
	@Override
	void initData() {
		controller = TrainController.getInstance();
		Intent id_intent = getIntent();
		// Falls back to -1 when the extra is missing.
		TRAIN_GRADE_ID = id_intent.getLongExtra("trainGradeId",-1);
		TRAIN_GRADE_NAME = id_intent.getStringExtra("trainGradeName");
		tv_title_middle.setText(TRAIN_GRADE_NAME);
		
		//加载详细简介
		
		if(!mDesFragment.isAdded())
			transaction.add(R.id.fragment_container, mDesFragment).commitAllowingStateLoss();
		else
			transaction.show(mDesFragment);
		// Marks the description fragment as current, so the first tab switch hides it.
		mContent = mDesFragment;
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			// 返回
			this.finish();
			break;
		case R.id.iv_title_right:
			//分享
			showShare(TRAIN_GRADE_NAME,share_desc,top_pic_url,share_url);
			break;
			
		case R.id.rl_des:
			// Clears all three tabs to the plain style before the chosen tab gets the blue
			// underline and text, so only one tab is highlighted.
			resetImgs();
			rl_des.setBackground(getResources()
					.getDrawable(R.drawable.bg_blue_bottom));
			tv_des.setTextColor(getResources().getColor(R.color.bule));
			switchContent(mContent, mDesFragment);
			break;
		case R.id.rl_cata:
			resetImgs();
			rl_cata.setBackground(getResources()
					.getDrawable(R.drawable.bg_blue_bottom));
			tv_cata.setTextColor(getResources().getColor(R.color.bule));
			switchContent(mContent, mCataFragment);
			break;
			
		case R.id.rl_value:
			resetImgs();
			rl_value.setBackground(getResources()
					.getDrawable(R.drawable.bg_blue_bottom));
			tv_value.setTextColor(getResources().getColor(R.color.bule));
			switchContent(mContent, mEvaFragment);
			break;
			
		case R.id.iv_enroll_del:
			rl_guide.setVisibility(View.GONE);
			break;
		// The button text on the overlay is set by refreshBottomUI. It is disabled while waiting
		// for audit or for the class to start, so it only fires once learning can begin.
		case R.id.btn_start:
			//开始学习
			rl_guide.setVisibility(View.GONE);
			
			// The next screen reads the class id under the key "gradeId", not "trainGradeId".
			Intent intent = new Intent(mContext,TrainingDetailActivityTest.class);
			intent.putExtra("gradeId", TRAIN_GRADE_ID);
			startActivity(intent);
			break;
		case R.id.btn_share:
			//分享
			rl_guide.setVisibility(View.GONE);
			showShare(TRAIN_GRADE_NAME,share_desc,top_pic_url,share_url);
			break;
		default:
			break;
		}
	}
	@SuppressLint("NewApi")
	private void resetImgs() {
		tv_des.setTextColor(getResources().getColor(R.color.light_black_text));
		rl_des.setBackgroundColor(getResources().getColor(android.R.color.white));
		
		tv_cata.setTextColor(getResources().getColor(R.color.light_black_text));
		rl_cata.setBackgroundColor(getResources().getColor(android.R.color.white));
		
		tv_value.setTextColor(getResources().getColor(R.color.light_black_text));
		rl_value.setBackgroundColor(getResources().getColor(android.R.color.white));
	}
	
	/**
	 * Does nothing when the target is already shown. Otherwise it hides from and either adds the
	 * target (first visit) or shows it and calls refresh (later visits), so refresh runs only for
	 * fragments that were already added.
	 */
	public void switchContent(Fragment from, BaseFragment to) {
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = mFragmentMan.beginTransaction();
			if (!to.isAdded()) {
				// Commits with state loss allowed, so a switch after the activity's state is saved
				// does not throw.
				transaction.hide(from).add(R.id.fragment_container, to)
						.commitAllowingStateLoss();
			} else {
				transaction.hide(from).show(to).commitAllowingStateLoss();
				// 数据刷新
				to.refresh();
			}
		}
	}
	
	/**
	 * A relative url gets the image server prefix, for example "/s/12" becomes server + "/s/12",
	 * while "http…" URLs and null are kept as given. The description is cut to its first 100
	 * characters: 150 characters become 100. An empty or null description leaves the previous
	 * share_desc in place.
	 */
	public void setShareUrl(String url,String desc){
		if(url!=null&&!url.startsWith("http")){
			share_url = ConfigDao.getInstance().getImgServer()+url;
		}else{
			share_url = url;
		}
		if(!TextUtils.isEmpty(desc)){
			if(desc.length() < 100){
				share_desc = desc;
			}else {
				share_desc = desc.substring(0, 100);
			}
		}
	}
	
	/**
	 * Builds the absolute URL only for sharing. The image loader receives path unchanged, with
	 * default_banner as the placeholder.
	 */
	public void setIVTop(String path){
		if(path!=null&&!path.startsWith("http")){
			top_pic_url = ConfigDao.getInstance().getImgServer()+path;
		}else{
			top_pic_url = path;
		}
		AsyncImageLoaderImpl.loadImage(iv_top, path,
				R.drawable.default_banner);
	}
	
	/**
	 * Chooses the bottom bar from the server flags. Empty or null enrolled leaves the bar
	 * untouched. A value other than "yes" or "no" is treated as not logged in. When enrolled is
	 * "yes", an audited value other than 1 shows "waiting for audit". If audited is 1, an empty
	 * isStarted shows "waiting to attend", "yes" enables "start learning", "no" shows the day
	 * countdown, and any other value changes nothing.
	 */
	public void setBottom(String enrolled,String isStarted,int days,int audited) {
		if(!TextUtils.isEmpty(enrolled)){
			if(enrolled.equals("yes")){
				//已经报名----相应状态
				if(audited==1){
					//已经审核
					if(!TextUtils.isEmpty(isStarted)){
						if(isStarted.equals("yes")){
							//已经开课，开始学习
							ll_bottom.setVisibility(View.VISIBLE);
							ll_bottom.setBackgroundColor(getResources().getColor(android.R.color.transparent));
							tv_day.setVisibility(View.GONE);
							btn_enroll.setVisibility(View.VISIBLE);
							btn_enroll.setEnabled(true);
							btn_enroll.setText("开始学习");
							// Each call installs a new listener, replacing the one from an earlier
							// state.
							btn_enroll.setOnClickListener(new View.OnClickListener(){

								@Override
								public void onClick(View v) {
									//开始学习
									Intent intent = new Intent(mContext,TrainingDetailActivityTest.class);
									intent.putExtra("gradeId", TRAIN_GRADE_ID);
									startActivity(intent);
								}
								
							});
						}else if(isStarted.equals("no")){
							//还没开课，已报名，等待参加
							ll_bottom.setVisibility(View.VISIBLE);
							ll_bottom.setBackgroundColor(getResources().getColor(R.color.bg_login));
							tv_day.setVisibility(View.VISIBLE);
							// With days = 5 the text is "距离开课还有 5 天" and setTV colours the "5"
							// red.
							setTV(tv_day, "距离开课还有 "+days+" 天", String.valueOf(days));
							btn_enroll.setVisibility(View.VISIBLE);
							// Disabled, so the listener from an earlier state cannot fire while
							// waiting.
							btn_enroll.setEnabled(false);
							btn_enroll.setText("已报名，等待参加");
						}
					}else{
						ll_bottom.setVisibility(View.VISIBLE);
						ll_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
						tv_day.setVisibility(View.GONE);
						btn_enroll.setVisibility(View.VISIBLE);
						btn_enroll.setEnabled(false);
						btn_enroll.setText("已报名，等待参加");
					}
				}else{
					ll_bottom.setVisibility(View.VISIBLE);
					ll_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
					tv_day.setVisibility(View.GONE);
					btn_enroll.setVisibility(View.VISIBLE);
					btn_enroll.setEnabled(false);
					btn_enroll.setText("已报名，等待审核");
				}
				
			}else if(enrolled.equals("no")){
				//没有报名----立即报名
				ll_bottom.setVisibility(View.VISIBLE);
				ll_bottom.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				tv_day.setVisibility(View.GONE);
				btn_enroll.setVisibility(View.VISIBLE);
				btn_enroll.setEnabled(true);
				btn_enroll.setText("立即报名");
				btn_enroll.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						goEnroll();
					}
				});
			}else {
				//没有登录
				ll_bottom.setVisibility(View.VISIBLE);
				ll_bottom.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				tv_day.setVisibility(View.GONE);
				btn_enroll.setVisibility(View.VISIBLE);
				btn_enroll.setEnabled(true);
				btn_enroll.setText("立即报名");
				// Keeps the button enabled so a tap can tell the user to log in instead of
				// silently ignoring it.
				btn_enroll.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						ToastUtil.showLongToast(mContext, "请先登录");
					}
				});
			}
		}
	}
	
	/**
	 * Shows the loading dialog and dismisses it first in the callback. A null result means a
	 * network or service error, a JsonResultEntity means the server refused, and any other object
	 * is cast to TrainGradeApplyResEntity to redraw the bar.
	 */
	private void goEnroll() {
		showLoadingDialog();
		controller.goTrainApply(TRAIN_GRADE_ID, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				if (data == null) {
					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);
				} else if (data instanceof JsonResultEntity) {
					ToastUtil.showLongToast(mContext, "报名失败，稍后再试");
				} else {
					TrainGradeApplyResEntity e = (TrainGradeApplyResEntity) data;
					refreshBottomUI(e);
				}
			}
		});
	}
	
	/**
	 * Like setBottom's enrolled branch, but it also opens the guide overlay. An audited value
	 * other than 1 gives "waiting for audit", audited with isStarted "no" gives the countdown, and
	 * any other non-empty isStarted enables "start learning". Audited with an empty isStarted
	 * leaves everything unchanged, and a null entity is ignored.
	 */
	private void refreshBottomUI(TrainGradeApplyResEntity e) {
		if(e!=null){
			if(e.getAudited()==1){
				if(!TextUtils.isEmpty(e.getIsStarted())){
					if(e.getIsStarted().equals("no")){
						rl_guide.setVisibility(View.VISIBLE);
						tv_enroll_name.setText(TRAIN_GRADE_NAME);
						btn_start.setText("等待参加");
						btn_start.setEnabled(false);
						
						ll_bottom.setVisibility(View.VISIBLE);
						ll_bottom.setBackgroundColor(getResources().getColor(R.color.bg_login));
						tv_day.setVisibility(View.VISIBLE);
						setTV(tv_day, "距离开课还有 "+e.getDays()+" 天",String.valueOf(e.getDays()));
						btn_enroll.setVisibility(View.VISIBLE);
						btn_enroll.setEnabled(false);
						btn_enroll.setText("已报名，等待参加");
					}else{
						// This branch does not touch btn_start, so the overlay button keeps the
						// text and enabled state it had before.
						rl_guide.setVisibility(View.VISIBLE);
						tv_enroll_name.setText(TRAIN_GRADE_NAME);
						
						ll_bottom.setVisibility(View.VISIBLE);
						ll_bottom.setBackgroundColor(getResources().getColor(android.R.color.transparent));
						tv_day.setVisibility(View.GONE);
						btn_enroll.setVisibility(View.VISIBLE);
						btn_enroll.setEnabled(true);
						btn_enroll.setText("开始学习");
						btn_enroll.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								// Also closes the overlay, which otherwise stays over the page
								// when returning from the learning screen.
								rl_guide.setVisibility(View.GONE);
								//开始学习
								Intent intent = new Intent(mContext,TrainingDetailActivityTest.class);
								intent.putExtra("gradeId", TRAIN_GRADE_ID);
								startActivity(intent);
							}
						});
						
					}
				}
			}else{
				rl_guide.setVisibility(View.VISIBLE);
				tv_enroll_name.setText(TRAIN_GRADE_NAME);
				btn_start.setText("等待审核");
				btn_start.setEnabled(false);
				
				ll_bottom.setVisibility(View.VISIBLE);
				ll_bottom.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				tv_day.setVisibility(View.GONE);
				btn_enroll.setVisibility(View.VISIBLE);
				btn_enroll.setEnabled(false);
				btn_enroll.setText("已报名，等待审核");
			}
		}
	}
	
	// 将 full 中第一次出现的 small 标为红色
	public void setTV(TextView tv,String full,String small){
		SpannableStringBuilder style = new SpannableStringBuilder(full);
		// If small is not found, start and end stay 0 and the span is empty, so nothing turns red.
		int start = 0, end = 0;
		// Checking contains first keeps indexOf's -1 result from becoming a negative span start.
		if (full.contains(small)) {
			// For "距离开课还有 5 天" with small "5", start is 7 and end is 8, so only the day count is
			// coloured.
			start = full.indexOf(small);
			end = start + small.length();
		}
		// With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the span does not
		// turn red.
		style.setSpan(new ForegroundColorSpan(Color.RED), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(style);
	}
}
