/*
 * ExpandableListView adapter with two fixed groups whose children come from two separately set
 * lists: group 0 reads bixiuList and any other group reads xuanxiuList. setData installs both
 * lists and redraws. getChildList is the single place that maps a group to its list, and every
 * count, child lookup and child view goes through it. Group headers are labelled from the group
 * index alone, and children show each entry's name.
 */
package com.dralarex.educationhq.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.TrainGradeCataItemEntity;

import java.util.List;

/**
 * 课纲：总是两组，第 0 组必修，第 1 组选修
 */
public class TrainGradeCataAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<TrainGradeCataItemEntity> bixiuList;
	private List<TrainGradeCataItemEntity> xuanxiuList;

	public TrainGradeCataAdapter(Context context, ExpandableListView listView) {
		this.context = context;
	}

	public void setData(List<TrainGradeCataItemEntity> bixiuList, List<TrainGradeCataItemEntity> xuanxiuList) {
		this.bixiuList = bixiuList;
		this.xuanxiuList = xuanxiuList;
		notifyDataSetChanged();
	}

	/**
	 * Any groupPosition other than 0 maps to xuanxiuList; with getGroupCount fixed at 2, only 0
	 * and 1 arrive.
	 */
	private List<TrainGradeCataItemEntity> getChildList(int groupPosition) {
		return groupPosition == 0 ? bixiuList : xuanxiuList;
	}

	@Override
	public int getGroupCount() {
		return 2;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<TrainGradeCataItemEntity> list = getChildList(groupPosition);
		// A list not yet set counts as zero children, so a group can be shown before setData runs.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getChildList(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildList(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only the index inside the group, so the same ids repeat across the two
		// groups, and hasStableIds returns false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Group and child rows use no holder and look up their TextView again on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_train_cata_parent, null);
		}
		TextView group_title = (TextView) convertView.findViewById(R.id.group_title);
		group_title.setText(groupPosition == 0 ? "必修" : "选修");
		return convertView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_train_cata_child, null);
		}
		TextView tv_cata_name = (TextView) convertView.findViewById(R.id.tv_cata_name);
		tv_cata_name.setText(getChildList(groupPosition).get(childPosition).getName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
