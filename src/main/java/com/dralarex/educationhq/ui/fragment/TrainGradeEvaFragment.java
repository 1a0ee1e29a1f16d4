/*
 * Shows a grade's past evaluations in a pull-to-refresh list, with an empty-state text when there
 * are no rows. Pages are requested from TrainController by start index: 0 replaces the rows, and
 * the adapter's current count appends the next page. Requests start when the view is built, on
 * every onResume, on refresh and on the list's pull gestures, so a first display issues both the
 * onCreateView request and the onResume request. Every reply updates mListData, the one list
 * handed to the adapter, and then sets visibility from the adapter count.
 */
package com.dralarex.educationhq.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.TrainController;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.TrainGradeEvaEntity;
import com.dralarex.educationhq.entity.TrainGradeEvaItemEntity;
import com.dralarex.educationhq.ui.activity.TrainGradeDetailActivity;
import com.dralarex.educationhq.ui.adapter.TrainGradeEvaAdapter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**历史评价
 */
public class TrainGradeEvaFragment extends BaseFragment {

	/**
	 * The same list object is passed to adapter.updateData each time, so clearing or appending
	 * here is what the list shows after the update.
	 */
	private List<TrainGradeEvaItemEntity> mListData; 
	private TextView tv_empty; 
	private XListView eva_list;
	private TrainGradeEvaAdapter adapter;
	private TrainController controller;
	/**
	 * Holds the last successful reply; it is reset to null when a first-page request fails.
	 */
	private TrainGradeEvaEntity entity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_train_grade_eva, null);
		
		initUI(mainView);
		initData();
		
		return mainView;
	}

	private void initUI(View mainView) {
		initLoadingDialog(null, null);
		
		tv_empty = (TextView) mainView.findViewById(R.id.tv_eva_empty);
		
		eva_list = (XListView) mainView.findViewById(R.id.eva_list);
		// Load-more stays off until a reply reports a page that is not the last.
		eva_list.setPullLoadEnable(false);
		eva_list.setPullRefreshEnable(true);
		adapter = new TrainGradeEvaAdapter(mActivity);
		eva_list.setAdapter(adapter);
		eva_list.setXListViewListener(ixListener);
		eva_list.setOnItemClickListener(itemListener);
	}
	
	private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() { 
			getData(0);
		}

		@Override
		public void onLoadMore() {
			if (adapter != null) {
				// The offset is the number of rows already shown. For example, with 20 rows
				// loaded, the next request starts at index 20.
				getData(adapter.getCount()); //加载更多
			} else {
				getData(0);
			}
		}
	};
	
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};
	
	private void initData() {
		mListData = new ArrayList<TrainGradeEvaItemEntity>();
		controller = TrainController.getInstance();
		getData(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads from index 0, so returning to this screen drops any appended pages.
		getData(0);
	}
	
	private void getData(final int startIndex) { 
		showLoadingDialog();
		controller.getTrainEva(TrainGradeDetailActivity.TRAIN_GRADE_ID, startIndex, new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				
				dismissLoadingDialog();
				// Every reply, whatever it holds, ends a pull-to-refresh or load-more.
				eva_list.stopRefresh();
				eva_list.stopLoadMore();
				if (data == null) {
					ToastUtil.showLongToast(mActivity, R.string.tip_network_or_service_error);
				} else if (data instanceof JsonResultEntity) { 
					// When a first-page request fails, the old rows are removed. When a later page
					// fails, the rows already shown are kept.
					if (startIndex == 0) { 
						entity = null;
						mListData.clear();
						adapter.updateData(mListData);
					}
					JsonResultEntity res = (JsonResultEntity) data; 
					ToastUtil.showLongToast(mActivity, res.getMessage().toString()); 
				} else {
					entity = (TrainGradeEvaEntity) data;
					// A reply without page info leaves the load-more setting as it was.
					if (entity.getPage() != null) {
						if (entity.getPage().isLastPage()) { 
							eva_list.setPullLoadEnable(false);
						} else {
							eva_list.setPullLoadEnable(true);
						}
					}
					if (entity.getPage() != null && entity.getPage().getElements() != null && entity.getPage().getElements().size() > 0) { 
						if (startIndex == 0) { 
							mListData.clear();
							mListData.addAll(entity.getPage().getElements());
							adapter.updateData(mListData);
						} else {
							mListData.addAll(entity.getPage().getElements());
							adapter.updateData(mListData);
						}
					} else {
						// An empty first page clears the rows; an empty later page leaves them as
						// they are.
						if (startIndex == 0) { 
							mListData.clear();
							eva_list.setVisibility(View.GONE);
						}
					}
				}
				// These two lines run after every reply and decide the final visibility, so the
				// list and the empty text are always shown opposite each other.
				eva_list.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
				tv_empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			}
		});
	}
	
	@Override
	public void refresh() {
		
		super.refresh();
		getData(0);
	}
}
