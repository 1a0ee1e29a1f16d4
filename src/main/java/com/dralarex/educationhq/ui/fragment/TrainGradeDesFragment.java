/*
 * Shows a training grade's introduction: a title, description, target, a grid of team members and
 * a tappable picture area. When the view is built and on each refresh, it asks TrainController for
 * the description of the grade whose id is held in TrainGradeDetailActivity.TRAIN_GRADE_ID, with a
 * loading dialog shown until the callback runs. A successful reply fills the views and keeps the
 * picture-page URL for the click handler. It also passes the share URL, logo and join state to the
 * host activity through that activity's static instance field. A tap on the picture area opens
 * WebViewActivity with that URL.
 */
package com.dralarex.educationhq.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.AppAssembly;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.TrainController;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.TrainGradeDesEntity;
import com.dralarex.educationhq.ui.activity.WebViewActivity;
import com.dralarex.educationhq.ui.activity.TrainGradeDetailActivity;
import com.dralarex.educationhq.ui.adapter.TSAdapter;
import com.dralarex.educationhq.util.ToastUtil;

/**
 * 团队 -- 简介
 */
public class TrainGradeDesFragment extends BaseFragment {

	private TextView tv_des_title; 
	private TextView tv_des; //团队简介
	private TextView tv_target; //团队目标
	
	private ScrollView scroll;
	
	private LinearLayout ll_tuwen; //团队图文介绍图片
	/**
	 * Stays null until a reply arrives, and taps on the picture area do nothing while it is empty.
	 */
	private String tuwenUrl; //团队图片URL
	
	private TSAdapter mTSAdapter; //团队成员适配器
	private GridView ts_grid; //团队成员
	
	private TrainController controller; 
	
	
	/**
	 * Data is requested as soon as the view is built. refresh requests it again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// With a null parent, the layout params of the XML root are not resolved against
		// container.
		View mainView = inflater.inflate(R.layout.fragment_train_grade_des, null);
		initUI(mainView);
		getData();
		
		return mainView;
	}

	/**
	 * 初始化UI
	 * @param mainView
	 */
	private void initUI(View mainView) {
		initLoadingDialog(null, null);
		
		tv_des_title = (TextView) mainView.findViewById(R.id.tv_des_title);
		tv_des = (TextView) mainView.findViewById(R.id.tv_des);
		tv_target = (TextView) mainView.findViewById(R.id.tv_target);
		scroll = (ScrollView)mainView.findViewById(R.id.scroll);
		ll_tuwen = (LinearLayout) mainView.findViewById(R.id.ll_tuwen);
		// The fragment is its own click listener; onClick tells views apart by id.
		ll_tuwen.setOnClickListener(this);
		
		ts_grid = (GridView) mainView.findViewById(R.id.ts_grid);
		mTSAdapter = new TSAdapter(mActivity); //适配器
		ts_grid.setAdapter(mTSAdapter);
	}
	
	/**
	 * 初始化数据
	 */
	private void getData() {
		
		// 网络请求
		controller = TrainController.getInstance();
		showLoadingDialog();
		// The callback gets one of three kinds of data: null for a network or service failure, a
		// JsonResultEntity carrying the server's error message, or otherwise the grade
		// description.
		controller.getTrainGradeDes(TrainGradeDetailActivity.TRAIN_GRADE_ID, new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				
				// The dialog is closed before the branch, so every outcome closes it.
				dismissLoadingDialog();
				if (data == null) {
					ToastUtil.showLongToast(mActivity, R.string.tip_network_or_service_error);
				} else if (data instanceof JsonResultEntity) { 
					JsonResultEntity res = (JsonResultEntity) data; // 获取错误信息
					ToastUtil.showLongToast(mActivity, res.getMessage().toString()); 
				} else {
					TrainGradeDesEntity entity = (TrainGradeDesEntity) data;
					refreshUI(entity);
				}
			}
		});
	}
	
	/**
	 * 刷新数据
	 * @param entity
	 */
	private void refreshUI(TrainGradeDesEntity entity) {
		
		if (entity != null) {
			
			// The title is the grade name followed by a fixed suffix.
			tv_des_title.setText(entity.getGradeName() + "简介");
			tv_des.setText(entity.getDescription());
			tv_target.setText(entity.getTarget());
			mTSAdapter.update(entity.getTsList());
			
			// TrainGradeDetailActivity.instance must already be set when the reply arrives, since
			// these calls update the host's share target, top image and bottom bar.
			TrainGradeDetailActivity.instance.setShareUrl(entity.getShareUrl(), entity.getDescription());
			tuwenUrl = entity.getTuwenUrl();
			// 回到顶部
			mHandler.post(new Runnable() {

				// The scroll is posted to the handler, so it runs on a later pass of the main
				// looper, after the text and grid changes above.
				@Override
				public void run() {
					if (scroll != null) {
						scroll.scrollTo(0, 0);
					}
				}
			});
			TrainGradeDetailActivity.instance.setIVTop(entity.getGradeLogo());
			TrainGradeDetailActivity.instance.setBottom(entity.getJoined(), entity.getIsStarted(), entity.getDays(), entity.getAudited());
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
			case R.id.ll_tuwen: // 团队图文介绍
				if (!TextUtils.isEmpty(tuwenUrl)) {
					Intent i = new Intent(mActivity, WebViewActivity.class);
					// An absolute value, including an https one, is passed unchanged. A value such
					// as "/page.html" becomes getTestUrl() followed by "/page.html".
					if (tuwenUrl.startsWith("http")) {
						i.putExtra("url", tuwenUrl);
					} else {
						i.putExtra("url", AppAssembly.getTestUrl() + tuwenUrl);
					}
					startActivity(i);
				}
				break;
	
			default:
				break;
		}
	}

	@Override
	public void refresh() {
		
		super.refresh();
		// Each refresh shows the loading dialog again and overwrites all fields with the new
		// reply.
		getData();
	}
	
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the fragment.
	 */
	Handler mHandler = new Handler();
}
