/*
 * Lists the courses of one page of search results. The constructor takes the page object and reads
 * its element list. Each row shows author, course name, duration, choose, click and evaluation
 * counts, catalog name and a cover image. Rows reuse a holder kept in the view tag. updateList
 * replaces only the course list and redraws, leaving the stored page object as it was passed in.
 */
package com.dralarex.educationhq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.CourseDetailEntity;
import com.dralarex.educationhq.entity.FoundSearchPageDetailEntity;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.DateTimeFormatUtil;

import java.util.List;

public class FoundSearchDetailAdapter extends BaseAdapter {
	private Context context;
	private List<CourseDetailEntity> bList;
	private FoundSearchPageDetailEntity pageDetail;

	public FoundSearchDetailAdapter(Context context, FoundSearchPageDetailEntity pageDetail) {
		this.context = context;
		this.pageDetail = pageDetail;
		// pageDetail must be non-null because its elements are read here. A null element list is
		// allowed and makes getCount return zero.
		this.bList = pageDetail.getElements();
	}

	@Override
	public int getCount() {
		return bList != null ? bList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the course entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.course_detail, null);
			holder = new Viewholder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}
		long time = bList.get(position).getDuration();
		holder.author_name.setText(bList.get(position).getAuthorName());
		holder.course_name.setText(bList.get(position).getName());
		// The duration is cast to int before formatting, so a value above Integer.MAX_VALUE wraps
		// around.
		holder.tv_move_time.setText(DateTimeFormatUtil.secToTime((int) time));
		// Counts are turned into strings first, because TextView.setText(int) would treat a bare
		// int as a string resource id.
		holder.tv_heart.setText(Integer.toString(bList.get(position).getChooseNum()));
		holder.tv_eye.setText(Integer.toString(bList.get(position).getClickNum()));
		holder.tv_taolun.setText(Integer.toString(bList.get(position).getTotleEvalCount()));
		holder.tv_chayi.setText(bList.get(position).getCourseCatalogName());
		String url = bList.get(position).getPathImg();
		// Uses the two-argument load, which passes no placeholder drawable.
		AsyncImageLoaderImpl.loadImage(holder.imgViewTitle, url);

		return convertView;
	}

	static class Viewholder {
		TextView tv_move_time, course_name, author_name, tv_heart, tv_eye, tv_taolun, tv_chayi;
		ImageView imgViewTitle;
		RelativeLayout cours_detail;

		public Viewholder(View view) {
			tv_move_time = (TextView) view.findViewById(R.id.tv_move_time);
			course_name = (TextView) view.findViewById(R.id.course_name);
			author_name = (TextView) view.findViewById(R.id.author_name);
			tv_heart = (TextView) view.findViewById(R.id.tv_heart);
			tv_eye = (TextView) view.findViewById(R.id.tv_eye);
			tv_taolun = (TextView) view.findViewById(R.id.tv_taolun);
			tv_chayi = (TextView) view.findViewById(R.id.tv_chayi);
			imgViewTitle = (ImageView) view.findViewById(R.id.imgViewTitle);
		}
	}

	public void updateList(List<CourseDetailEntity> list) {
		bList = list;
		notifyDataSetChanged();
	}

	class Listrner implements View.OnClickListener {

		@Override
		public void onClick(View v) {

		}
	}
}
