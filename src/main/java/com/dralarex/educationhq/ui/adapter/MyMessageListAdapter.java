/*
 * ListView adapter for the user's messages. Each row shows an unread marker, title, sender name,
 * formatted date and content, and a tap opens MyMessageDetailActivity for that message.
 * setListData replaces the list and redraws. The tap handler also marks an unread entity as read
 * in place and redraws, so the marker disappears without reloading; because the list object is
 * shared with the caller, that change is visible to the caller too.
 */
package com.dralarex.educationhq.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.MySessageEntity;
import com.dralarex.educationhq.ui.activity.MyMessageDetailActivity;
import com.dralarex.educationhq.util.DateUtil;

import java.util.List;

/**
 * 我的消息列表；未读消息（isRead 为 2）前显示红点，点击一行打开消息详情
 */
public class MyMessageListAdapter extends BaseAdapter {
	private Context context;
	private List<MySessageEntity> list;
	boolean showMoreBtn = false;

	public MyMessageListAdapter(Context context) {
		this.context = context;
	}

	public void setNext(boolean hasNext) {
		this.showMoreBtn = hasNext;
	}

	public void setListData(List<MySessageEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With no data before setListData, the count is zero.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_mymessagelist, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MySessageEntity entity = list.get(position);
		holder.iv_state.setVisibility(entity.getIsRead() == 2 ? View.VISIBLE : View.INVISIBLE);
		holder.tv_title.setText(entity.getTitle());
		holder.tv_from.setText(entity.getCreatorname());
		holder.tv_time.setText(DateUtil.formatDateMsg(entity.getCreatedate()));
		holder.tv_content.setText(entity.getContent());
		// The listener goes on the inner layout_my_message view and is replaced on each bind, so a
		// recycled row always opens the message it currently shows.
		holder.layout_my_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyMessageDetailActivity.class);
				// The detail screen receives the message id under the "noticeId" key.
				intent.putExtra("noticeId", entity.getId());
				context.startActivity(intent);
				// 打开后即算已读
				if (entity.getIsRead() == 2) {
					// isRead 2 is the unread state shown by the marker; setting it to 1 hides the
					// marker on the redraw that follows.
					entity.setIsRead(1);
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		View layout_my_message;
		ImageView iv_state;
		TextView tv_title, tv_from, tv_time, tv_content;

		public ViewHolder(View view) {
			layout_my_message = view.findViewById(R.id.layout_my_message);
			iv_state = (ImageView) view.findViewById(R.id.iv_state);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_from = (TextView) view.findViewById(R.id.tv_from);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
		}
	}
}
