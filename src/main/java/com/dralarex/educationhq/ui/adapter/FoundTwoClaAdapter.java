/*
 * Shows a flat list of category entities two to a row. getCount halves the list size, rounding up.
 * getView fills the left cell from index position*2 and the right cell from position*2+1. The
 * right cell is made invisible when there is no entity for it, which happens on the last row of an
 * odd-length list. Each cell stores its flat list index as a view tag, and the click listener
 * reads that tag back to open the detail screen for that entity. No rows show until updateData
 * supplies a list.
 */
package com.dralarex.educationhq.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.FoundTwoClaEntity;
import com.dralarex.educationhq.ui.activity.FoundTwoClaDetailActivity;

import java.util.List;

public class FoundTwoClaAdapter extends BaseAdapter {
	private Context context;
	private List<FoundTwoClaEntity> list;

	public FoundTwoClaAdapter(Context context) {
		super();
		this.context = context;
	}

	public void updateData(List<FoundTwoClaEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (list != null) {
			// An even size splits exactly, and an odd size needs one extra row for the leftover
			// entity: 4 entities give 2 rows, 5 give 5/2+1 = 3.
			if (list.size() % 2 == 0) {
				return list.size() / 2;
			}
			return list.size() / 2 + 1;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_found_two_cla, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Row position p covers list indexes 2p and 2p+1, so row 2 shows indexes 4 and 5.
		FoundTwoClaEntity two1 = list.get(position * 2);
		viewHolder.title1
				.setText(two1.getName() + "[" + two1.getCourseNum() + "]");
		// The tag holds the flat list index, not the row position, so the listener can look up the
		// entity directly.
		viewHolder.rl1.setTag(position * 2);
		viewHolder.rl1.setOnClickListener(new Listener());

		// On a 5-entity list, row 2 checks whether 5 < 5, which is false, so only the left cell is
		// filled.
		if ((position * 2 + 1) < list.size()) {
			FoundTwoClaEntity two2 = list.get(position * 2 + 1);
			viewHolder.rl2.setVisibility(View.VISIBLE);
			viewHolder.rl2.setTag(position * 2 + 1);
			viewHolder.title2.setText(two2.getName() + "[" + two2.getCourseNum()
					+ "]");
			viewHolder.rl2.setOnClickListener(new Listener());
		} else {
			viewHolder.rl2.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class Listener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Both cells share one branch because the tag, not the view id, identifies which
			// entity was tapped.
			switch (v.getId()) {
			case R.id.rl1:
			case R.id.rl2:
				Intent intent = new Intent(context,
						FoundTwoClaDetailActivity.class);
				// The tag was boxed from an int in getView, so the cast back to Integer gives the
				// list index.
				intent.putExtra("name",
						list.get((Integer) v.getTag()).getName());
				intent.putExtra("categoryId",
						list.get((Integer) v.getTag()).getId());
				context.startActivity(intent);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Caches the four child lookups on the row view, so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		RelativeLayout rl1;
		TextView title1;
		RelativeLayout rl2;
		TextView title2;

		public ViewHolder(View view) {
			rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
			title1 = (TextView) view.findViewById(R.id.title1);
			rl2 = (RelativeLayout) view.findViewById(R.id.rl2);
			title2 = (TextView) view.findViewById(R.id.title2);
		}
	}
}
