/*
 * Runs a keyword search over courses, optionally limited to the catalog passed in the "catalogId"
 * extra, and shows the matches in a pull-to-refresh list. Tapping the title bar's right button
 * starts a search from offset 0. Pull-to-refresh repeats it, and load-more appends the next page.
 * Every response goes through one callback that replaces or extends mListData, pushes it to the
 * adapter and switches between the result list and the empty-state panel. Tapping a row opens
 * CourseDetailActivity. Touching outside a focused EditText hides the soft keyboard.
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
import com.dralarex.educationhq.controller.FoundController;
import com.dralarex.educationhq.entity.CourseDetailEntity;
import com.dralarex.educationhq.entity.FoundSearchEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.ui.adapter.FoundTwoChildDetailAdapter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FoundSearchActivity extends BaseActivity {

	private EditText tv_found_search;
	private RelativeLayout fragment_found_search;
	private XListView lv_found_search_list;
	private RelativeLayout fragment_found_search_null;
	private TextView txtNull;

	/**
	 * Last submitted keyword with all spaces removed; refresh and load-more reuse it, so they keep
	 * asking for the same search.
	 */
	private String searchStr;
	private FoundController controller;
	/**
	 * Backing list the adapter is fed from; item clicks index into it, so it must stay in step
	 * with what the adapter shows.
	 */
	private List<CourseDetailEntity> mListData;
	private FoundTwoChildDetailAdapter adapter;
	private FoundSearchEntity course_entity;
	private ImageView iv_del;
	private RelativeLayout rl_title_bar_right;
	private RelativeLayout rl_title_bar_left;

	/**
	 * Stays -1 when the launching intent carries no "catalogId"; it is passed unchanged to every
	 * request.
	 */
	private long catalogId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_found_search_main);
		initUi();
		// initUi must run first: it builds the adapter that the callbacks update.
		initData();
	}

	@Override
	void initUi() {
		initLoadingDialog(null, null);
		tv_found_search = (EditText) findViewById(R.id.tv_found_search);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		iv_del.setOnClickListener(this);

		rl_title_bar_right = (RelativeLayout) findViewById(R.id.rl_title_bar_right);
		rl_title_bar_right.setOnClickListener(this);

		rl_title_bar_left = (RelativeLayout) findViewById(R.id.rl_title_bar_left);
		rl_title_bar_left.setOnClickListener(this);

		fragment_found_search_null = (RelativeLayout) findViewById(R.id.fragment_found_search_null);
		txtNull = (TextView) findViewById(R.id.txtNull);

		fragment_found_search = (RelativeLayout) findViewById(R.id.fragment_found_search);
		lv_found_search_list = (XListView) findViewById(R.id.lv_found_search_list);
		lv_found_search_list = (XListView) findViewById(R.id.lv_found_search_list);
		// Load-more starts off and is only enabled once a response reports a page that is not the
		// last.
		lv_found_search_list.setPullLoadEnable(false);
		lv_found_search_list.setPullRefreshEnable(true);
		adapter = new FoundTwoChildDetailAdapter(mContext);
		lv_found_search_list.setAdapter(adapter);
		lv_found_search_list.setXListViewListener(ixListener);
		lv_found_search_list.setOnItemClickListener(itemListener);
	}

	@Override
	void initData() {
		controller = FoundController.getInstance();
		mListData = new ArrayList<CourseDetailEntity>();
		if (getIntent() != null) {
			catalogId = getIntent().getLongExtra("catalogId", -1);
		}
	}

	private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getFoundChildCourse(0, searchStr);
		}

		@Override
		public void onLoadMore() {
			if (adapter != null) {
				// The adapter's row count is the start offset: with 20 rows shown, the next
				// request starts at 20 and its rows are appended.
				getFoundChildCourse(adapter.getCount(), searchStr);
			} else {
				getFoundChildCourse(0, searchStr);
			}
		}
	};

	/**
	 * startCount 0 means a fresh search whose results replace the list; any other value appends.
	 * keyword is also used in the adapter update and the empty-state message.
	 */
	private void getFoundChildCourse(final int startCount, final String keyword) {
		showLoadingDialog();
		controller.getFoundCourseBy(keyword, startCount, catalogId, -1,
				new SimpleCallback() {

					@Override
					public void onCallback(Object data) {
						dismissLoadingDialog();
						// A null response leaves the current rows untouched and only shows a
						// network error toast.
						if (data == null) {
							ToastUtil
									.showLongToast(mContext,
											R.string.tip_network_or_service_error);
						} else if (data instanceof JsonResultEntity) {
							// A JsonResultEntity response empties the list, whatever the offset.
							course_entity = null;
							mListData.clear();
							adapter.updateData(mListData, keyword);
						} else {
							course_entity = (FoundSearchEntity) data;
							if (course_entity.getPage() != null) {
								// The page flag alone decides whether load-more stays available
								// for the next pull.
								if (course_entity.getPage().isLastPage()) {
									lv_found_search_list.setPullLoadEnable(false);
								} else {
									lv_found_search_list.setPullLoadEnable(true);
								}
							}
							if (course_entity.getPage() != null
									&& course_entity.getPage().getElements() != null
									&& course_entity.getPage().getElements()
											.size() > 0) {
								if (startCount == 0) {
									mListData.clear();
									mListData.addAll(course_entity.getPage()
											.getElements());
									adapter.updateData(mListData, keyword);
								} else {
									mListData.addAll(course_entity.getPage()
											.getElements());
									adapter.updateData(mListData, keyword);
								}
							} else {
								// An empty first page clears the data. An empty later page leaves
								// the rows already loaded in place.
								if (startCount == 0) {
									mListData.clear();
									adapter.updateData(mListData, keyword);
								}
							}
						}
						// This runs after every outcome, including errors, so the pull
						// indicators stop and the empty-state panel follows the adapter's row count.
						lv_found_search_list.stopRefresh();
						lv_found_search_list.stopLoadMore();
						fragment_found_search
								.setVisibility(adapter.getCount() == 0 ? View.GONE
										: View.VISIBLE);
						fragment_found_search_null
								.setVisibility(adapter.getCount() == 0 ? View.VISIBLE
										: View.GONE);
						// Message for the empty-state panel, with the searched keyword quoted
						// inside it.
						txtNull.setText("抱歉，未找到\"" + keyword + "\"相关内容");
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_bar_left:
			finish();
			break;
		case R.id.rl_title_bar_right:
			// Spaces are stripped before the emptiness check, so input made only of spaces is
			// rejected with a prompt and no request is sent.
			searchStr = tv_found_search.getText().toString().replace(" ", "");
			if (TextUtils.isEmpty(searchStr)) {
				ToastUtil.showLongToast(mContext, "请输入搜索内容");
			} else {
				getFoundChildCourse(0, searchStr);
			}
			break;
		case R.id.iv_del:
			tv_found_search.setText("");
			break;
		default:
			break;
		}
	}

	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(mContext, CourseDetailActivity.class);
			// The clicked position is shifted down by one to index mListData, so position 1 opens
			// element 0.
			intent.putExtra("courseId", mListData.get(position-1).getId());
			startActivity(intent);
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a finger-down can hide the keyboard; the event is then dispatched normally so the
		// tapped view still gets it.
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
		} else {
			return onTouchEvent(ev);
		}
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * on-screen box. Example: a field at (40,100) sized 200×50 spans x 40–240 and y 100–150, so a
	 * touch at (300,120) gives true. The comparisons are strict, so a touch exactly on an edge
	 * also counts as outside. Any other focused view, or none, gives false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

}
