/*
 * Feeds a list with course note entries, each row showing the writer's real name, the note text, a
 * formatted creation time and a round head image that is loaded asynchronously. Rows are recycled
 * through a holder kept in the view's tag. updateList swaps the backing list and then asks the
 * list to redraw every visible row.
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
import com.dralarex.educationhq.entity.CourseNoteDetailEntity;
import com.dralarex.educationhq.ui.custom.RoundImageView;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourseNoteDetailAdapter extends BaseAdapter {
	private Context context;
	private List<CourseNoteDetailEntity> bList;

	public CourseNoteDetailAdapter(Context context, List<CourseNoteDetailEntity> bList) {
		this.context = context;
		this.bList = bList;

	}

	@Override
	public int getCount() {
		return bList != null ? bList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the note entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder holder = null;
		// A row is inflated and its holder cached in the tag only when no recycled view is
		// supplied, so the findViewById lookups run once per row view rather than on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.course_note_detail_list, null);
			holder = new Viewholder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}
		holder.userrealname.setText(bList.get(position).getUserrealname());
		holder.content.setText(bList.get(position).getContent());
		holder.createdate.setText(formatDateMsg(bList.get(position).getCreatedate()));
		// default_banner is the placeholder image shown until the head picture loads.
		AsyncImageLoaderImpl.loadImage(holder.imgNoteHead, bList.get(position).getHeadPicpath(), R.drawable.default_banner);
		
		return convertView;
	}

	static class Viewholder {
		TextView userrealname, createdate,content;
		RoundImageView imgNoteHead;

		public Viewholder(View view) {
			userrealname = (TextView) view.findViewById(R.id.userrealname);
			createdate = (TextView) view.findViewById(R.id.createdate);
			content = (TextView) view.findViewById(R.id.content);
			imgNoteHead = (RoundImageView)view.findViewById(R.id.imgNoteHead);
		}
	}
	/**
	 * Formats epoch milliseconds with the pattern month-day hour:minute in the device's default
	 * time zone, dropping the year and seconds.
	 */
	public static String formatDateMsg(long date) {
		Date currentdate = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return sdf.format(currentdate);
	}
	/**
	 * Keeps the given list by reference; notifyDataSetChanged makes the list call getCount and
	 * getView again with the new data.
	 */
	public void updateList(List<CourseNoteDetailEntity> list) {
		bList = list;
		notifyDataSetChanged();
	}

}
