/*
 * ListView adapter that shows teachers with a picture, name and cellphone. The list is fixed by
 * the constructor, with no update method, so changing the data means building a new adapter or
 * mutating that same list and then calling notifyDataSetChanged. Rows are recycled through a
 * ViewHolder in the tag.
 */
package com.dralarex.educationhq.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.TeacherEntity;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;

import java.util.List;

/**
 * 班主任列表：头像、姓名、电话
 */
public class TeacherListAdapter extends BaseAdapter {
	private Context context;
	private List<TeacherEntity> list;

	public TeacherListAdapter(Context context, List<TeacherEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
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
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent leaves the row unattached; the list attaches the
			// returned view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeacherEntity entity = list.get(position);
		// Pictures load through the image loader with the default banner as placeholder.
		AsyncImageLoaderImpl.loadImage(holder.teacher_pic, entity.getPicPath(), R.drawable.default_banner);
		holder.teacher_name.setText(entity.getName());
		holder.teacher_phone.setText(entity.getCellphone());
		return convertView;
	}

	static class ViewHolder {
		ImageView teacher_pic;
		TextView teacher_name, teacher_phone;

		public ViewHolder(View view) {
			teacher_pic = (ImageView) view.findViewById(R.id.teacher_pic);
			teacher_name = (TextView) view.findViewById(R.id.teacher_name);
			teacher_phone = (TextView) view.findViewById(R.id.teacher_phone);
		}
	}
}
