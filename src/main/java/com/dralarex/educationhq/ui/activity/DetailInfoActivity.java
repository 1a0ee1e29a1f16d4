/*
 * Screen that shows the text passed in the "content" intent extra under a fixed title bar.
 */
package com.dralarex.educationhq.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dralarex.educationhq.R;

/**
 * 活动详情：显示 "content" 参数里的活动介绍全文
 */
public class DetailInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initUi and initData, since both look up views in it.
		setContentView(R.layout.activity_info_detail);
		initUi();
		initData();
	}

	@Override
	void initUi() {
		initTitleBar("活动详情", -1);
	}

	@Override
	void initData() {
		TextView activity_info = (TextView) findViewById(R.id.activity_info);
		activity_info.setText(getIntent().getStringExtra("content"));
	}

	@Override
	public void onClick(View v) {
	}
}
