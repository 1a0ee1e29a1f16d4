/*
 * Builds the discover page's category list, where each row shows a category name, an "all" link
 * and a horizontal strip of course cards built from that category's course list. Tapping the link
 * opens the first-level category screen when the category name, trimmed, is exactly "全部".
 * Otherwise it opens the second-level screen with that category's name and id. Tapping a course
 * card opens the course detail screen with the course id. The list starts null, so nothing is
 * shown until updateData is called.
 */
package com.dralarex.educationhq.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.FoundClaCourseEntity;
import com.dralarex.educationhq.entity.FoundClaListEntity;
import com.dralarex.educationhq.ui.activity.CourseDetailActivity;
import com.dralarex.educationhq.ui.activity.FoundFirstClaActivity;
import com.dralarex.educationhq.ui.activity.FoundTwoClaActivity;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.DateUtil;

import java.util.List;

/**
 * Category list of the discover page.
 */
public class FoundClaAdapter extends BaseAdapter {

	private List<FoundClaListEntity> list;

	private Context context;

	public FoundClaAdapter(Context context) {
		this.context = context;
	}
	public void updateData(List<FoundClaListEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the category's own id; like getItem, this needs a non-null list and a
		// valid position.
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_foundfragment_cla, null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(list.get(position).getName());
		// The row position is stored in the tag so that the shared listener class can find which
		// category was tapped; a new listener is attached on every bind.
		holder.tv_all.setTag(position);
		holder.tv_all.setOnClickListener(new listener());
		// A recycled row still holds the previous category's course cards, so they are cleared
		// first; without this, cards from earlier binds would pile up in the strip.
		holder.ll_course.removeAllViews();
		setCourse(list.get(position).getCatalogCourseList(),holder.ll_course);
		return convertView;
	}

	static class ViewHolder {
		TextView tv_title, tv_all;
		HorizontalScrollView hs;
		LinearLayout ll_course;

		public ViewHolder(View view) {
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_all = (TextView) view.findViewById(R.id.tv_all);
			hs = (HorizontalScrollView) view.findViewById(R.id.hs);
			ll_course = (LinearLayout) view.findViewById(R.id.ll_course);
		}
	}

	class listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tv_all) {
				// The name must be non-empty and equal "全部" after trimming; any other name,
				// including one with only surrounding spaces, takes the second-level branch with
				// name and parentId extras.
				if (!TextUtils.isEmpty(list.get((int)v.getTag()).getName()) && list.get((int)v.getTag()).getName().trim().equals("全部")) {
					context.startActivity(new Intent(context, FoundFirstClaActivity.class));
				} else {
					Intent intent = new Intent(context, FoundTwoClaActivity.class);
					intent.putExtra("name", list.get((int)v.getTag()).getName());
					intent.putExtra("parentId", list.get((int)v.getTag()).getId());
					context.startActivity(intent);
				}
			}
		}
	}
	/**
	 * Inflates one card per course and appends it to the strip in list order; a null or empty list
	 * returns at once, leaving the strip empty after the clear in getView.
	 */
	private void setCourse(final List<FoundClaCourseEntity> catalogCourseList, LinearLayout ll_course) {
		if (catalogCourseList==null||catalogCourseList.size()==0) {
			return;
		}
		for (int i = 0; i < catalogCourseList.size(); i++) {
			// A final copy of the loop counter, so each anonymous click listener captures its own
			// course's position.
			final int index = i;
			View view = LayoutInflater.from(context).inflate(R.layout.view_item_foungfragment, null);
			RelativeLayout view_item=(RelativeLayout) view.findViewById(R.id.view_item);
			view_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context, CourseDetailActivity.class);
					intent.putExtra("courseId", catalogCourseList.get(index).getId());
					context.startActivity(intent);
				
				}
				
			});
			TextView course_title = (TextView) view.findViewById(R.id.course_title);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			ImageView iv_course = (ImageView) view.findViewById(R.id.iv_course);
			course_title.setText(catalogCourseList.get(i).getName());
			long time=catalogCourseList.get(i).getDuration();
			tv_time.setText(DateUtil.formatLongToTimeStr(time));
			// The card image shows default_banner until the course picture loads.
			AsyncImageLoaderImpl.loadImage(iv_course,catalogCourseList.get(i).getPathImg(),R.drawable.default_banner);
			ll_course.addView(view);
		}

	}
}
