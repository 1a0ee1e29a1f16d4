/*
 * Shows note entities one per row: the note's content, its course name, and its creation time. The
 * list comes from the constructor or from updateList, which swaps in a new list and refreshes the
 * view. A null list produces no rows. getItem and getItemId both return the row position rather
 * than the entity.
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
import com.dralarex.educationhq.entity.MyNoteDetailEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyNoteListAdapter extends BaseAdapter {
	private Context context;
	private List<MyNoteDetailEntity> bList;

	public MyNoteListAdapter(Context context, List<MyNoteDetailEntity> bList) {
		this.context = context;
		this.bList = bList;
	}

	@Override
	public int getCount() {
		return (bList != null) ? bList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no recycled view; a recycled view carries its
		// holder in the tag.
		Viewholder viewholder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_note_list_view_detail, null);
			viewholder = new Viewholder(convertView);
			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}
		viewholder.my_note_content.setText(bList.get(position).getContent());
		viewholder.my_note_course_name.setText(bList.get(position)
				.getCoursename());
		// getCreatedate is passed as epoch milliseconds to the formatter below.
		viewholder.mt_note_time.setText(formatDateMsg(bList.get(position)
				.getCreatedate()));
		return convertView;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDateMsg(long date) {
		Date currentdate = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return sdf.format(currentdate);
	}

	/**
	 * Holds the three text views found once at inflation, so recycled rows reuse them.
	 */
	static class Viewholder {
		TextView my_note_content;
		TextView my_note_course_name;
		TextView mt_note_time;

		public Viewholder(View view) {
			my_note_content = (TextView) view.findViewById(R.id.my_note_content);
			my_note_course_name = (TextView) view.findViewById(R.id.my_note_course_name);
			mt_note_time = (TextView) view.findViewById(R.id.mt_note_time);
		}
	}

	public void updateList(List<MyNoteDetailEntity> list) {
		this.bList = list;
		notifyDataSetChanged();
	}
}
