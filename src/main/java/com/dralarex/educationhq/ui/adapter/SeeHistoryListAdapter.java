/*
 * Binds watch-history entries to list rows, each showing a cover image, course name, last watched
 * position, a percentage and a progress bar. setListData supplies the entries and the edit-mode
 * flag, and getView reads them on every bind. In edit mode each row shows a checkbox image that
 * flips the entity's check flag and adds or removes its course id in the static courseIds set.
 * After each toggle, num is refreshed with the number of checked entries. The list, courseIds and
 * num are static, so every adapter instance shares them.
 */
package com.dralarex.educationhq.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.MySeeHistoryEntity;
import com.dralarex.educationhq.ui.activity.CourseDetailActivity;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SeeHistoryListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Static, so a setListData call on any instance replaces the list that every instance binds.
	 */
	private static List<MySeeHistoryEntity> historyList;
	Boolean editMode = false;
	boolean showMoreBtn = false;
	/**
	 * Holds the ids of checked rows as Integer. It is public and static, so it outlives any one
	 * adapter.
	 */
	public static Set<Integer> courseIds = new HashSet<Integer>();
	/**
	 * Count of checked entries, recomputed by getSelectItemNum after each checkbox tap.
	 */
	public static int num = 0;

	public SeeHistoryListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null list keeps the previous list and editMode, but the view is still refreshed.
	 */
	public synchronized void setListData(List<MySeeHistoryEntity> list,
			Boolean editMode) {
		if (list != null) {
			historyList = list;
			this.editMode = editMode;
		}
		notifyDataSetChanged();
	}

	public void setNext(boolean hasNext) {
		this.showMoreBtn = hasNext;
	}

	@Override
	public int getCount() {
		return null != historyList ? historyList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	int index;
	/**
	 * Reassigned at the end of every getView call with the course id of the row just bound.
	 */
	long courseId;

	/* Opens the detail page of the most recently bound course */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, CourseDetailActivity.class);
			intent.putExtra("courseId", courseId);
			context.startActivity(intent);
		}
	};

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates only when there is no recycled row; otherwise the holder is read back from the
		// row's tag.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_seehistory, null);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Views are looked up again on every bind, so the holder always points into the current
		// row.
		viewHolder.rl_class_item = (RelativeLayout) convertView
				.findViewById(R.id.rl_class_item);
		viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
		viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		viewHolder.tv_pb_num = (TextView) convertView
				.findViewById(R.id.tv_pb_num);
		viewHolder.pb = (ProgressBar) convertView.findViewById(R.id.pb);
		viewHolder.cb = (ImageView) convertView.findViewById(R.id.cb);
		// Sets the image from the entity's flag on every bind, so a recycled row never keeps the
		// previous row's checked image.
		if (historyList.get(position).isIsoncheck()) {
			viewHolder.cb.setImageResource(R.drawable.iv_sh_yes);
		} else {
			viewHolder.cb.setImageResource(R.drawable.iv_sh_no);
		}
		final ViewHolder holder = viewHolder;
		// A new listener is set on every bind, so a recycled checkbox always toggles the row it
		// currently shows.
		holder.cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is the final parameter captured at bind time, so the tap flips that
				// entity's flag.
				historyList.get(position).setIsoncheck(
						!historyList.get(position).isIsoncheck());
				if (historyList.get(position).isIsoncheck()) {
					System.out.println("ffffff" + courseIds.size());
					holder.cb.setImageResource(R.drawable.iv_sh_yes);
					// The int cast boxes the id to Integer, matching the set's element type; a
					// boxed Long would never equal an Integer element.
					courseIds.add((int) (historyList.get(position).getCourseId()));
					System.out.println("ffffff" + courseIds.size());
				}

				else {
					holder.cb.setImageResource(R.drawable.iv_sh_no);
					System.out.println("num--" + num + "courseIds"
							+ courseIds.size());
					// When the set holds one id, it is cleared outright; otherwise only this row's
					// id is removed.
					if (courseIds.size() == 1) {
						courseIds.clear();
					} else {
						courseIds.remove((int) (historyList.get(position)
								.getCourseId()));
					}
				}

				// Re-binds the visible rows, which redraws each checkbox from its entity's flag.
				notifyDataSetChanged();

				// Runs after the flag has changed, so the count includes this tap.
				num = getSelectItemNum();
			}
		});
		// The editMode from the last non-null setListData call decides whether checkboxes show.
		if (editMode) {
			holder.cb.setVisibility(View.VISIBLE);
		} else {
			holder.cb.setVisibility(View.GONE);
		}
		AsyncImageLoaderImpl.loadImage(viewHolder.iv_img, null == historyList
				.get(position).getCoursePicPath() ? null : historyList.get(
				position).getCoursePicPath(), R.drawable.default_banner);
		viewHolder.tv_name.setText(historyList.get(position).getCourseName());
		viewHolder.tv_time.setText("观看至："
				+ historyList.get(position).getLastPositionStr());
		// Float division, so 450 of 1800 gives 0.25 and "25%"; the cast truncates, so 0.599 shows
		// "59%". A zero duration, not known yet, shows 0%, as its empty bar does.
		float fraction = (float) historyList.get(position).getLastSessionTimeLong()
				/ historyList.get(position).getCourseDuration();
		int percent = historyList.get(position).getCourseDuration() == 0 ? 0 : (int) (fraction * 100);
		viewHolder.tv_pb_num.setText(percent + "%");

		// The bar uses the same two values as the percentage, so text and bar agree.
		viewHolder.pb.setMax(historyList.get(position).getCourseDuration());
		viewHolder.pb.setProgress(historyList.get(position)
				.getLastSessionTimeLong());
		// Stores the course id on the row container under tag_second.
		viewHolder.rl_class_item.setTag(R.id.tag_second,
				historyList.get(position).getCourseId());

		courseId = historyList.get(position).getCourseId();
		return convertView;

	}

	/* 已选择的item项 */
	public int getSelectItemNum() {

		int selectNum = 0;
		// Counts checked entries across the whole list, not only the visible rows, so historyList
		// must already be set.
		for (MySeeHistoryEntity art : historyList) {
			if (art.isIsoncheck()) {
				selectNum += 1;
			}
		}
		return selectNum;
	}

	/**
	 * Formats epoch milliseconds as a date in the default time zone. The formatter is created on
	 * each call because SimpleDateFormat is not thread-safe.
	 */
	public static String formatDateMsg(long long_time) {
		Date currentdate = new Date(long_time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(currentdate);

	}

	/**
	 * Like formatDateMsg, but adds a 24-hour time down to the second.
	 */
	public static String formatDateMsg1(long long_time) {
		Date currentdate = new Date(long_time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(currentdate);

	}

	/**
	 * Stored as each inflated row's tag and reused when that row is recycled.
	 */
	public static class ViewHolder {
		public RelativeLayout rl_class_item;
		ImageView iv_img, cb;
		TextView tv_name, tv_time, tv_pb_num;
		ProgressBar pb;

	}

}
