/*
 * ListView adapter for course evaluations. Each row shows a round head image, the user name, a
 * date formatted by CourseNoteDetailAdapter.formatDateMsg, three scores on one line and the
 * evaluation text. The list comes from the constructor and may later be replaced by updateList.
 * Recycled rows keep their Viewholder in the tag, and every field is rewritten on each bind.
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
import com.dralarex.educationhq.entity.CourseEvaluateDetailEntity;
import com.dralarex.educationhq.ui.custom.RoundImageView;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;

import java.util.List;

/**
 * 课程评价列表：头像、姓名、时间、三项评分和评价内容。updateList 替换整个列表。
 */
public class CourseEvaluateDetailAdapter extends BaseAdapter {
	private Context context;
	private List<CourseEvaluateDetailEntity> list;

	public CourseEvaluateDetailAdapter(Context context, List<CourseEvaluateDetailEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, which lets updateList(null) clear the view.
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
		Viewholder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.course_evaluation_detail_list, null);
			holder = new Viewholder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}
		CourseEvaluateDetailEntity entity = list.get(position);
		// Head pictures use the default banner drawable as the loading placeholder.
		AsyncImageLoaderImpl.loadImage(holder.imgEvaluationHead, entity.getHeadpicpath(), R.drawable.default_banner);
		holder.userrealname.setText(entity.getUsername());
		// Date formatting borrows CourseNoteDetailAdapter's static helper rather than DateUtil,
		// which the message adapters use.
		holder.dateTime.setText(CourseNoteDetailAdapter.formatDateMsg(entity.getCreatedate()));
		// The scores are joined with two spaces: teacher 5, teach 4 and video 3 give "讲师：5  教学：4
		// 视频：3".
		holder.tv_score.setText("讲师：" + entity.getTeacherscore() + "  教学：" + entity.getTeachscore()
				+ "  视频：" + entity.getVideoscore());
		holder.msgInfo.setText(entity.getEvaluateNote());
		return convertView;
	}

	static class Viewholder {
		RoundImageView imgEvaluationHead;
		TextView userrealname, dateTime, tv_score, msgInfo;

		public Viewholder(View view) {
			imgEvaluationHead = (RoundImageView) view.findViewById(R.id.imgEvaluationHead);
			userrealname = (TextView) view.findViewById(R.id.userrealname);
			dateTime = (TextView) view.findViewById(R.id.dateTime);
			tv_score = (TextView) view.findViewById(R.id.tv_score);
			msgInfo = (TextView) view.findViewById(R.id.msgInfo);
		}
	}

	public void updateList(List<CourseEvaluateDetailEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
