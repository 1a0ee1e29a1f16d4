/*
 * Shows the user's trainings in two tabs, current (type 1) and history (type 2), loaded page by
 * page through MyController.listMyGrade with MyController.PAGE_SIZE. getList(index, type) replaces
 * mDatas when index is 0 and appends otherwise. After each non-empty reply it sets startIndex to
 * the number of rows held and sets isHasNext from the last-page flag; onLoadMore uses both to
 * decide whether to request again. Tapping a tab resets both tab headers, highlights the chosen
 * one, stores the type and reloads from index 0. When the current tab has no rows, a "more" bar
 * appears; tapping it closes this screen and switches TabsFragment to its training tab.
 */
package com.dralarex.educationhq.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.MyController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.MyPeiXunEntity;
import com.dralarex.educationhq.entity.MyPeiXunListEntity;
import com.dralarex.educationhq.ui.adapter.MyPeiXunListAdapter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.UpAndDownListViewa;
import com.dralarex.educationhq.ui.fragment.TabsFragment;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPeiXunActivity extends BaseActivity  implements UpAndDownListViewa.IXListViewListener {

	private ImageView iv_title_bar_left;
	LinearLayout line_more;
	private TextView tv_main_title;
	private UpAndDownListViewa listView;
	/**
	 * The offset for the next load-more; it equals mDatas.size() after every non-empty reply.
	 */
	private long startIndex = 0;
	/**
	 * Cleared when a reply is marked as the last page; while false, onLoadMore sends no request.
	 */
	private boolean isHasNext =true;
		MyController controller;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypeixun);
		controller = MyController.getInstance();
		// The loading dialog is set up before showLoadingDialog is called on it.
		initLoadingDialog("", "");
		showLoadingDialog();
		initUi();
		// type is still its start value of 1 here, so the current tab loads first.
		getList(0, type);
	}
	private List<MyPeiXunEntity> mDatas=new ArrayList<MyPeiXunEntity>();
	MyPeiXunListAdapter mPeiXunAdapter;
	public void getList(final int index,final int  type){
	
		
		// The stored user id is cast straight to int for this request.
		controller.listMyGrade((int)ConfigDao.getInstance().getUserId(), index, MyController.PAGE_SIZE,type, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				if(data == null){
					ToastUtil.showLongToast(MyPeiXunActivity.this, R.string.tip_network_or_service_error);
				}else if(data instanceof JsonResultEntity){
					JsonResultEntity res = (JsonResultEntity)data;
					ToastUtil.showLongToast(MyPeiXunActivity.this, res.getMessage().toString());
				}else{
					MyPeiXunListEntity listEntity = (MyPeiXunListEntity)data;
					// The list is shown again here because an empty first page hides it.
					listView.setVisibility(View.VISIBLE);
					List<MyPeiXunEntity> list =listEntity.getList();
					if(list!=null&&list.size()!=0 ){
					
			

						if(index==0){
							mDatas.clear();
							mDatas.addAll(list);
						}else{
							mDatas.addAll(list);
						}
						
						// For example, a first reply of 10 rows sets startIndex to 10, and a
						// second of 10 more sets it to 20.
						startIndex =mDatas.size();
						 mPeiXunAdapter.setNext(!listEntity.isLastPage());
						 isHasNext=!listEntity.isLastPage();
						// The adapter gets type - 1, so 0 for the current tab and 1 for the
						// history tab.
						mPeiXunAdapter.setListData(mDatas, type-1);
				  		 mPeiXunAdapter.notifyDataSetChanged();
					}else{
						// An empty first page clears the data and hides the list; an empty later
						// page only reports that loading is done and keeps the rows.
						if(index==0){
							mDatas.clear();
							listView.setVisibility(View.GONE);
							Toast.makeText(MyPeiXunActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(MyPeiXunActivity.this, "加载完毕", Toast.LENGTH_SHORT).show();
						}
						
					}
					
					// The "more" bar appears only on the current tab, and only when it holds no
					// rows.
					if(type==1){
						if(mDatas.size()>0){
							
							line_more.setVisibility(View.GONE);
						}else{
							line_more.setVisibility(View.VISIBLE);
						}
						
					}else{
						line_more.setVisibility(View.GONE);
					}
				}
			}
		});
		
		
		
	}

	@Override
	void initUi() {
		line_more=(LinearLayout)findViewById(R.id.line_more);
		line_now=(RelativeLayout)findViewById(R.id.line_now);
		line_history=(RelativeLayout)findViewById(R.id.line_history);
		tv_now=(TextView)findViewById(R.id.tv_now);
		tv_history=(TextView)findViewById(R.id.tv_history);
		tv_main_title=(TextView)findViewById(R.id.tv_main_title);
		iv_title_bar_left=(ImageView)findViewById(R.id.iv_title_bar_left);
		listView = (UpAndDownListViewa) findViewById(R.id.info_list);
		tv_main_title.setText("我的培训");
		iv_title_bar_left.setOnClickListener(this);
		line_now.setOnClickListener(this);
		line_history.setOnClickListener(this);
		line_more.setOnClickListener(this);
		mPeiXunAdapter = new MyPeiXunListAdapter(this);
		listView.setAdapter(mPeiXunAdapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
	}

	@Override
	void initData() {
		initLoadingDialog(null, null);
	}
	@Override
	protected void onResume() {
		super.onResume();

	}
	/**
	 * The tab shown: 1 (当前) at first, then set when a tab is tapped. Refresh and load-more pass
	 * it on.
	 */
	int type = 1;//当前或历史
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_left:
			finish();
			break;
			
		case R.id.line_now:
			showLoadingDialog();
			// Both tabs are reset to the plain style first; then only the tapped tab is
			// highlighted.
			resetImgs();
			type=1;
			tv_now.setTextColor(getResources().getColor(R.color.tv_blue));
			line_now.setBackgroundResource(R.drawable.bg_blue_bottom);
			getList(0, type);
			break;
		case R.id.line_history:
			resetImgs();
			showLoadingDialog();
			type=2;
			line_history.setBackgroundResource(R.drawable.bg_blue_bottom);
			tv_history.setTextColor(getResources().getColor(R.color.tv_blue));
			getList(0, type);
			break;
		case R.id.line_more:
			finish();
			// Goes through the static mTabsFragment reference on TabsFragment, after finish() has
			// been called on this screen.
			TabsFragment. mTabsFragment.jumpToTrainTab();
			break;
		default:
			break;
		}
	}
RelativeLayout line_now,line_history;
	TextView tv_now,tv_history;
	/**
	 * 恢复筛选背景
	 */
	@SuppressLint("NewApi")
	private void resetImgs() {
		tv_now.setTextColor(getResources().getColor(R.color.light_black_text));
		line_now.setBackgroundColor(getResources().getColor(android.R.color.white));
		tv_history.setTextColor(getResources().getColor(R.color.light_black_text));
		line_history.setBackgroundColor(getResources().getColor(android.R.color.white));
	}

	
	private void onLoad() {
		listView.stopLoadMore();
	}
	@Override
	public void onRefresh() {	
		// Reloads the current tab from index 0, which replaces the held rows.
		getList(0, type);
		onLoad();
	}
	@Override
	public void onLoadMore() {
		showLoadingDialog();
		// With no next page, no request is sent, so the loading dialog is dismissed here instead
		// of in the callback.
		if(isHasNext){
			getList((int)startIndex, type);
		}else{
			dismissLoadingDialog();
			Toast.makeText(MyPeiXunActivity.this, "加载完毕", Toast.LENGTH_SHORT).show();	
		}
		onLoad();
	}


}
