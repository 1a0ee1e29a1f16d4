/*
 * Lists the current user's notices with pull-to-refresh and load-more paging. getList(index) asks
 * MyController.getNoticeList for a page of PAGE_SIZE items starting at index. Its callback
 * replaces mDatas when index is 0 and appends otherwise, then sets startIndex to the list size and
 * isHasNext from isLastPage. onCreate and onResume load page 0. onLoadMore asks for the page at
 * startIndex only while isHasNext holds.
 */
package com.dralarex.educationhq.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.MyController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.MySessageEntity;
import com.dralarex.educationhq.entity.MySessageListEntity;
import com.dralarex.educationhq.entity.MySessagePageEntity;
import com.dralarex.educationhq.ui.adapter.MyMessageListAdapter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.UpAndDownListView;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements UpAndDownListView.IXListViewListener  {
	private TextView tv_main_title;
	private ImageView iv_title_bar_left;
	MyController controller;
	private UpAndDownListView listView;
	/**
	 * Offset of the next load-more; after a non-empty page it equals mDatas.size(), so 20 items
	 * loaded gives offset 20.
	 */
	private long startIndex = 0;
	/**
	 * Updated only when a non-empty page arrives; read only by onLoadMore.
	 */
	private boolean isHasNext=true;
	MyMessageListAdapter mMsgAdapter;
	/**
	 * Backing list handed to the adapter through setListData after every change.
	 */
	private List<MySessageEntity> mDatas = new ArrayList<MySessageEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymessage);
		controller=MyController.getInstance();
		initLoadingDialog("","");
		// Shown before the first request; every reply dismisses it, whatever the outcome.
		showLoadingDialog();
		initUi();
		getList(0);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page 0 is reloaded whenever the screen returns to the front, which replaces the list
		// with fresh data.
		getList(0);
	}
	public void getList(final int index){
		// The user id is narrowed from long to int for the request.
		controller.getNoticeList((int)ConfigDao.getInstance().getUserId(), index,MyController.PAGE_SIZE, new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				if(data==null){
					ToastUtil .showLongToast(MyMessageActivity.this, R.string.tip_network_or_service_error);
				}else if(data instanceof JsonResultEntity){
					JsonResultEntity res=(JsonResultEntity)data;
					ToastUtil .showLongToast(MyMessageActivity.this, res.getMessage().toString());
				}else{
					MySessagePageEntity pageEntity =(MySessagePageEntity) data;
					MySessageListEntity listEntity=pageEntity.getPage();
					System.out.println("dddddddddddddddddddddddddddddd================"+listEntity.getPageSize());
					List<MySessageEntity> list=listEntity.getList();
					// An empty page shows a toast. On a refresh it also empties the list, so the next
					// load-more starts from 0; on a load-more mDatas and startIndex stay as they were.
					if(list==null||list.size()==0){
						if(index==0){
							mDatas.clear();
							startIndex = 0;
							mMsgAdapter.setListData(mDatas);
						}
						Toast.makeText(MyMessageActivity.this, "加载完毕", Toast.LENGTH_SHORT).show();
					}else{
						// With 20 items loaded, a load-more page of 10 makes 30 items and
						// startIndex 30; a refresh with 10 items resets both to 10.
						if(index==0){
							mDatas.clear();
							mDatas.addAll(list);
						}else{
							mDatas.addAll(list);
						}
						startIndex = mDatas.size();
						// The adapter's next flag and isHasNext both come from isLastPage, so the
						// footer and onLoadMore stay in step.
						mMsgAdapter.setNext((listEntity.isLastPage()?false:true));
						isHasNext=listEntity.isLastPage()?false:true;
						mMsgAdapter.setListData(mDatas);
					}
				}
			}
		});
	}
	@Override
	void initUi() {
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		iv_title_bar_left = (ImageView) findViewById(R.id.iv_title_bar_left);
		listView=(UpAndDownListView) findViewById(R.id.info_list);

		tv_main_title.setText("我的消息");

		iv_title_bar_left.setOnClickListener(this);
		mMsgAdapter = new MyMessageListAdapter(this);
		listView.setAdapter(mMsgAdapter);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		
	}


	@Override
	void initData() {
		initLoadingDialog(null, null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_bar_left:
			finish();
			break;
		}
	}
	/**
	 * Stops both the refresh and load-more indicators and sets the refresh label; both listener
	 * methods call it right after starting a request, not when its reply arrives.
	 */
	private void onLoad() {
	    listView.stopRefresh();
	    listView.stopLoadMore();
	    listView.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		getList(0);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// The dialog opens in both cases. When no page is left it is dismissed at once and only
		// the "加载完毕" toast appears.
		showLoadingDialog();
    	if (isHasNext) {
    		getList((int) startIndex);
		} else {
			dismissLoadingDialog();
			Toast.makeText(MyMessageActivity.this, "加载完毕", Toast.LENGTH_SHORT).show();
		}
    	onLoad();
	}
	
}
