/*
 * ListView adapter that turns a list of NewActivityListDetailEntity into rows showing a picture,
 * name, date range and location. The caller supplies the list at construction and may swap it with
 * updateList, which redraws. getView reuses recycled rows through a ViewHolder kept in each row's
 * tag.
 */
package com.dralarex.educationhq.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.NewActivityListDetailEntity;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.DateUtil;

import java.util.List;

/**
 * 活动列表：图片、名称、时间、地点
 */
public class ActivityListDetailAdapter extends BaseAdapter {
	private Context context;
	private List<NewActivityListDetailEntity> list;

	public ActivityListDetailAdapter(Context context, List<NewActivityListDetailEntity> list) {
		this.context = context;
		this.list = list;
	}

	public void updateList(List<NewActivityListDetailEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any data arrives.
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
		// Child views are inflated and looked up only for a new row; a recycled row carries its
		// ViewHolder in its tag, which saves repeated findViewById calls. Because of that reuse,
		// every field below must be set on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_detail, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewActivityListDetailEntity entity = list.get(position);
		// The default banner drawable is the placeholder handed to the image loader for this
		// picture.
		AsyncImageLoaderImpl.loadImage(holder.imgTitle, entity.getPicture(), R.drawable.default_banner);
		holder.activity_title_name.setText(entity.getName());
		// Both dates go through the same DateUtil formatter and are joined by a hyphen after the
		// label, giving "时间：" + start + "-" + end.
		holder.activity_start_time.setText("时间：" + DateUtil.calendarToPostTimePoint(entity.getStartDate())
				+ "-" + DateUtil.calendarToPostTimePoint(entity.getEndDate()));
		holder.activity_location.setText("地点：" + entity.getLocation());
		return convertView;
	}

	static class ViewHolder {
		ImageView imgTitle;
		TextView activity_title_name, activity_start_time, activity_location;

		public ViewHolder(View view) {
			imgTitle = (ImageView) view.findViewById(R.id.imgTitle);
			activity_title_name = (TextView) view.findViewById(R.id.activity_title_name);
			activity_start_time = (TextView) view.findViewById(R.id.activity_start_time);
			activity_location = (TextView) view.findViewById(R.id.activity_location);
		}
	}
}
