/*
 * Shows one training grade's catalogue as an expandable list, loaded when the view is created and
 * again on refresh. getData asks TrainController for the catalogue of
 * TrainGradeDetailActivity.TRAIN_GRADE_ID, read at call time. On success it passes the two lists
 * to the adapter, expands every group, and swaps the list for an empty message when groups 0 and 1
 * have no children. Group taps are consumed, so the groups stay expanded.
 */
package com.dralarex.educationhq.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.TrainController;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.TrainGradeCataEntity;
import com.dralarex.educationhq.entity.TrainGradeCataItemEntity;
import com.dralarex.educationhq.ui.activity.TrainGradeDetailActivity;
import com.dralarex.educationhq.ui.adapter.TrainGradeCataAdapter;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainGradeCataFragment extends BaseFragment {
	private TrainController controller;
	private List<TrainGradeCataItemEntity> bixiuList;
	private List<TrainGradeCataItemEntity> xuanxiuList;
	private ExpandableListView listview;
	private TrainGradeCataAdapter adapter;
	private TextView tv_empty;
	private TrainGradeCataEntity entity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the layout's root layout parameters are not applied.
		View mainView = inflater.inflate(R.layout.fragment_train_grade_cata,
				null);

		initUI(mainView);
		getData();

		return mainView;
	}

	private void initUI(View mainView) {
		initLoadingDialog(null, null);
		tv_empty = (TextView) mainView.findViewById(R.id.tv_cata_empty);
		listview = (ExpandableListView) mainView.findViewById(R.id.listview);
		adapter = new TrainGradeCataAdapter(mActivity, listview);
		listview.setAdapter(adapter);
		listview.setGroupIndicator(null);
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the tap, so the default expand and collapse never
				// happens and the groups stay as getData opened them.
				return true;
			}
		});
	}

	private void getData() {
		// Both lists start empty on each call and are replaced by the entity's lists on success.
		bixiuList = new ArrayList<TrainGradeCataItemEntity>();
		xuanxiuList = new ArrayList<TrainGradeCataItemEntity>();

		controller = TrainController.getInstance();
		showLoadingDialog();
		controller.getTrainGradeCata(TrainGradeDetailActivity.TRAIN_GRADE_ID,
				new SimpleCallback() {
					@Override
					public void onCallback(Object data) {
						dismissLoadingDialog();
						if (data == null) {
							ToastUtil
									.showLongToast(mActivity,
											R.string.tip_network_or_service_error);
							// On a failed request the adapter and the visibility of both views are
							// left as they were.
							return;
						} else {
							if (data instanceof JsonResultEntity) {
								JsonResultEntity res = (JsonResultEntity) data;
								ToastUtil.showLongToast(mActivity, res
										.getMessage().toString());
							} else {
								entity = (TrainGradeCataEntity) data;
								if (entity != null) {
									bixiuList = entity.getBixiuList();
									xuanxiuList = entity.getXuanxiuList();
									adapter.setData(bixiuList, xuanxiuList);
									// Every group is expanded after each load, because group taps
									// cannot expand them.
									for (int i = 0; i < adapter
											.getGroupCount(); i++) {
										listview.expandGroup(i);
									}
									// The empty message appears only when groups 0 and 1 both have
									// no children. Otherwise the list is shown and the message is
									// hidden.
									if (adapter.getChildrenCount(0) == 0
											&& adapter.getChildrenCount(1) == 0) {
										listview.setVisibility(View.GONE);
										tv_empty.setVisibility(View.VISIBLE);
									} else {
										listview.setVisibility(View.VISIBLE);
										tv_empty.setVisibility(View.GONE);
									}

								} else {
									// tv_empty keeps its current visibility here.
									listview.setVisibility(View.GONE);
								}
							}
						}
					}
				});
	}

	@Override
	public void refresh() {
		super.refresh();
		getData();
	}
}
