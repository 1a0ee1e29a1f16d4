/*
 * Shows the top-level course categories in a list loaded from FoundController, with a search
 * button in the title bar. initData sends the request as soon as the views exist. The callback
 * stores the result in entity and fills the adapter. onItemClick later reads the same entity to
 * open FoundTwoClaActivity with the chosen category's name and its id as "parentId". The title
 * bar's right area opens FoundSearchActivity.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.FoundController;
import com.dralarex.educationhq.entity.FoundFirClaListEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.ui.adapter.FoundFirClaAdapter;
import com.dralarex.educationhq.util.ToastUtil;

/**
 * 第一级课程分类列表
 */
public class FoundFirstClaActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView list_cla;

	private FoundFirClaAdapter adapter;

	/**
	 * Set only after a successful load. Item clicks index into its list, whose rows match the
	 * adapter's because the adapter was filled from this same list.
	 */
	private FoundFirClaListEntity entity;

	private FoundController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found_first_cla);
		initUi();
		initData();
	}

	@Override
	void initUi() {
		// The loading dialog is set up here because initData shows it right after initUi returns.
		initLoadingDialog(null, null);
		initTitleBarImg(R.string.course_cla, R.drawable.ico_seatch_sel);
		findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
		list_cla = (ListView) findViewById(R.id.list_cla);
		adapter = new FoundFirClaAdapter(mContext);
		list_cla.setAdapter(adapter);
		list_cla.setOnItemClickListener(this);
	}

	@Override
	void initData() {
		controller = FoundController.getInstance();
		showLoadingDialog();
		controller.getFoundFirCla(new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				// A null result means a network or service error. A JsonResultEntity carries a
				// server message to show. Any other result is taken as the category list.
				if (data == null) {
					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);
				} else if (data instanceof JsonResultEntity) {
					ToastUtil.showLongToast(mContext, ((JsonResultEntity)data).getMessage().toString());
				} else {
					entity = (FoundFirClaListEntity) data;
					adapter.updateData(entity.getCourseCatalogList());
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_bar_right:
			Intent intent = new Intent(mContext, FoundSearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mContext, FoundTwoClaActivity.class);
		// The clicked position indexes the list that was passed to updateData, so row and category
		// line up.
		intent.putExtra("name", entity.getCourseCatalogList().get(position).getName());
		intent.putExtra("parentId", entity.getCourseCatalogList().get(position).getId());
		startActivity(intent);
	}
}
