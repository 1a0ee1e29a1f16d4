/*
 * Binds course details to rows showing author, name, duration, counters and catalog name, with a
 * cover image loaded asynchronously. Tapping the catalog name opens FoundTwoClaDetailActivity with
 * that row's catalog id and name. The row position is stored as the catalog view's tag, and the
 * listener reads it back to find the entity. updateList swaps the list reference and refreshes the
 * view.
 */
package com.dralarex.educationhq.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.CourseDetailEntity;
import com.dralarex.educationhq.ui.activity.FoundTwoClaDetailActivity;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;

import java.util.List;

public class TeacherCourseListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, and may be null, which getCount treats as empty.
	 */
	private List<CourseDetailEntity> bList;

	public TeacherCourseListAdapter(Context context,
			List<CourseDetailEntity> bList) {
		super();
		this.context = context;
		this.bList = bList;
	}

	@Override
	public int getCount() {

		return bList != null ? bList.size() : 0;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String imgPath;
		Viewholder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.teacher_course_list, null);
			// Views are looked up once per inflated row; recycled rows reuse the holder from their
			// tag.
			holder = new Viewholder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}
		holder.author_name.setText(bList.get(position).getAuthorName());
		holder.course_name.setText(bList.get(position).getName());
		holder.tv_move_time.setText(bList.get(position).getDurationTime());
		// Converted to a String because setText(int) would treat the number as a resource id.
		holder.tv_heart.setText(Integer.toString((bList.get(position)
				.getChooseNum())));
		holder.tv_eye.setText(Integer.toString((bList.get(position)
				.getClickNum())));
		holder.tv_taolun
				.setText(Integer.toString(bList.get(position)
						.getTotleEvalCount()));
		holder.tv_chayi.setText(bList.get(position).getCourseCatalogName());
		// The tag is overwritten on each bind, so a recycled row always reports its current
		// position.
		holder.tv_chayi.setTag(position);
		holder.tv_chayi.setOnClickListener(new listener());
		imgPath = bList.get(position).getPathImg();
		AsyncImageLoaderImpl.loadImage(holder.imgViewTitle, imgPath,
				R.drawable.default_banner);
		return convertView;
	}

	class listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only the catalog view is handled; taps on any other view fall through and do
			// nothing.
			switch (v.getId()) {
			case R.id.tv_course_chayi:
				Intent intent = new Intent(context,
						FoundTwoClaDetailActivity.class);
				// Unboxes the Integer position set during bind.
				int i = (Integer) v.getTag();
				long catalogId = bList.get(i).getCourseCatalog();
				String name = bList.get(i).getCourseCatalogName();
				// The catalog id is sent under the key "categoryId", with the catalog name under
				// "name".
				intent.putExtra("categoryId", catalogId);
				intent.putExtra("name", name);
				context.startActivity(intent);
				break;

			default:
				break;
			}
		}

	}

	static class Viewholder {
		ImageView imgViewTitle;
		TextView author_name, course_name, tv_chayi, tv_move_time, tv_taolun,
				tv_eye, tv_heart;
		RelativeLayout cours_detail;

		public Viewholder(View view) {
			tv_move_time = (TextView) view
					.findViewById(R.id.tv_course_move_time);
			course_name = (TextView) view.findViewById(R.id.tv_course_name);
			author_name = (TextView) view.findViewById(R.id.tv_author_name);
			// Padding of 10 pixels between each counter's compound drawable and its text.
			author_name.setCompoundDrawablePadding(10);
			tv_heart = (TextView) view.findViewById(R.id.tv_course_heart);
			tv_heart.setCompoundDrawablePadding(10);
			tv_eye = (TextView) view.findViewById(R.id.tv_course_eye);
			tv_eye.setCompoundDrawablePadding(10);
			tv_taolun = (TextView) view.findViewById(R.id.tv_course_taolun);
			tv_taolun.setCompoundDrawablePadding(10);
			tv_chayi = (TextView) view.findViewById(R.id.tv_course_chayi);
			tv_chayi.setCompoundDrawablePadding(10);
			imgViewTitle = (ImageView) view.findViewById(R.id.img_title_head);

		}

	}

	/**
	 * Replaces the reference, so later changes to the passed list show after the next refresh;
	 * passing null shows no rows.
	 */
	public void updateList(List<CourseDetailEntity> list) {
		bList = list;
		notifyDataSetChanged();
	}

}
