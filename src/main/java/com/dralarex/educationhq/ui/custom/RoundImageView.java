package com.dralarex.educationhq.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片 (note author head): a CircleImageView without border.
 */
public class RoundImageView extends CircleImageView {

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
