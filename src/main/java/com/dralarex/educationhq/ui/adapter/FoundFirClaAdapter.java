/*
 * ListView adapter for first-level course categories that shows only each entry's name. It starts
 * with no list, so it stays empty until updateData supplies one and redraws.
 */
package com.dralarex.educationhq.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.FoundFirClaEntity;

import java.util.List;

/**
 * 一级课程分类列表；点击由宿主的 OnItemClickListener 处理
 */
public class FoundFirClaAdapter extends BaseAdapter {
	private Context context;
	private List<FoundFirClaEntity> list;

	public FoundFirClaAdapter(Context context) {
		this.context = context;
	}

	public void updateData(List<FoundFirClaEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_name;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_found_fir_cla, null);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// Each row has a single view, so the TextView itself is stored as the tag instead of a
			// holder object.
			convertView.setTag(tv_name);
		} else {
			tv_name = (TextView) convertView.getTag();
		}
		// The position must fall within the current list; replacing the list has to go through
		// updateData so that the count and the rows stay in step.
		tv_name.setText(list.get(position).getName());
		return convertView;
	}
}
