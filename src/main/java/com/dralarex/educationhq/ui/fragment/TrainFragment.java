/*
 * Lists training courses in a pull-to-refresh list, filtered by trainTypeId and sorted by orderBy.
 * getTrainCourse is the only loading path. Start index 0 replaces the rows, and a later index, the
 * current row count, appends to them. Its callback also turns load-more on or off from the page's
 * last-page flag and hides the list when it holds no rows. The sort tabs, pull-to-refresh and the
 * type picker result all reload from index 0 with the current filter and order. When ConfigDao
 * reports a first visit, the view shows MainActivity's guide instead of loading.
 */
package com.dralarex.educationhq.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.TrainController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.TrainCourseItemEntity;
import com.dralarex.educationhq.entity.TrainCourseListEntity;
import com.dralarex.educationhq.ui.activity.MainActivity;
import com.dralarex.educationhq.ui.activity.TrainClaActivity;
import com.dralarex.educationhq.ui.activity.TrainGradeDetailActivity;
import com.dralarex.educationhq.ui.activity.TrainSearchActivity;
import com.dralarex.educationhq.ui.adapter.TrainCourseAdapter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainFragment extends BaseFragment {
	private RelativeLayout rl_title_bar_left;
	private RelativeLayout rl_main_title;
	private TextView tv_main_title;
	private RelativeLayout rl_title_bar_right;
	private XListView course_list;
	private TrainCourseAdapter adapter;
	private TrainController controller;
	/**
	 * The rows handed to the adapter. The item click handler indexes into it, so it must match
	 * what the adapter shows.
	 */
	private List<TrainCourseItemEntity> mListData;
	private TrainCourseListEntity entity;
	/**
	 * -1 until the type picker returns a value. It is sent with every list request and to the
	 * search screen.
	 */
	private long trainTypeId = -1;
	private RelativeLayout rl_hot;
	private TextView tv_hot;
	private RelativeLayout rl_new;
	private TextView tv_new;
	/**
	 * 1 after the hot tab is chosen and 2 after the new tab, and it is sent to the controller as
	 * the sort order.
	 */
	private int orderBy = 1;
	/**
	 * Assigned in onCreate, so it holds the last created instance.
	 */
	public static TrainFragment instance = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = TrainController.getInstance();
		instance = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_train, container,
				false);
		initUI(mainView);
		initData();

		// On a first visit no request is made here. The list stays empty until getTrainCourse is
		// called, through its public method or by a pull-to-refresh.
		if (ConfigDao.getInstance().getIsFirstTrain()) {
			MainActivity.instance.showTrainGuide();
		} else {
			getTrainCourse(0);
		}

		return mainView;
	}

	private void initData() {
		// Must come before any getTrainCourse call, which shows this dialog.
		initLoadingDialog(null, null);
		mListData = new ArrayList<TrainCourseItemEntity>();
	}

	private void initUI(View mainView) {
		rl_title_bar_left = (RelativeLayout) mainView
				.findViewById(R.id.rl_title_bar_left);
		rl_title_bar_left.setOnClickListener(this);
		rl_main_title = (RelativeLayout) mainView
				.findViewById(R.id.rl_main_title);
		tv_main_title = (TextView) mainView.findViewById(R.id.tv_main_title);
		rl_main_title.setOnClickListener(this);
		rl_title_bar_right = (RelativeLayout) mainView
				.findViewById(R.id.rl_title_bar_right);
		rl_title_bar_right.setOnClickListener(this);
		rl_hot = (RelativeLayout) mainView.findViewById(R.id.rl_hot);
		rl_hot.setOnClickListener(this);
		tv_hot = (TextView) mainView.findViewById(R.id.tv_hot);
		rl_new = (RelativeLayout) mainView.findViewById(R.id.rl_new);
		rl_new.setOnClickListener(this);
		tv_new = (TextView) mainView.findViewById(R.id.tv_new);
		course_list = (XListView) mainView.findViewById(R.id.course_list);
		// Load-more stays off until a reply's page says it is not the last page.
		course_list.setPullLoadEnable(false);
		course_list.setPullRefreshEnable(true);
		adapter = new TrainCourseAdapter(mActivity);
		course_list.setAdapter(adapter);
		course_list.setXListViewListener(ixListener);
		course_list.setOnItemClickListener(itemListener);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_main_title:
			intent = new Intent(mActivity, TrainClaActivity.class);
			// 20001 is the request code that onActivityResult matches to read the chosen type.
			startActivityForResult(intent, 20001);
			break;
		case R.id.rl_title_bar_right:
			intent = new Intent(mActivity, TrainSearchActivity.class);
			// The search screen receives the current type filter.
			intent.putExtra("trainTypeId", trainTypeId);
			startActivity(intent);
			break;
		case R.id.rl_hot:
			// Both sort tabs are reset to white before the chosen one is marked. The list then
			// reloads from the start in the new order.
			resetSortTabs();
			rl_hot.setBackground(getResources().getDrawable(R.drawable.bg_blue_bottom));
			tv_hot.setTextColor(getResources().getColor(R.color.bule));
			orderBy = 1;
			getTrainCourse(0);
			break;
		case R.id.rl_new:
			resetSortTabs();
			rl_new.setBackground(getResources().getDrawable(R.drawable.bg_blue_bottom));
			tv_new.setTextColor(getResources().getColor(R.color.bule));
			orderBy = 2;
			getTrainCourse(0);
			break;

		default:
			break;
		}
	}

	/**
	 * startIndex 0 means a fresh load that replaces the rows. Any other value is an offset whose
	 * page is appended.
	 */
	public void getTrainCourse(final int startIndex) {
		showLoadingDialog();
		controller.getTrainList(startIndex, trainTypeId, orderBy, "",
				new SimpleCallback() {

					@Override
					public void onCallback(Object data) {
						dismissLoadingDialog();
						// Every reply, whatever it holds, ends a pull-to-refresh or load-more.
						course_list.stopRefresh();
						course_list.stopLoadMore();
						if (data == null) {
							ToastUtil
									.showLongToast(mActivity,
											R.string.tip_network_or_service_error);
						} else {
							// A JsonResultEntity carries a message instead of a course page. On a
							// fresh load the old rows and the page entity are dropped so that
							// stale results are not shown. On a load-more the existing rows are
							// kept.
							if (data instanceof JsonResultEntity) {
								if (startIndex == 0) {
									entity = null;
									mListData.clear();
									adapter.updateData(mListData, "");
								}
								ToastUtil.showLongToast(mActivity,
										((JsonResultEntity) data).getMessage()
												.toString());
								
							} else {
								// Any reply that is neither null nor a JsonResultEntity is cast to
								// TrainCourseListEntity.
								entity = (TrainCourseListEntity) data;
								if (entity.getPage() != null) {
									// Without page info the load-more setting is left as it was.
									if (entity.getPage().isLastPage()) {
										course_list.setPullLoadEnable(false);
									} else {
										course_list.setPullLoadEnable(true);
									}
								}
								if (entity.getPage() != null
										&& entity.getPage().getElements() != null
										&& entity.getPage().getElements()
												.size() > 0) {
									// Example: index 0 returns 10 rows, so mListData holds 10.
									// Load-more then asks for index 10 and appends the next page,
									// giving 20.
									if (startIndex == 0) {
										mListData.clear();
										mListData.addAll(entity.getPage()
												.getElements());
										adapter.updateData(mListData, "");
									} else {
										mListData.addAll(entity.getPage()
												.getElements());
										adapter.updateData(mListData, "");
									}
								} else {
									// An empty page on a load-more leaves the rows already shown.
									if (startIndex == 0) {
										mListData.clear();
										course_list
												.setVisibility(View.GONE);
									}
								}
							}
						}
						// Visibility is set last from the adapter count, so it overrides the
						// earlier GONE.
						course_list
								.setVisibility(adapter.getCount() != 0 ? View.VISIBLE
										: View.GONE);
					}
				});
	}

	private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getTrainCourse(0);
		}

		@Override
		public void onLoadMore() {
			if (adapter != null) {
				// The next page starts at the number of rows already loaded.
				getTrainCourse(adapter.getCount());
			} else {
				getTrainCourse(0);
			}
		}
	};

	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent detailIntent = new Intent(mActivity,
					TrainGradeDetailActivity.class);
			// The code treats list positions as one ahead of mListData, so position - 1 is the
			// data index.
			detailIntent.putExtra("trainGradeId",
					mListData.get(position - 1).getId());
			detailIntent.putExtra("trainGradeName",
					mListData.get(position - 1).getName());
			startActivity(detailIntent);

		}
	};

	@SuppressLint("NewApi")
	private void resetSortTabs() {
		tv_hot.setTextColor(getResources().getColor(R.color.light_black_text));
		rl_hot.setBackgroundColor(getResources().getColor(android.R.color.white));
		tv_new.setTextColor(getResources().getColor(R.color.light_black_text));
		rl_new.setBackgroundColor(getResources().getColor(android.R.color.white));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled. When data is null the title and type stay as they were, but
		// the list still reloads.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 20001:
				if (data != null) {
					String title = data.getStringExtra("trainName");
					tv_main_title.setText(title);
					// A missing extra gives -1, the same as the initial value.
					trainTypeId = data.getLongExtra("trainType", -1);
				}
				getTrainCourse(0);
				break;
			}
		}
	}
}
