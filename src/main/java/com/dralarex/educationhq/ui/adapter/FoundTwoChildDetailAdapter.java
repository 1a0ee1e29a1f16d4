/*
 * Shows a list of courses and can highlight a search term in each title. updateData sets the list
 * and the search text together and then redraws. With empty or null text, titles are shown plain;
 * otherwise setTV colours the first match red. The author name and the catalog name in each row
 * are clickable. The author opens the teacher detail screen with the author id. The catalog opens
 * the category detail screen with the catalog id and name. Both clicks find their course through
 * the row position stored in the clicked view's tag.
 */
package com.dralarex.educationhq.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.CourseDetailEntity;
import com.dralarex.educationhq.ui.activity.FoundTwoClaDetailActivity;
import com.dralarex.educationhq.ui.activity.TeacherDetailActivity;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.DateUtil;

import java.util.List;

public class FoundTwoChildDetailAdapter extends BaseAdapter {
	private Context context;
	private List<CourseDetailEntity> list;
	/**
	 * Null until updateData is first called.
	 */
	private String searchStr;

	public FoundTwoChildDetailAdapter(Context context) {
		this.context = context;
	}

	public void updateData(List<CourseDetailEntity> list, String str) {
		this.list = list;
		this.searchStr = str;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the course's own id as the row id, so this needs a non-null list.
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_found_course, null);
			holder = new Viewholder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}

		long time = list.get(position).getDuration();
		holder.author_name.setText(list.get(position).getAuthorName());
		// The tag is rewritten on every bind, so a recycled row always points the listener at the
		// course it now shows.
		holder.author_name.setTag(position);
		holder.author_name.setOnClickListener(new listener());
		// TextUtils.isEmpty is true for both null and "", so setTV only runs with a non-empty
		// search string.
		if (TextUtils.isEmpty(searchStr)) {
			holder.course_name.setText(list.get(position).getName());
		} else {
			setTV(holder.course_name, list.get(position).getName());
		}
		// The duration is passed through unchanged to DateUtil for display.
		holder.tv_time.setText(DateUtil.formatLongToTimeStr(time));
		holder.tv_choose.setText(Integer.toString(list.get(position).getChooseNum()));
		holder.tv_click.setText(Integer.toString(list.get(position).getClickNum()));
		holder.tv_eval.setText(Integer.toString(list.get(position).getTotleEvalCount()));
		holder.tv_catalog.setText(list.get(position).getCourseCatalogName());
		holder.tv_catalog.setTag(position);
		holder.tv_catalog.setOnClickListener(new listener());
		// default_banner is shown until the course image loads.
		AsyncImageLoaderImpl.loadImage(holder.iv_top, list.get(position).getPathImg(), R.drawable.default_banner);

		return convertView;
	}

	static class Viewholder {
		TextView tv_time, course_name, author_name, tv_choose, tv_click, tv_eval, tv_catalog;
		ImageView iv_top;

		public Viewholder(View view) {
			iv_top = (ImageView) view.findViewById(R.id.iv_top);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			course_name = (TextView) view.findViewById(R.id.course_name);
			author_name = (TextView) view.findViewById(R.id.author_name);
			// This text-to-icon gap of 10 pixels is set once, when the holder is created, so
			// recycled rows keep it.
			author_name.setCompoundDrawablePadding(10);
			tv_choose = (TextView) view.findViewById(R.id.tv_choose);
			tv_choose.setCompoundDrawablePadding(10);
			tv_click = (TextView) view.findViewById(R.id.tv_click);
			tv_click.setCompoundDrawablePadding(10);
			tv_eval = (TextView) view.findViewById(R.id.tv_eval);
			tv_eval.setCompoundDrawablePadding(10);
			tv_catalog = (TextView) view.findViewById(R.id.tv_catalog);
			tv_catalog.setCompoundDrawablePadding(10);
		}
	}

	class listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.author_name:
				Intent i1 = new Intent(context, TeacherDetailActivity.class);
				// The tag is the boxed row position set in getView, unboxed here to look up the
				// course.
				int p1 = (int) v.getTag();
				int author = list.get(p1).getAuthor();
				i1.putExtra("author", author);
				context.startActivity(i1);
				break;
			case R.id.tv_catalog:
				Intent i2 = new Intent(context, FoundTwoClaDetailActivity.class);
				int p2 = (int) v.getTag();
				// The catalog id is sent as a long under the "categoryId" extra, together with the
				// catalog's display name.
				long courseCatalog = list.get(p2).getCourseCatalog();
				String catalogName = list.get(p2).getCourseCatalogName();
				i2.putExtra("categoryId", courseCatalog);
				i2.putExtra("name", catalogName);
				context.startActivity(i2);
				break;
			default:
				break;
			}

		}

	}

	// Shows the title with the first match of the search text in red.
	public void setTV(TextView view, String title) {

		// title must be non-null, since it is both wrapped and searched directly.
		SpannableStringBuilder style = new SpannableStringBuilder(title);
		int start = 0, end = 0;
		// Only the first occurrence is found. For a title "Java Basics" and search "Bas", start is
		// 5 and end is 8. With no match, both stay 0, giving an empty span that colours nothing.
		if (title.contains(searchStr)) {
			start = title.indexOf(searchStr);
			end = start + searchStr.length();
		}
		// With exclusive-exclusive bounds, text later inserted at either edge of the match does
		// not take on the red colour.
		style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(style);
	}
}
