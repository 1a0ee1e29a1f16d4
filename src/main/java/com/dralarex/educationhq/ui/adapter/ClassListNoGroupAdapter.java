/*
 * ListView adapter for DetailClassEntity course rows showing a picture, name, duration, credit and
 * progress. Tapping a row asks the hosting TrainingDetailActivityTest to fetch that course's
 * training URL. The list passed in is kept as is, and getList hands it back so a caller can append
 * pages. After such a change the caller must call notifyDataSetChanged, since the adapter has no
 * way to notice.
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
import com.dralarex.educationhq.entity.DetailClassEntity;
import com.dralarex.educationhq.ui.activity.TrainingDetailActivityTest;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;

import java.util.List;

/**
 * 班级课程列表（不分组）；点击一行由班级详情页播放该课程
 */
public class ClassListNoGroupAdapter extends BaseAdapter {
	private Context context;
	private List<DetailClassEntity> list;

	public ClassListNoGroupAdapter(Context context, List<DetailClassEntity> list) {
		this.context = context;
		this.list = list;
	}

	/** 返回适配器正在使用的列表本身，调用者可以直接追加 */
	public List<DetailClassEntity> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_class, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener created below can capture this row's entity.
		final DetailClassEntity entity = list.get(position);
		// The picture loads through the image loader with the default banner as placeholder.
		AsyncImageLoaderImpl.loadImage(holder.class_pic, entity.getPathImg(), R.drawable.default_banner);
		holder.class_name.setText(entity.getCourseName());
		holder.video_length.setText("时长：" + entity.getDurationTime());
		holder.f_score.setText("学分：" + entity.getF_score());
		holder.percent.setText("进度：" + entity.getPercentStr());
		// 行的监听每次绑定都重设，复用的行不会留着上一行的课程
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Context given to the constructor decides whether clicks do anything; under
				// any other Context the tap is ignored.
				if (context instanceof TrainingDetailActivityTest) {
					((TrainingDetailActivityTest) context).getTrainingURL(entity.getId());
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView class_pic;
		TextView class_name, video_length, f_score, percent;

		public ViewHolder(View view) {
			class_pic = (ImageView) view.findViewById(R.id.class_pic);
			class_name = (TextView) view.findViewById(R.id.class_name);
			video_length = (TextView) view.findViewById(R.id.video_length);
			f_score = (TextView) view.findViewById(R.id.f_score);
			percent = (TextView) view.findViewById(R.id.percent);
		}
	}
}
