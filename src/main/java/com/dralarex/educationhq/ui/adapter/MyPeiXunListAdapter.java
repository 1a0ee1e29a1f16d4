/*
 * Renders training classes in one of two layouts, chosen for the whole list by the type given to
 * setListData. TYPE_BODY_ON rows show a countdown, head-count limit, total lesson count and date
 * range. TYPE_BODY_HISTORY rows show the date range, earned credit and a graduation mark. Click
 * behaviour also follows the type. A current class that has started opens its detail screen if
 * audited, and otherwise shows a toast. A class that hasn't started only shows a toast. A history
 * row opens its training record.
 */
package com.dralarex.educationhq.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.MyPeiXunEntity;
import com.dralarex.educationhq.ui.activity.TrainingDataActivity;
import com.dralarex.educationhq.ui.activity.TrainingDetailActivityTest;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyPeiXunListAdapter extends BaseAdapter {
	private Context context;
	private List<MyPeiXunEntity> listA;

	/**
	 * A null list leaves both the list and the type unchanged, but the view still refreshes.
	 */
	public synchronized void setListData(List<MyPeiXunEntity> listA, int type) {
		if (listA != null) {
			this.listA = listA;
			this.type = type;
		}
		notifyDataSetChanged();
	}

	public MyPeiXunListAdapter(Context context) {
		super();
		this.context = context;
	}

	boolean showMoreBtn = false;

	public void setNext(boolean hasNext) {
		this.showMoreBtn = hasNext;
	}

	@Override
	public int getCount() {
		// No rows show until setListData has supplied a non-null list.
		return listA != null ? listA.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 当前页面类型是在线培训，还是历史培训
	 */
	public static final int TYPE_BODY_ON = 0;
	public static final int TYPE_BODY_HISTORY = 1;
	int type;

	/**
	 * One view type for each of the two layouts, so a row is only recycled into a row of the same
	 * layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Every row reports the same view type because type is page-wide. A type of TYPE_BODY_HISTORY
	 * maps to 0; any other value maps to 1.
	 */
	@Override
	public int getItemViewType(int position) {
		int CurrentType = 0;
		if (type == TYPE_BODY_HISTORY) {
			CurrentType = TYPE_BODY_ON;
		} else {
			CurrentType = 1;
		}
		return CurrentType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only the holder fields of the inflated layout are looked up; the other layout's fields
		// stay null.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			switch (type) {
			case TYPE_BODY_ON:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_item_mypeixunlist_on1, null);
				viewHolder.iv_img = (ImageView) convertView
						.findViewById(R.id.iv_img);
				viewHolder.tv_day = (TextView) convertView
						.findViewById(R.id.tv_day);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tv_num = (TextView) convertView
						.findViewById(R.id.tv_num);
				viewHolder.tv_class = (TextView) convertView
						.findViewById(R.id.tv_class);
				viewHolder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				viewHolder.tv_jl = (TextView) convertView
						.findViewById(R.id.tv_jl);
				break;
			case TYPE_BODY_HISTORY:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_item_mypeixun_history1, null);
				viewHolder.iv_img = (ImageView) convertView
						.findViewById(R.id.iv_img);
				viewHolder.tv_bytime = (TextView) convertView
						.findViewById(R.id.tv_bytime);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tv_class = (TextView) convertView
						.findViewById(R.id.tv_class);
				viewHolder.iv_isyes = (ImageView) convertView
						.findViewById(R.id.iv_isyes);
				break;
			default:
				break;
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		switch (type) {
		case TYPE_BODY_ON:
			// A null logo path is passed on as null, with default_banner given to the loader as
			// the placeholder image.
			String url_image_1 = listA.get(position).getLogoPath();
			AsyncImageLoaderImpl.loadImage(viewHolder.iv_img,
					url_image_1 != null ? listA.get(position).getLogoPath() : null,
					R.drawable.default_banner);
			// An onStarted value of exactly "off" counts days until the class starts. Any other
			// value counts days until it ends. Both branches make all three countdown views
			// visible.
			if (("off").equals(listA.get(position).getOnStarted())) {
				viewHolder.tv_day.setVisibility(View.VISIBLE);
				viewHolder.tv_jl.setText("距离开课");
				viewHolder.tv1.setVisibility(View.VISIBLE);
				viewHolder.tv_jl.setVisibility(View.VISIBLE);
				viewHolder.tv_day.setText(listA.get(position)
						.getFrontremaindays() + "");
			} else {
				viewHolder.tv_day.setVisibility(View.VISIBLE);
				viewHolder.tv1.setVisibility(View.VISIBLE);
				viewHolder.tv_jl.setVisibility(View.VISIBLE);
				viewHolder.tv_jl.setText("距离结束");
				viewHolder.tv_day.setText(listA.get(position).getRemainedDays()
						+ "");
			}
			viewHolder.tv_name.setText(listA.get(position).getName());
			viewHolder.tv_num.setText("限制人数："
					+ listA.get(position).getPeopleNum() + "人");
			// The lesson count is the sum of optional and required totals: 3 optional plus 5
			// required shows 课时：8.
			int optionalCourse_total = listA.get(position)
					.getOptionalCourse_total();
			viewHolder.tv_class.setText("课时："
					+ (optionalCourse_total + listA.get(position)
							.getRequiredCourse_total()));
			// Start and end dates are each formatted as yyyy.MM.dd and joined by a hyphen.
			viewHolder.tv_time.setText("时间："
					+ formatDateMsg((listA.get(position).getStartDate())) + "-"
					+ formatDateMsg((listA.get(position).getEndDate())));
			// Only an onStarted value of exactly "on" leads to the detail screen. Any other value,
			// including one the countdown treated as started, gets the 未开课 toast.
			if (("on").equals(listA.get(position).getOnStarted())) {
				// The listener is replaced on every bind, so a recycled row never keeps the
				// previous item's click action; it captures the final position.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						long gradeId = listA.get(position).getId();
						// An audited value of 1 opens the detail screen with the class id as
						// gradeId. Any other value shows the 审核中 toast.
						if (listA.get(position).getAudited() == 1) {
							Intent intent = new Intent(context,
									TrainingDetailActivityTest.class);
							intent.putExtra("gradeId", gradeId);
							context.startActivity(intent);
						} else {
							Toast.makeText(context, "审核中", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
			} else {
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(context, "未开课", Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
			break;
		case TYPE_BODY_HISTORY:
			String url_image = listA.get(position).getLogoPath();
			AsyncImageLoaderImpl.loadImage(viewHolder.iv_img,
					url_image != null ? listA.get(position).getLogoPath() : null,
					R.drawable.default_banner);
			viewHolder.tv_name.setText(listA.get(position).getName());
			viewHolder.tv_bytime.setText("时间："
					+ formatDateMsg((listA.get(position).getStartDate())) + "-"
					+ formatDateMsg((listA.get(position).getEndDate())));
			// Shows the user's credit as plain number text.
			viewHolder.tv_class.setText(listA.get(position).getUserCredit()
					+ "");
			// A graduation value of 1 shows the iv_yes background. Every other value shows iv_no.
			if (listA.get(position).getIsGuradue() == 1) {
				viewHolder.iv_isyes.setBackgroundResource(R.drawable.iv_yes);

			} else {
				viewHolder.iv_isyes.setBackgroundResource(R.drawable.iv_no);
			}
			// A finished class opens its training record.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, TrainingDataActivity.class);
					intent.putExtra("gradeId", listA.get(position).getId());
					context.startActivity(intent);
				}
			});
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Converts epoch milliseconds to a year.month.day string in the default time zone. A new
	 * formatter is built on each call.
	 */
	public static String formatDateMsg(long date) {
		Date currentdate = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		return sdf.format(currentdate);
	}

	/**
	 * Same conversion, but hyphen-separated, with 24-hour time down to the second.
	 */
	public static String formatDateMsg1(long date) {
		Date currentdate = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(currentdate);
	}

	/**
	 * Which fields are set depends on the layout inflated for the row: tv_day, tv_num, tv_time,
	 * tv1 and tv_jl for current classes, and tv_bytime and iv_isyes for history.
	 */
	public static class ViewHolder {
		TextView tv_name;
		TextView tv_day;
		TextView tv_num;
		TextView tv_class;
		TextView tv_time;
		TextView tv1;
		TextView tv_jl;
		ImageView iv_img, iv_isyes;
		TextView tv_bytime;// 历史

	}
}
