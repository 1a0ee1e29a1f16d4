/*
 * Lists favourite courses from a static list shared by every instance of the adapter. Selection
 * state is also static: the courseIds set and the num count can be read without a reference to the
 * adapter. Tapping a row's checkbox flips the entity's check flag, swaps the checkbox image, and
 * adds or removes the course id in courseIds. It then refreshes the list and recounts the checked
 * entities into num. A setListData method must supply a list before any rows show.
 */
package com.dralarex.educationhq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.MyShowcangEntity;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists favourite courses. A checkbox per row, shown only when editMode is true, supports
 * multi-select.
 */
public class MyShouCangListAdapter extends BaseAdapter {
	/**
	 * Static, so a list set through one adapter instance replaces the list every instance shows.
	 */
	public static List<MyShowcangEntity> listA = null;
	private Context context;

	/**
	 * A null list keeps the previous list and editMode, but the view still refreshes.
	 */
	public synchronized void setListData(List<MyShowcangEntity> listA,
			Boolean editMode) {
		if (listA != null) {
			MyShouCangListAdapter.listA = listA;
			this.editMode = editMode;
		}
		notifyDataSetChanged();
	}

	/**
	 * Works like setListData but also stores a; a null list keeps the old list, editMode and a.
	 */
	public synchronized void setListData1(List<MyShowcangEntity> listA,
			Boolean editMode, int a) {
		if (listA != null) {
			MyShouCangListAdapter.listA = listA;
			this.editMode = editMode;
			this.a = a;
		}
		notifyDataSetChanged();
	}

	public MyShouCangListAdapter(Context context) {
		super();
		this.context = context;
	}

	Boolean editMode = false;
	boolean showMoreBtn = false;

	public void setNext(boolean hasNext) {
		this.showMoreBtn = hasNext;
	}

	@Override
	public int getCount() {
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

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	int a;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_myshoucang, null);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// These lookups run on every bind, for recycled rows too, because the holder is filled
		// here rather than at inflation.
		viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
		viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.tv_teacher = (TextView) convertView
				.findViewById(R.id.tv_teacher);
		viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
		viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		viewHolder.cb = (ImageView) convertView.findViewById(R.id.cb);

		// The image follows the entity's own flag, so a recycled row shows the check state of the
		// item it now displays.
		if (listA.get(position).isIsoncheck()) {
			viewHolder.cb.setImageResource(R.drawable.iv_sh_yes);
		} else {
			viewHolder.cb.setImageResource(R.drawable.iv_sh_no);
		}
		viewHolder.cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is flipped first, and the branch below acts on the new value.
				listA.get(position)
						.setIsoncheck(!listA.get(position).isIsoncheck());
				if (listA.get(position).isIsoncheck()) {
					System.out.println("ffffff" + courseIds.size());
					viewHolder.cb.setImageResource(R.drawable.iv_sh_yes);
					// The id is narrowed to int to match the Integer set; adding an id already in
					// the set has no effect.
					courseIds.add((int) listA.get(position).getCourseId());

				} else {
					viewHolder.cb.setImageResource(R.drawable.iv_sh_no);
					System.out.println("num--courseIds" + courseIds.size());
					// With a single id left the set is cleared outright. Otherwise only this
					// course's id is removed.
					if (courseIds.size() == 1) {
						courseIds.clear();
					} else {
						courseIds
								.remove((int) listA.get(position).getCourseId());
					}
				}
				notifyDataSetChanged();
				// num is recounted from the entities' flags over the whole list, not taken from
				// the size of courseIds.
				num = getSelectItemNum();
			}

		});
		// The checkbox shows only in edit mode; GONE also removes its space from the row layout.
		if (editMode) {
			viewHolder.cb.setVisibility(View.VISIBLE);
		} else {
			viewHolder.cb.setVisibility(View.GONE);
		}

		String url_image = listA.get(position).getPathImg();
		AsyncImageLoaderImpl.loadImage(viewHolder.iv_img,
				url_image != null ? listA.get(position).getPathImg() : null,
				R.drawable.default_banner);
		viewHolder.tv_name.setText(listA.get(position).getCourseName());
		viewHolder.tv_teacher.setText("分类："
				+ listA.get(position).getCoursecatalogname());
		viewHolder.tv_type.setText("讲师：" + listA.get(position).getAuthor());
		viewHolder.tv_time.setText("时长："
				+ listA.get(position).getDurationTime());
		return convertView;
	}

	/**
	 * Walks the static list and counts the entities whose check flag is set.
	 */
	public int getSelectItemNum() {
		int num = 0;
		for (MyShowcangEntity item : listA) {
			if (item.isIsoncheck()) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Converts epoch milliseconds to a year-month-day string in the default time zone.
	 */
	public static String formatDateMsg(long date) {
		Date currentdate = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(currentdate);
	}

	/**
	 * Same conversion, with 24-hour time down to the second.
	 */
	public static String formatDateMsg1(long date) {
		Date currentdate = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(currentdate);
	}

	/**
	 * Course ids of the checked rows, shared across instances and kept across list replacements
	 * until a row is unchecked.
	 */
	public static Set<Integer> courseIds = new HashSet<Integer>();

	/**
	 * The checked-entity count from the most recent checkbox tap.
	 */
	public static int num = 0;

	public static class ViewHolder {
		TextView tv_name;
		TextView tv_teacher;
		TextView tv_type;
		TextView tv_time;

		ImageView iv_img;
		ImageView cb;
	}
}
