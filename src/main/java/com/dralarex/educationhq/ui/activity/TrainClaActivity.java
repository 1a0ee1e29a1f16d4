/*
 * Lets the user pick a training category from a paged list and hands it back to the calling
 * activity. initUi wires up the title bar, the loading dialog, the list and the adapter. initData
 * creates the controller and the row list, then requests offset 0. Each reply to getTrainCla
 * either replaces or extends mListData. Picking a row through the GetClaId callback puts the
 * category's id and name in the result Intent with RESULT_OK and finishes.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.TrainController;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.TrainClaEntity;
import com.dralarex.educationhq.entity.TrainClaItemEntity;
import com.dralarex.educationhq.ui.adapter.TrainClaAdpter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 * 
 */
public class TrainClaActivity extends BaseActivity {
	private List<TrainClaItemEntity> mListData;
	private XListView class_list;
	private TrainClaAdpter adapter;
	private TrainController controller;
	/**
	 * Holds the most recent reply page. It is set to null when the first page comes back as an
	 * error result.
	 */
	private TrainClaEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_cla);

		initUi();
		// initData must follow initUi, because the callback of its first request writes to adapter
		// and class_list.
		initData();
	}

	@Override
	void initUi() {
		initTitleBar("分类", -1);
		findViewById(R.id.rl_title_bar_left).setOnClickListener(this);
		initLoadingDialog(null, null);
		class_list = (XListView) findViewById(R.id.class_list);
		// Load-more starts off and is switched on only after a reply whose page is not the last
		// one.
		class_list.setPullLoadEnable(false);
		class_list.setPullRefreshEnable(true);
		// The adapter is given a GetClaId callback, which ends this screen with the chosen
		// category as the result.
		adapter = new TrainClaAdpter(mContext, new GetClaId() {

			@Override
			public void getClaId(long train_cla_id, String trainName) {
				Intent i = new Intent();
				// The category id is a long stored under "trainType", and the display name goes
				// under "trainName".
				i.putExtra("trainType", train_cla_id);
				i.putExtra("trainName", trainName);
				setResult(RESULT_OK, i);
				finish();
			}
		});
		class_list.setAdapter(adapter);
		class_list.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getTrainCla(0);
			}

			@Override
			public void onLoadMore() {
				if (adapter != null) {
					// The next offset equals the number of rows already held. For example, 15 rows
					// shown means the request asks from row 15.
					getTrainCla(adapter.getCount());
				} else {
					getTrainCla(0);
				}
			}
		});
	}

	@Override
	void initData() {
		controller = TrainController.getInstance();
		mListData = new ArrayList<TrainClaItemEntity>();
		getTrainCla(0);
	}

	/**
	 * startIndex is final so the callback can read it. 0 means a first page that replaces rows,
	 * and any other value means a later page that appends.
	 */
	private void getTrainCla(final int startIndex) {
		// The dialog is shown for each request and dismissed at the start of the callback,
		// whatever the reply.
		showLoadingDialog();
		controller.getTrainCla(startIndex, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				if (data == null) {
					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);
				} else if (data instanceof JsonResultEntity) {
					// An error on the first page empties the list and drops the stored page. An
					// error on a later page keeps the rows already loaded.
					if (startIndex == 0) {
						entity = null;
						mListData.clear();
						adapter.updateData(mListData);
					}
					ToastUtil.showLongToast(mContext,
							((JsonResultEntity) data).getMessage().toString());
				} else {
					entity = (TrainClaEntity) data;
					// Without a page object, the load-more setting stays as the previous reply
					// left it.
					if (entity.getPage() != null) {
						if (entity.getPage().isLastPage()) {
							class_list.setPullLoadEnable(false);
						} else {
							class_list.setPullLoadEnable(true);
						}
					}
					if (entity.getPage() != null
							&& entity.getPage().getElements() != null
							&& entity.getPage().getElements().size() > 0) {
						if (startIndex == 0) {
							mListData.clear();
							mListData.addAll(entity.getPage().getElements());
							adapter.updateData(mListData);
						} else {
							mListData.addAll(entity.getPage().getElements());
							adapter.updateData(mListData);
						}
					} else {
						if (startIndex == 0) {
							mListData.clear();
							adapter.updateData(mListData);
							class_list.setVisibility(View.GONE);
						}
					}
				}
				// Runs after every outcome, null included. The pull indicators stop, and the list
				// is shown only when the adapter holds rows.
				class_list.stopRefresh();
				class_list.stopLoadMore();
				class_list.setVisibility(adapter.getCount() == 0 ? View.GONE
						: View.VISIBLE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_bar_left: {
			// RESULT_OK is sent with no Intent, so the caller gets null data and no "trainType"
			// extra.
			setResult(RESULT_OK);
			finish();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Implemented in initUi to receive the chosen category's id and display name.
	 */
	public interface GetClaId {
		public void getClaId(long train_cla_id, String trainName);
	}

}
