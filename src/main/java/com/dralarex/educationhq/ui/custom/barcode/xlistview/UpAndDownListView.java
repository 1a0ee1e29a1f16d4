package com.dralarex.educationhq.ui.custom.barcode.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dralarex.educationhq.R;

/**
 * XListView whose header can also show the last refresh time.
 */
public class UpAndDownListView extends XListView {

	public UpAndDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 显示上次刷新时间, e.g. "刚刚" */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
		mHeaderTime.setVisibility(View.VISIBLE);
	}

	public interface IXListViewListener extends XListView.IXListViewListener {
	}
}
