/*
 * Shows one activity's details, fetched by the id passed in the launching Intent, and lets the
 * user join, leave or share it. onCreate binds the fixed views and reads the id and the stored
 * user id, then getActivityDetail asks the controller for the details. Its callback stores the
 * entity, binds the text views of whichever included layout matches isJoin, and chkState then sets
 * visibility, labels and click handlers from isJoin and isEnd. Joining and leaving also go through
 * the controller, and each can end in a fresh getActivityDetail so the page redraws in its new
 * state. The loading dialog is shown before each request and dismissed at the end of its callback.
 */
package com.dralarex.educationhq.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.ActivityController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.ActivityDetailInfoEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.JsonUtils;
import com.dralarex.educationhq.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 活动详情页
 */
public class AcDetailInfoActivity extends BaseActivity {
	/**
	 * Read from the "activityId" extra, which is 0 when the extra is absent.
	 */
	private int activityId;
	private ActivityController controller = ActivityController.getInstance();
	
	private ImageView  iv_activity_detail_back,iv_activity_detail_share,course_background,img_close;
	/**
	 * Bound by initPageYes or initPageNo into whichever include is active, so the same field can
	 * point into either layout; activity_title_name is set from the join-success dialog's layout
	 * instead.
	 */
	private TextView activity_name,activity_location,activity_time,activity_sponsor,activity_state,activity_title_name,
		              activity_detail,activity_sponsor_title,activity_share,activity_detail_info;
	
	private View inc_join_yes;
	private View inc_join_no;
	private ActivityDetailInfoEntity acEntity;	//活动详情的实体类
	private Button activity_join;
	/**
	 * Set from the entity in each detail callback; chkState treats only "yes" as joined.
	 */
	private String isJoin;	//是否加入
	/**
	 * Compared against "yes", "no" and "close"; any other value matches no branch and leaves the
	 * state label and join button as they were.
	 */
	private String isEnd;	//是否结束
	private long userId;
	/**
	 * Kept as a field so the dialog's own close button can dismiss it; dismissing it triggers a
	 * reload.
	 */
	private AlertDialog mAlertDialog;
	private Button dialog_button_share;
	/**
	 * delMyActivity is reached only from this menu, so the field is set by the time its callback
	 * dismisses it.
	 */
	private AlertDialog moreDialog;//更多
	
	
	@Override
	void initUi() {
		// Binds views of the main layout, so it must run after setContentView.
		course_background=(ImageView) findViewById(R.id.course_background);
		iv_activity_detail_back=(ImageView) findViewById(R.id.iv_activity_detail_back);
		iv_activity_detail_share=(ImageView) findViewById(R.id.iv_activity_detail_share);
		activity_join=(Button) findViewById(R.id.activity_join);
	}
	
	/**
	 * activity_share and activity_detail_info are bound only here, so the joined branch of
	 * chkState needs this to run first.
	 */
	void initPageYes(View v){
		activity_name=(TextView) v.findViewById(R.id.activity_name);
		activity_location=(TextView) v.findViewById(R.id.activity_location);
		activity_time=(TextView)v.findViewById(R.id.activity_time);
		activity_sponsor_title=(TextView)v.findViewById(R.id.activity_sponsor_title);
		activity_sponsor=(TextView)v.findViewById(R.id.activity_sponsor);
		activity_share=(TextView)v.findViewById(R.id.activity_share);
		activity_detail_info=(TextView)v.findViewById(R.id.activity_detail_info);
		activity_state=(TextView)v.findViewById(R.id.activity_state);
	}
	
	/**
	 * Reads acEntity at once, so it may only run after the detail callback has stored the entity;
	 * the full content is shown inline here, while the joined page opens it in DetailInfoActivity.
	 */
	void initPageNo(View v){
		activity_name=(TextView) v.findViewById(R.id.activity_name);
		activity_detail=(TextView) v.findViewById(R.id.activity_detail);
		activity_location=(TextView) v.findViewById(R.id.activity_location);
		activity_time=(TextView)v.findViewById(R.id.activity_time);
		activity_sponsor_title=(TextView)v.findViewById(R.id.activity_sponsor_title);
		activity_sponsor=(TextView)v.findViewById(R.id.activity_sponsor);
		activity_state=(TextView)v.findViewById(R.id.activity_state);
		activity_detail.setText(acEntity.getActivity().getContent().toString());
	}
	
	@Override
	public void onClick(View v) {
		
	}

	/**
	 * The join listener set here stays registered; chkState decides whether the button is
	 * clickable.
	 */
	@Override
	void initData() {
		//返回按钮
		iv_activity_detail_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//加入活动按钮
		activity_join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				joinActivity();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLoadingDialog(null, null);
		setContentView(R.layout.activity_detail_info);
		initUi();
		initData();
		// activityId and userId must be set before getActivityDetail below, which sends both.
		activityId=getIntent().getIntExtra("activityId", 0);
		userId=ConfigDao.getInstance().getUserId();
		//是否已加入
		inc_join_yes=findViewById(R.id.inc_join_yes);
		inc_join_no=findViewById(R.id.inc_join_no);
		getActivityDetail();//获取活动详情
	}
	
	/**
	 * 检查活动状态，显示不同视图
	 */
	@SuppressLint("NewApi")
	public void chkState(){
		// Needs isJoin and isEnd set and the matching initPage method already run, as the detail
		// callback ensures.
		if(isJoin.equals("yes")){//已加入
			inc_join_yes.setVisibility(View.VISIBLE);
			inc_join_no.setVisibility(View.GONE);
			if(isEnd.equals("yes")){
				activity_state.setText(getResources().getString(R.string.activity_start));
				activity_join.setText(getResources().getString(R.string.activity_join_msg));
			}else if(isEnd.equals("no")){
				activity_state.setText(getResources().getString(R.string.activity_join));
				activity_join.setText(getResources().getString(R.string.activity_join_msg));
			}else if(isEnd.equals("close")){
				activity_state.setText(getResources().getString(R.string.activity_end));
				activity_join.setText(getResources().getString(R.string.activity_end));
			}
			// Once joined the join button is disabled in every isEnd case; leaving goes through
			// the more menu instead.
			activity_join.setClickable(false);
			activity_join.setBackground(getResources().getDrawable(R.drawable.activity_join_succ));
			iv_activity_detail_share.setImageDrawable(getResources().getDrawable(R.drawable.activity_join_more));
			// This is the field bound by initPageYes, not the local of the same name inside the
			// menu below.
			activity_share.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showShareView();
				}
			});
			activity_detail_info.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i=new Intent(mContext,DetailInfoActivity.class);
					i.putExtra("content", acEntity.getActivity().getContent().toString());
					startActivity(i);
				}
			});
			// Each reload registers a new listener here, replacing the previous one.
			iv_activity_detail_share.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint("InflateParams")
				@Override
				public void onClick(View v) {
					// The menu view is inflated again on every tap, so its listeners always see
					// the current isEnd.
					View view=LayoutInflater.from(mContext).inflate(R.layout.activity_join_more, null);
					TextView activity_out=(TextView) view.findViewById(R.id.activity_out);
					TextView activity_share=(TextView) view.findViewById(R.id.activity_share);
					TextView cancle=(TextView)view.findViewById(R.id.cancle);
					view.setBackgroundColor(getResources().getColor(R.color.transparent));
					
					cancle.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							moreDialog.dismiss();
						}
					});
					
					activity_share.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showShareView();
						}
					});
					
					//退出活动
					activity_out.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Leaving is sent to the server only while isEnd is "no"; "yes" and
							// "close" just show a toast.
							if(isEnd.equals("no")){
								delMyActivity();
							}else if(isEnd.equals("yes")){
								ToastUtil.showLongToast(mContext, getResources().getString(R.string.yes_msg));
							}else if(isEnd.equals("close")){
								ToastUtil.showLongToast(mContext, getResources().getString(R.string.close_msg));
							}
						}
					});
					// The content view is set after show(), because showing an AlertDialog
					// installs its default content, which would otherwise replace this view.
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.more);
					moreDialog = builder.create();
					moreDialog.show();
					moreDialog.getWindow().setContentView(view);
					moreDialog.getWindow().setGravity( Gravity.BOTTOM);
				}
			});
			
		}else{
			
			inc_join_yes.setVisibility(View.GONE);
			inc_join_no.setVisibility(View.VISIBLE);
			iv_activity_detail_share.setImageDrawable(getResources().getDrawable(R.drawable.activity_detail_share));
			
			// "yes" and "close" both disable the join button; only "no" makes it clickable.
			if(isEnd.equals("yes")||isEnd.equals("close")){
				if(isEnd.equals("yes")){
					activity_state.setText(getResources().getString(R.string.activity_in));
					activity_join.setText(getResources().getString(R.string.join_activity));
				}else{
					activity_state.setText(getResources().getString(R.string.activity_end));
					activity_join.setText(getResources().getString(R.string.activity_end));
				}
				activity_join.setClickable(false);
				activity_join.setBackground(getResources().getDrawable(R.drawable.activity_join_succ));
			}else if(isEnd.equals("no")){//活动未结束
				activity_state.setText(getResources().getString(R.string.activity_join));
				activity_join.setText("加入活动");
				activity_join.setClickable(true);
				activity_join.setBackground(getResources().getDrawable(R.drawable.course_evaluate));
			}
			// Without joining, the share icon goes straight to sharing instead of opening the more
			// menu.
			iv_activity_detail_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showShareView();
				}
			});
		}
	}

	
	/**
	 * 显示第三方分享视图
	 */
	public void showShareView(){
		String title=acEntity.getActivity().getName();
        String text=acEntity.getActivity().getContent();
        String pic=null;
        // The picture path is appended to the image server prefix, e.g. "/a.jpg" gives server +
        // "/a.jpg"; a null or empty path uses the app logo path instead.
        if(acEntity.getActivity().getPicture()!=null&&!"".equals(acEntity.getActivity().getPicture())){
        	pic=ConfigDao.getInstance().getImgServer()+acEntity.getActivity().getPicture();
        }else{
        	pic=ConfigDao.getInstance().getImgServer()+"/images/appLogo.png";
        }
        String url=acEntity.getShareUrl();
        Log.d("", "title : "+title);
        Log.d("", "text : "+text);
        Log.d("", "pic : "+pic);
        Log.d("", "url : "+url);
		// showShare receives the title, content text, image URL and the entity's share URL.
		showShare(title, text,pic ,url);
	}
	
	/**
	 * 获取活动详情
	 */
	public void getActivityDetail(){
		showLoadingDialog();
		controller.getActivityDetail(activityId, userId, new SimpleCallback() {
			
			@SuppressLint("NewApi")
			@Override
			public void onCallback(Object data) {
				// A null reply means the request failed; a JsonResultEntity carries a server
				// message instead of details.
				if(data==null){
					ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
				}else{
					if(data instanceof JsonResultEntity){
						JsonResultEntity entity = (JsonResultEntity) data;
						ToastUtil.showLongToast(mContext, entity.getMessage().toString());
					
					}else{
						acEntity=(ActivityDetailInfoEntity) data;
						// With no activity in the reply nothing is drawn, but the loading dialog
						// is still dismissed below.
						if(acEntity.getActivity()!=null){
							isJoin=acEntity.getIsJoin();
							isEnd=acEntity.getIsEnd();
							// The views must be bound before chkState, which writes to
							// activity_state and, when joined, to activity_share.
							if(isJoin.equals("yes")){
								initPageYes(inc_join_yes);
							}else{
								initPageNo(inc_join_no);
							}
							chkState();
						
							String pathString = acEntity.getActivity().getPicture();
							if(pathString != null && !"".equals(pathString)){
								// The substring covers the whole string, so the full path is
								// passed to the loader with the default banner as fallback.
								AsyncImageLoaderImpl.loadImage(course_background, pathString.substring(0,pathString.length()), R.drawable.default_banner);
							}else{
								course_background.setImageResource(R.drawable.default_banner);
							}
							activity_name.setText(acEntity.getActivity().getName().toString());
							activity_location.setText(acEntity.getActivity().getLocation().toString());
							long startDate=acEntity.getActivity().getStartDate();
							long endDate=acEntity.getActivity().getEndDate();
							// Both times are epoch milliseconds, formatted and joined with "-",
							// e.g. "2020.01.01 09:00-2020.01.01 11:00".
							String dateTime=formatDateMsg(startDate)+"-"+formatDateMsg(endDate);
							activity_time.setText(dateTime);
							SpannableString ss = new SpannableString(getResources().getString(R.string.activity_sponsor));  
							// Colours characters 1 and 2 (end index 3 is exclusive) of the sponsor
							// label white; the string must be at least three characters long or
							// setSpan throws.
							ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
							activity_sponsor_title.setText(ss);
							activity_sponsor.setText(acEntity.getActivity().getSponsor().toString());
						}
					}
				}
				// Reached in every branch, so the loading dialog never stays open after a reply.
				dismissLoadingDialog();
			}
		});
	}
	
	
	/**
	 * 加入活动
	 */
	public void joinActivity(){
		showLoadingDialog();
		controller.joinActivity(activityId, userId, new SimpleCallback() {
			
			@SuppressLint({ "NewApi", "InflateParams" })
			@Override
			public void onCallback(Object data) {
				if(data==null){
					ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
				}else{
					// Every non-null reply is cast to JsonResultEntity, whose message is parsed as
					// JSON; its "succ" entry is the toast text.
					JsonResultEntity entity = (JsonResultEntity) data;
					Map<String, Object> messageMap=JsonUtils.getMap(entity.getMessage().toString());
					if(messageMap!=null){
						ToastUtil.showLongToast(mContext, messageMap.get("succ").toString());
					}
					// The success dialog appears only when the message parsed and the result flag
					// is true.
					if(messageMap!=null&&entity.isResult()){
						View view=LayoutInflater.from(mContext).inflate(R.layout.activity_join_succ, null);
						img_close=(ImageView)view.findViewById(R.id.img_close);
						dialog_button_share=(Button) view.findViewById(R.id.dialog_button_share);
						activity_title_name=(TextView)view.findViewById(R.id.activity_title_name);
						activity_title_name.setText(acEntity.getActivity().getName().toString());
						//关闭按钮
						img_close.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mAlertDialog.dismiss();
								}
						});
						
						//分享按钮
						dialog_button_share.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showShareView();
									
								}
						});
						
						AlertDialog.Builder mBuilder=new AlertDialog.Builder(mContext,R.style.MyDialog);
						mAlertDialog=mBuilder.create();
						mAlertDialog.show();
						mAlertDialog.getWindow().setContentView(view);
						// Dismissing the dialog reloads the details, which then draw the joined
						// layout.
						mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								getActivityDetail();
							}
						});
					}
				}
				// Dismissed here while the success dialog may still be open; the reload starts
				// only when that dialog closes.
				dismissLoadingDialog();
			}
		});
	}
	
	/**
	 * 退出活动
	 */
	public void delMyActivity(){
		showLoadingDialog();
		controller.delMyActivity(activityId, userId, new SimpleCallback() {
			
			@SuppressLint({ "NewApi", "InflateParams" })
			@Override
			public void onCallback(Object data) {
				if(data==null){
					ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
				}else{
					JsonResultEntity entity = (JsonResultEntity) data;
					Map<String, Object> messageMap=JsonUtils.getMap(entity.getMessage().toString());
					if(messageMap!=null){
						ToastUtil.showLongToast(mContext, messageMap.get("succ").toString());
						// The page reloads only when the message parsed, so a failed parse leaves
						// the old state shown.
						getActivityDetail();
					}
				}
				dismissLoadingDialog();
				// The more menu is closed whatever the reply was.
				moreDialog.dismiss();
			}
		});
	}
	
	/**
	 * 时间转换
	 * */
	@SuppressLint("SimpleDateFormat")
	public static String formatDateMsg(long date){
		// The value is epoch milliseconds shown in the device's default time zone; for example 0
		// in UTC gives "1970.01.01 00:00".
		Date currentdate=new Date(date);
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd HH:mm");
		return sdf.format(currentdate);
	}

}
