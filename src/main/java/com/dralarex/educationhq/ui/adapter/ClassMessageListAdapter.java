/*
 * ListView adapter for class messages: each row shows a title, a date formatted by
 * DateUtil.formatDateMsg, and an icon visible only when isRead equals 2. The list is the caller's
 * own object, and getList returns it for appending. Unlike the other adapters here, getItem
 * returns the entity itself, so click handlers can read it by position.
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
import com.dralarex.educationhq.entity.ClassMessageEntity;
import com.dralarex.educationhq.util.DateUtil;

import java.util.List;

/**
 * 班级消息列表；未读消息（isRead 为 2）前显示红点
 */
public class ClassMessageListAdapter extends BaseAdapter {
	private Context context;
	private List<ClassMessageEntity> list;

	public ClassMessageListAdapter(Context context, List<ClassMessageEntity> list) {
		this.context = context;
		this.list = list;
	}

	/** 返回适配器正在使用的列表本身，调用者可以直接追加 */
	public List<ClassMessageEntity> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// A null list means zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public ClassMessageEntity getItem(int position) {
		return list.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_class_message, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClassMessageEntity entity = list.get(position);
		// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
		// between read and unread messages. Any isRead value other than 2 hides the icon.
		holder.icon_message.setVisibility(entity.getIsRead() == 2 ? View.VISIBLE : View.INVISIBLE);
		holder.tv_message_title.setText(entity.getTitle());
		holder.tv_message_date.setText(DateUtil.formatDateMsg(entity.getCreateDate()));
		return convertView;
	}

	static class ViewHolder {
		ImageView icon_message;
		TextView tv_message_title, tv_message_date;

		public ViewHolder(View view) {
			icon_message = (ImageView) view.findViewById(R.id.icon_message);
			tv_message_title = (TextView) view.findViewById(R.id.tv_message_title);
			tv_message_date = (TextView) view.findViewById(R.id.tv_message_date);
		}
	}
}
