/*
 * Grid adapter whose items are image paths: each cell loads its path into one ImageView, with the
 * default banner as placeholder. It holds no list until update is called, and update also redraws.
 */
package com.dralarex.educationhq.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;

import java.util.List;

/**
 * 团队成员：每项是一张图片的路径
 */
public class TSAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public TSAdapter(Context context) {
		this.context = context;
	}

	public void update(List<String> list) {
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
		ImageView img;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ts_grid, null);
			img = (ImageView) convertView.findViewById(R.id.img);
			// The ImageView itself is the tag, since each cell has only that one view.
			convertView.setTag(img);
		} else {
			img = (ImageView) convertView.getTag();
		}
		// Each bind starts a load for this position's path, recycled cells included.
		AsyncImageLoaderImpl.loadImage(img, list.get(position), R.drawable.default_banner);
		return convertView;
	}
}
