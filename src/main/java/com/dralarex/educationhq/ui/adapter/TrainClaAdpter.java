/*
 * ListView adapter for training categories, one name per row. The GetClaId callback is fixed at
 * construction, while the list arrives later through updateData; until then the list is null and
 * there are no rows.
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
import com.dralarex.educationhq.entity.TrainClaItemEntity;
import com.dralarex.educationhq.ui.activity.TrainClaActivity;

import java.util.List;

/**
 * 培训分类，一行一个分类；点击一行把分类 id 和名称交给 GetClaId
 */
public class TrainClaAdpter extends BaseAdapter {
	private Context context;
	private TrainClaActivity.GetClaId getClaId;
	private List<TrainClaItemEntity> list;

	public TrainClaAdpter(Context context, TrainClaActivity.GetClaId getClaId) {
		this.context = context;
		this.getClaId = getClaId;
	}

	public void updateData(List<TrainClaItemEntity> list) {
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
		TextView title1;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_train_cla, null);
			title1 = (TextView) convertView.findViewById(R.id.title1);
			// The lone TextView serves as the tag.
			convertView.setTag(title1);
		} else {
			title1 = (TextView) convertView.getTag();
		}
		// Declared final so the listener below can capture this row's entity. The listener is
		// replaced on every bind, so a recycled row reports its current category.
		final TrainClaItemEntity entity = list.get(position);
		title1.setText(entity.getName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getClaId.getClaId(entity.getId(), entity.getName());
			}
		});
		return convertView;
	}
}
