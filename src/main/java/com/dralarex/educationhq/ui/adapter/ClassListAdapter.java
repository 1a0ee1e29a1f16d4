/*
 * ListView adapter for ClassItemEntity rows, each showing a course name plus labelled credit,
 * progress, study time and course duration text. The list is fixed at construction, with no update
 * method. Rows are recycled through a ViewHolder held in the row tag.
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
import com.dralarex.educationhq.entity.ClassItemEntity;

import java.util.List;

/**
 * 培训档案里的课程列表：课程名、学分、进度、学习时长、课程时长
 */
public class ClassListAdapter extends BaseAdapter {
	private Context context;
	private List<ClassItemEntity> list;

	public ClassListAdapter(Context context, List<ClassItemEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView never indexes a missing list.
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
		// Only a freshly inflated row gets a new ViewHolder; reused rows fetch theirs from the
		// tag, so every text field must be reset below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_class, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClassItemEntity entity = list.get(position);
		holder.class_name.setText(entity.getCourseName());
		// Values are concatenated directly after their labels, so any null returned by these
		// getters appears as the literal text null.
		holder.f_score.setText("学分：" + entity.getF_score());
		holder.schedule.setText("进度：" + entity.getPercentStr());
		holder.time.setText("学习时长：" + entity.getStudytime());
		holder.period.setText("课程时长：" + entity.getDurationTime());
		return convertView;
	}

	static class ViewHolder {
		TextView class_name, f_score, schedule, time, period;

		public ViewHolder(View view) {
			class_name = (TextView) view.findViewById(R.id.class_name);
			f_score = (TextView) view.findViewById(R.id.f_score);
			schedule = (TextView) view.findViewById(R.id.schedule);
			time = (TextView) view.findViewById(R.id.time);
			period = (TextView) view.findViewById(R.id.period);
		}
	}
}
