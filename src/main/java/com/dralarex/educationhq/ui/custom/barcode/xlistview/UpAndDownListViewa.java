package com.dralarex.educationhq.ui.custom.barcode.xlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * XListView variant used by 我的培训 and 我的收藏.
 */
public class UpAndDownListViewa extends XListView {

	public UpAndDownListViewa(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface IXListViewListener extends XListView.IXListViewListener {
	}
}
