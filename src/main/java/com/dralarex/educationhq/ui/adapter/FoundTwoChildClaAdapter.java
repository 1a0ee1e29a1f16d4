/*
 * Lays out second-level categories two per row, so row n shows the entries at list indexes 2n and
 * 2n+1, each titled with its name followed by its course count in brackets. Tapping either half
 * passes that entry's list index to the ChildClaCallBack given at construction. What happens next
 * is left to the caller.
 */
package com.dralarex.educationhq.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.FoundTwoClaEntity;

import java.util.List;

/**
 * Second-level categories of the discover page, shown two per row.
 */
public class FoundTwoChildClaAdapter extends BaseAdapter {

	private List<FoundTwoClaEntity> list;

	private Context context;

	private ChildClaCallBack mChildClaCallBack;

	public FoundTwoChildClaAdapter(Context context, ChildClaCallBack mChildClaCallBack) {
		this.context = context;
		this.mChildClaCallBack = mChildClaCallBack;
	}

	public void updateData(List<FoundTwoClaEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Row count is half the list size, rounded up: 5 entries give 5/2+1 = 3 rows, and 4
		// entries give 4/2 = 2 rows.
		return list != null ? (list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1) : 0;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_found_two_cla, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The left entry of row n is at index 2n; for example, row 2 shows entries 4 and 5, titled
		// like "Name[12]".
		FoundTwoClaEntity entity1 = list.get(position * 2);
		holder.title1.setText(entity1.getName() + "[" + entity1.getCourseNum() + "]");
		// The tag holds the list index, not the row position, so the callback receives an index
		// straight into the list.
		holder.rl1.setTag(position * 2);
		holder.rl1.setOnClickListener(new Listener());
		// With an odd-length list, the last row has only a left entry: the right title is
		// blanked and its click dropped, which a recycled row would still hold.
		if (position * 2 + 1 < list.size()) {
			FoundTwoClaEntity entity2 = list.get(position * 2 + 1);
			holder.rl2.setTag(position * 2 + 1);
			holder.title2.setText(entity2.getName() + "[" + entity2.getCourseNum() + "]");
			holder.rl2.setOnClickListener(new Listener());
		} else {
			holder.title2.setText("");
			holder.rl2.setOnClickListener(null);
		}
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout rl1, rl2;
		TextView title1, title2;

		public ViewHolder(View view) {
			rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
			title1 = (TextView) view.findViewById(R.id.title1);
			rl2 = (RelativeLayout) view.findViewById(R.id.rl2);
			title2 = (TextView) view.findViewById(R.id.title2);
		}
	}

	class Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Both halves pass their stored list index; a click from any other view id is ignored.
			switch (v.getId()) {
			case R.id.rl1:
				mChildClaCallBack.callBack((int) v.getTag());
				break;
			case R.id.rl2:
				mChildClaCallBack.callBack((int) v.getTag());
				break;
			}
		}

	}

	/**
	 * Receives the list index of the tapped second-level category.
	 */
	public interface ChildClaCallBack {
		void callBack(int index);
	}
}
