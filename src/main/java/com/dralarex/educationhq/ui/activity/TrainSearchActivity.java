/*
 * Searches training courses by keyword and shows the results in a pull-to-refresh list. A
 * title-bar tap reads the typed text, and searchTrainCourses asks the shared TrainController for
 * one page. Its callback replaces or extends mListData, passes it to the adapter, and switches
 * between the result panel and the not-found panel. Refresh and load-more reuse the last keyword
 * in searchStr, and load-more uses the adapter's current count as the offset. Tapping a row opens
 * the grade detail screen, and touching outside a focused text field hides the keyboard.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.TrainController;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.TrainCourseItemEntity;
import com.dralarex.educationhq.entity.TrainCourseListEntity;
import com.dralarex.educationhq.ui.adapter.TrainCourseAdapter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainSearchActivity extends BaseActivity {
	private EditText tv_found_search;
	private ImageView iv_del;
	private RelativeLayout rl_title_bar_left, rl_title_bar_right;
	private RelativeLayout fragment_found_search_null, fragment_found_search;
	private XListView lv_found_search_list;
	private TextView txtNull;

	private TrainController controller;
	private TrainCourseAdapter adapter;
	/**
	 * Course type filter sent with every search; it stays -1 when the starting intent carries no
	 * trainTypeId extra.
	 */
	private long trainTypeId = -1;
	/**
	 * Last keyword accepted by onClick, with its spaces removed; refresh and load-more search with
	 * it again.
	 */
	private String searchStr;
	/**
	 * Backing rows for the adapter. The same list instance is cleared or appended to and handed
	 * back to the adapter after each response, and row clicks index into it.
	 */
	private List<TrainCourseItemEntity> mListData;
	private TrainCourseListEntity course_entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_found_search_main);
		initUi();
		initData();
	}

	@Override
	void initUi() {
		this.initLoadingDialog(null, null);
		tv_found_search = (EditText) findViewById(R.id.tv_found_search);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		iv_del.setOnClickListener(this);
		rl_title_bar_right = (RelativeLayout) this.findViewById(R.id.rl_title_bar_right);
		rl_title_bar_right.setOnClickListener(this);
		rl_title_bar_left = (RelativeLayout) this.findViewById(R.id.rl_title_bar_left);
		rl_title_bar_left.setOnClickListener(this);

		fragment_found_search_null = (RelativeLayout) findViewById(R.id.fragment_found_search_null);
		txtNull = (TextView) findViewById(R.id.txtNull);
		fragment_found_search = (RelativeLayout) findViewById(R.id.fragment_found_search);
		lv_found_search_list = (XListView) findViewById(R.id.lv_found_search_list);
		lv_found_search_list = (XListView) findViewById(R.id.lv_found_search_list);
		// Load-more stays off until a response reports a page that is not the last one.
		lv_found_search_list.setPullLoadEnable(false);
		lv_found_search_list.setPullRefreshEnable(true);
		adapter = new TrainCourseAdapter(mContext);
		lv_found_search_list.setAdapter(adapter);
		lv_found_search_list.setXListViewListener(ixListener);
		lv_found_search_list.setOnItemClickListener(itemListener);
	}

	@Override
	void initData() {
		controller = TrainController.getInstance();
		mListData = new ArrayList<TrainCourseItemEntity>();
		if (this.getIntent() != null) {
			trainTypeId = this.getIntent().getLongExtra("trainTypeId", -1);
		}
	}

	/**
	 * Offset 0 starts a fresh result set that replaces the rows, and any other offset appends the
	 * returned page. For example, with 20 rows shown a load-more asks for offset 20 and adds the
	 * next page after them.
	 */
	private void searchTrainCourses(final int offset, final String keyword) {
		this.showLoadingDialog();
		controller.getTrainList(offset, trainTypeId, -1, keyword, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				// A null result leaves the current rows as they are and only shows an error toast.
				if (data == null) {
					ToastUtil.showLongToast(mContext, R.string.tip_network_or_service_error);
				} else {
					// A JsonResultEntity reply counts as no results, so the rows are cleared
					// whatever the offset.
					if (data instanceof JsonResultEntity) {
						course_entity = null;
						mListData.clear();
						adapter.updateData(mListData, keyword);
					} else {
						course_entity = (TrainCourseListEntity) data;
						// Load-more is turned on only when the page says more pages follow; a
						// response without page info keeps the previous setting.
						if (course_entity.getPage() != null) {
							if (course_entity.getPage().isLastPage()) {
								lv_found_search_list.setPullLoadEnable(false);
							} else {
								lv_found_search_list.setPullLoadEnable(true);
							}
						}
						if (course_entity.getPage() != null
								&& course_entity.getPage().getElements() != null
								&& course_entity.getPage().getElements().size() > 0) {
							if (offset == 0) {
								mListData.clear();
								mListData.addAll(course_entity.getPage().getElements());
								adapter.updateData(mListData, keyword);
							} else {
								mListData.addAll(course_entity.getPage().getElements());
								adapter.updateData(mListData, keyword);
							}
						} else {
							// An empty page at a later offset adds nothing and keeps the existing
							// rows.
							if (offset == 0) {
								mListData.clear();
								adapter.updateData(mListData, keyword);
							}
						}
					}
				}
				// The pull indicators stop on every outcome. Which panel shows depends only on the
				// adapter count. The not-found text is set each time, even when results exist.
				lv_found_search_list.stopRefresh();
				lv_found_search_list.stopLoadMore();
				fragment_found_search.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
				fragment_found_search_null.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
				txtNull.setText("抱歉，未找到\"" + keyword + "\"相关内容");
			}
		});
	}

	private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			searchTrainCourses(0, searchStr);
		}

		@Override
		public void onLoadMore() {
			if (adapter != null) {
				searchTrainCourses(adapter.getCount(), searchStr);
			} else {
				searchTrainCourses(0, searchStr);
			}
		}
	};

	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(mContext, TrainGradeDetailActivity.class);
			// Row positions run one ahead of mListData indices, so position 1 opens element 0.
			intent.putExtra("trainGradeId", mListData.get(position - 1).getId());
			intent.putExtra("trainGradeName", mListData.get(position - 1).getName());
			startActivity(intent);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_bar_left:
			this.finish();
			break;
		case R.id.rl_title_bar_right:
			// All spaces are stripped, so "java basics" is searched as "javabasics". Input made
			// only of spaces becomes empty and is rejected below without a request.
			searchStr = tv_found_search.getText().toString().replace(" ", "");
			if (TextUtils.isEmpty(searchStr)) {
				ToastUtil.showLongToast(mContext, "请输入搜索内容");
				break;
			}
			searchTrainCourses(0, searchStr);
			break;
		case R.id.iv_del:
			tv_found_search.setText("");
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a press-down decides whether to hide the keyboard, and the event is still
		// dispatched normally afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true when v is an EditText and the touch lies outside its rectangle, built from its
	 * window location plus its width and height. Edges count as outside: a field at left 10 with
	 * width 100 spans 10 to 110, so a touch at x 110 hides the keyboard. Any other focused view,
	 * or none, returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

}
