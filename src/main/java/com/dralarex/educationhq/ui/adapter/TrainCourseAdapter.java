/*
 * Binds training-course entries to rows showing a logo, name, head count, total course count and
 * date range. updateData sets the list and the search string together and refreshes the view;
 * until it is called, getCount is 0. When a search string is set, setTV draws the name with the
 * first match in red.
 */
package com.dralarex.educationhq.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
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
import com.dralarex.educationhq.entity.TrainCourseItemEntity;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.DateUtil;

import java.util.List;

public class TrainCourseAdapter extends BaseAdapter {
	private Context context;
	private List<TrainCourseItemEntity> list;
	/**
	 * A null or empty value shows the name as plain text.
	 */
	private String searchStr;
	public void updateData(List<TrainCourseItemEntity> list, String searchStr){
		this.list = list;
		this.searchStr = searchStr;
		notifyDataSetChanged();
	}

	public TrainCourseAdapter(Context context) {
		super();
		this.context = context;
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
		// Uses the entity's own id, so ids follow the data rather than the row position.
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_train_course, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AsyncImageLoaderImpl.loadImage(holder.iv_left, list.get(position).getLogoPath(), R.drawable.default_banner);
		if(TextUtils.isEmpty(searchStr)){
			holder.tv_name.setText(list.get(position).getName());
		}else{
			setTV(holder.tv_name,list.get(position).getName());
		}
		
		
		// The empty-string prefix makes a String, so setText does not treat the count as a
		// resource id.
		holder.tv_people.setText(""+list.get(position).getPeopleNum());
		int optionalTotal = list.get(position).getOptionalCourse_total();
		int requiredTotal = list.get(position).getRequiredPeriod_total();
		// Shows the sum of both totals; for example, 3 optional and 5 required gives "8".
		holder.tv_course.setText(""+(optionalTotal+requiredTotal));
		
		
		
		// Formats the start and end dates with DateUtil and joins them with a hyphen.
		holder.tv_time.setText(""+DateUtil.calendarToPostTimePoint(list.get(position).getStartDate())+"-"+DateUtil.calendarToPostTimePoint(list.get(position).getEndDate()));
		return convertView;
	}
	
	/**
	 * Colors only the first occurrence of searchStr; for "Java Basics" with "Basics", start is 5
	 * and end is 11.
	 */
	public void setTV(TextView view,String title){
    	int start=0,end=0;
    	SpannableStringBuilder style = new SpannableStringBuilder(title);
		// Checking contains first keeps indexOf from returning -1. With no match, start and end
		// stay 0, so the span is empty and nothing turns red.
		if(title.contains(searchStr)){
			start=title.indexOf(searchStr);
			end=start+searchStr.length();
		}
		style.setSpan(new ForegroundColorSpan(Color.RED), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(style);
    }

	

	static class ViewHolder {
		ImageView iv_left;
		TextView tv_name,tv_people,tv_course,tv_time;

		public ViewHolder(View view) {
			iv_left = (ImageView) view.findViewById(R.id.iv_left);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_people = (TextView) view.findViewById(R.id.tv_people);
			tv_course = (TextView) view.findViewById(R.id.tv_course);
			tv_time = (TextView) view.findViewById(R.id.tv_time);

		}
	}

}
