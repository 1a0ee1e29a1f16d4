/*
 * Shows the sub-catalogs of the catalog whose id arrives in the "parentId" extra, with the title
 * taken from the "name" extra. A header image sits above the list. One request loads the catalog's
 * banner into that header and fills the list with its children. The title bar's right button opens
 * FoundSearchActivity limited to this catalog.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.FoundController;
import com.dralarex.educationhq.entity.FoundTwoClaListEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.ui.adapter.FoundTwoClaAdapter;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.ToastUtil;

public class FoundTwoClaActivity extends BaseActivity {
	private ListView list_cla;
	private ImageView iv_top;
	private long parentId;
	private TextView tv_main_title;

	private FoundTwoClaListEntity entity;
	private FoundTwoClaAdapter adapter;
	private FoundController controller;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found_two_cla);
		initUi();
		// initData writes into tv_main_title, so initUi must have found the views first.
		initData();
	}

	@Override
	void initUi() {
		initLoadingDialog(null, null);
		initTitleBarImg(R.string.app_name, R.drawable.ico_seatch_sel);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
		list_cla = (ListView) findViewById(R.id.list_cla);
		// The header is added before setAdapter, as ListView requires on older platform versions.
		initHeader();
		adapter = new FoundTwoClaAdapter(mContext);
		list_cla.setAdapter(adapter);
	}

	private void initHeader() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_found_two_cla_header, null);
		iv_top = (ImageView) view.findViewById(R.id.iv_top);
		list_cla.addHeaderView(view);
	}

	@Override
	void initData() {
		controller = FoundController.getInstance();
		title = getIntent().getStringExtra("name");
		tv_main_title.setText(title);
		parentId = getIntent().getLongExtra("parentId", -1);
		// A missing "parentId" yields -1, and then no request is made and the list stays empty.
		if (parentId >= 0) {
			getFoundTwoCla();
		}
	}

	private void getFoundTwoCla() {
		showLoadingDialog();
		controller.getFoundTwoCla(parentId, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				if (data == null) {
					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);
				} else if (data instanceof JsonResultEntity) {
					// An error entity's own message is shown as a toast, and the list and header
					// keep their state.
					ToastUtil.showLongToast(mContext, ((JsonResultEntity) data)
							.getMessage().toString());
				} else {
					entity = (FoundTwoClaListEntity) data;
					// default_banner serves as the placeholder image for the header banner.
					AsyncImageLoaderImpl.loadImage(iv_top, entity.getCatalog()
							.getImageUrl(), R.drawable.default_banner);
					adapter.updateData(entity.getChildrenCatalogList());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_bar_right:
			Intent intent = new Intent(mContext, FoundSearchActivity.class);
			// Passes this catalog's id on, so the search is limited to it.
			intent.putExtra("catalogId", parentId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
