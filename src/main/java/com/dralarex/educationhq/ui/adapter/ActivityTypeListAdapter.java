/*
 * Grid adapter for activity types laid out two per row. Each cell shows a type's value name, and
 * getView decides from the position alone which divider lines to show. The position arithmetic
 * only matches a grid with exactly two columns.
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
import com.dralarex.educationhq.entity.ActivityTypeListEntity;

import java.util.List;

/**
 * 活动类型，两列的格子：左列右侧画竖线，最后一行不画底线
 */
public class ActivityTypeListAdapter extends BaseAdapter {
	private Context context;
	private List<ActivityTypeListEntity> list;

	public ActivityTypeListAdapter(Context context, List<ActivityTypeListEntity> list) {
		this.context = context;
		this.list = list;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.type_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.type_name.setText(list.get(position).getValueName());
		// Even positions are the left column, so only they keep the vertical center line.
		holder.center_line.setVisibility(position % 2 == 0 ? View.VISIBLE : View.INVISIBLE);
		// The row index is position / 2, and a cell is in the last row when its row equals the
		// last position's row. With 5 items, (5 - 1) / 2 = 2, so only position 4 hides its bottom
		// line; with 6 items, positions 4 and 5 both do.
		boolean lastRow = position / 2 == (getCount() - 1) / 2;
		holder.line_bottom.setVisibility(lastRow ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	static class ViewHolder {
		TextView type_name;
		View center_line, line_bottom;

		public ViewHolder(View view) {
			type_name = (TextView) view.findViewById(R.id.type_name);
			center_line = view.findViewById(R.id.center_line);
			line_bottom = view.findViewById(R.id.line_bottom);
		}
	}
}
