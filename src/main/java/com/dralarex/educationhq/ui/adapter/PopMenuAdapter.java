/*
 * ArrayAdapter for pop-up menu entries that shows each PopMenuItem's string resource as its text.
 * Items come in through the inherited ArrayAdapter methods such as add, and getItem returns the
 * PopMenuItem at that position.
 */
package com.dralarex.educationhq.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.ui.custom.PopMenuItem;

/**
 * 弹出菜单的各项，显示每项字符串资源的文字
 */
public class PopMenuAdapter extends ArrayAdapter<PopMenuItem> {

	public PopMenuAdapter(Context context) {
		// Resource id 0 is passed because getView below inflates its own row layout.
		super(context, 0);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView menu_name;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_pop_menu_list, null);
			menu_name = (TextView) convertView.findViewById(R.id.menu_name);
			convertView.setTag(menu_name);
		} else {
			menu_name = (TextView) convertView.getTag();
		}
		menu_name.setText(getItem(position).getResId());
		return convertView;
	}
}
