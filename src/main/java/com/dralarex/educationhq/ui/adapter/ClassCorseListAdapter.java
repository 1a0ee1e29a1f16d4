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
import com.dralarex.educationhq.entity.DetailClassEntity;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;

import java.util.List;

/**
 * 班级课程列表：图片、课程名、学分、进度
 */
public class ClassCorseListAdapter extends BaseAdapter {
	private Context context;
	private List<DetailClassEntity> list;

	public ClassCorseListAdapter(Context context, List<DetailClassEntity> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_class1, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DetailClassEntity entity = list.get(position);
		AsyncImageLoaderImpl.loadImage(holder.icon, entity.getPathImg(), R.drawable.default_banner);
		holder.class_name.setText(entity.getCourseName());
		holder.course_fen.setText("学分：" + entity.getF_score());
		holder.class_progress.setText("进度：" + entity.getPercentStr());
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView class_name, course_fen, class_progress;

		public ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.icon);
			class_name = (TextView) view.findViewById(R.id.class_name);
			course_fen = (TextView) view.findViewById(R.id.course_fen);
			class_progress = (TextView) view.findViewById(R.id.class_progress);
		}
	}
}
