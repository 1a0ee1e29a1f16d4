package com.dralarex.educationhq.ui.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dralarex.educationhq.R;

/**
 * 右上角弹出菜单: shows content, closes on a touch outside.
 */
public class MenuPopWindows extends PopupWindow {

	public MenuPopWindows(Context context, View content) {
		super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
	}
}
