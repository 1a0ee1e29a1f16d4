/*
 * Shows the signed-in user's course collection as a paged, pull-to-refresh list, lets the user
 * open a course, or enter an edit mode to select entries and delete them. getList requests a page
 * by offset and either replaces or appends to the shared static mDatas, then pushes it to the
 * adapter along with the current edit flag. The title-bar button cycles from 编辑 into 全选, and the
 * bottom bar's buttons delete or cancel. Selected course ids live in the adapter's static
 * courseIds, which onResume, initUi, delList and the cancel path all clear.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.MyController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.MySeeHistoryDeleEntity;
import com.dralarex.educationhq.entity.MyShoucangListEntity;
import com.dralarex.educationhq.entity.MyShoucangPageEntity;
import com.dralarex.educationhq.entity.MyShowcangEntity;
import com.dralarex.educationhq.ui.adapter.MyShouCangListAdapter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.UpAndDownListViewa;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyShouCangActivity extends BaseActivity implements
		UpAndDownListViewa.IXListViewListener {
	private ImageView iv_title_bar_left;
	private TextView tv_main_title;
	private TextView tv_title_bar_right;
	RelativeLayout rl_title_bar_right;
	private UpAndDownListViewa listView;
	MyShouCangListAdapter mShouCangAdapter;
	/**
	 * Static, so the contents outlive this activity instance and are shared with anything else
	 * reading this field; getList keeps it equal to all pages loaded so far.
	 */
	public static List<MyShowcangEntity> mDatas = new ArrayList<MyShowcangEntity>();
	/**
	 * Offset for the next page, always set to mDatas.size() after a non-empty page, e.g. 20 after
	 * loading 20 items.
	 */
	private long startIndex = 0;
	/**
	 * Cleared once the server marks a page as the last one, after which onLoadMore only shows the
	 * end toast.
	 */
	private boolean isHasNext = true;
	Boolean isEditMode = false;
	LinearLayout line_down;
	Button btn_yes;
	Button btn_no;
	public static Boolean isonclik = false;
	Boolean isCheck = true;
	int aa = 1;

	MyController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshoucang);
		controller = MyController.getInstance();
		initLoadingDialog("", "");
		showLoadingDialog();
		initUi();
		getList(0);

	}

	/**
	 * Sends the currently selected course ids for removal. The callback clears courseIds whatever
	 * the outcome, and only a successful result reloads page 0 so the list shows the deletion.
	 */
	public void delList() {
		controller.removeMyCollection((int) ConfigDao.getInstance().getUserId(),
				MyShouCangListAdapter.courseIds, new SimpleCallback() {

					@Override
					public void onCallback(Object data) {
						isCheck = !isCheck;

						MyShouCangListAdapter.courseIds.clear();

						if (data == null) {
							ToastUtil.showLongToast(MyShouCangActivity.this,
									R.string.tip_network_or_service_error);
							return;
						} else if (data instanceof JsonResultEntity) {
							JsonResultEntity res = (JsonResultEntity) data;
							ToastUtil.showLongToast(MyShouCangActivity.this,
									res.getMessage().toString());
							return;
						} else {
							MySeeHistoryDeleEntity md = (MySeeHistoryDeleEntity) data;
							showLoadingDialog();
							getList(0);

							Toast.makeText(MyShouCangActivity.this,
									md.getMsg(), Toast.LENGTH_LONG).show();

						}

					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		MyShouCangListAdapter.courseIds.clear();

		getList(0);
	}

	/**
	 * index is an item offset, not a page number. At 0 the response replaces mDatas, otherwise it
	 * is appended. An empty page at 0 empties the list and hides the bottom bar, while an empty
	 * later page shows the bar. Either way the title-bar button is hidden whenever mDatas ends up
	 * empty.
	 */
	public void getList(final int index) {
		controller.getCourseCollectionList((int) ConfigDao.getInstance()
				.getUserId(), index, MyController.PAGE_SIZE, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				if (data == null) {
					ToastUtil.showLongToast(MyShouCangActivity.this,
							R.string.tip_network_or_service_error);
					return;
				} else if (data instanceof JsonResultEntity) {
					JsonResultEntity res = (JsonResultEntity) data;
					ToastUtil.showLongToast(MyShouCangActivity.this,
							res.getMessage().toString());

				} else {
					MyShoucangPageEntity pageEntity = (MyShoucangPageEntity) data;

					MyShoucangListEntity listEntity = pageEntity.getPage();
					List<MyShowcangEntity> list = listEntity.getList();
					if (list == null || list.size() == 0) {

						if (index == 0) {
							mDatas.clear();
							mShouCangAdapter.setListData(mDatas, isEditMode);
							line_down.setVisibility(View.GONE);
						} else {
							line_down.setVisibility(View.VISIBLE);
							Toast.makeText(MyShouCangActivity.this, "加载完毕",
									Toast.LENGTH_SHORT).show();
						}

						// Shown for every empty page, so an empty page past offset 0 also shows
						// the toast from the branch above.
						Toast.makeText(MyShouCangActivity.this, "加载完毕",
								Toast.LENGTH_SHORT).show();

					} else {
						if (index == 0) {
							mDatas.clear();

							mDatas.addAll(list);
						} else {
							mDatas.addAll(list);
						}

						startIndex = mDatas.size();
						// The adapter and isHasNext both derive from isLastPage, so the load-more
						// footer and onLoadMore agree on whether more data exists.
						mShouCangAdapter.setNext(!listEntity.isLastPage());
						isHasNext = listEntity.isLastPage() ? false : true;

						mShouCangAdapter.setListData(mDatas, isEditMode);

					}
				}
				if (mDatas.size() == 0) {

					tv_title_bar_right.setVisibility(View.GONE);
				} else {
					tv_title_bar_right.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Same flow as getList, but hands the data to the adapter through setListData1 with an extra
	 * argument of 1.
	 */
	public void getList1(final int index) {
		controller.getCourseCollectionList((int) ConfigDao.getInstance()
				.getUserId(), index, MyController.PAGE_SIZE, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {

				dismissLoadingDialog();
				if (data == null) {
					ToastUtil.showLongToast(MyShouCangActivity.this,
							R.string.tip_network_or_service_error);
					return;
				} else if (data instanceof JsonResultEntity) {
					JsonResultEntity res = (JsonResultEntity) data;
					ToastUtil.showLongToast(MyShouCangActivity.this,
							res.getMessage().toString());

				} else {
					MyShoucangPageEntity pageEntity = (MyShoucangPageEntity) data;

					MyShoucangListEntity listEntity = pageEntity.getPage();
					List<MyShowcangEntity> list = listEntity.getList();
					if (list == null || list.size() == 0) {
						if (index == 0) {

							mDatas.clear();

							mShouCangAdapter.setListData1(mDatas, isEditMode, 1);
							line_down.setVisibility(View.GONE);
						} else {
							line_down.setVisibility(View.VISIBLE);
							Toast.makeText(MyShouCangActivity.this, "加载完毕",
									Toast.LENGTH_SHORT).show();

						}

						Toast.makeText(MyShouCangActivity.this, "加载完毕",
								Toast.LENGTH_SHORT).show();

					} else {
						if (index == 0) {
							mDatas.clear();

							mDatas.addAll(list);
						} else {
							mDatas.addAll(list);
						}

						startIndex = mDatas.size();
						mShouCangAdapter.setNext(!listEntity.isLastPage());
						isHasNext = listEntity.isLastPage() ? false : true;
						mShouCangAdapter.setListData1(mDatas, isEditMode, 1);

					}
				}
				if (mDatas.size() == 0) {

					tv_title_bar_right.setVisibility(View.GONE);
				} else {
					tv_title_bar_right.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	void initUi() {
		line_down = (LinearLayout) findViewById(R.id.line_down);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		btn_no = (Button) findViewById(R.id.btn_no);
		tv_title_bar_right = (TextView) findViewById(R.id.tv_title_bar_right);
		rl_title_bar_right = (RelativeLayout) findViewById(R.id.rl_title_bar_right);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		iv_title_bar_left = (ImageView) findViewById(R.id.iv_title_bar_left);
		listView = (UpAndDownListViewa) findViewById(R.id.info_list);
		tv_main_title.setText("我的收藏");
		rl_title_bar_right.setVisibility(View.VISIBLE);
		tv_title_bar_right.setVisibility(View.VISIBLE);
		tv_title_bar_right.setText("编辑");
		iv_title_bar_left.setOnClickListener(this);
		tv_title_bar_right.setOnClickListener(this);
		mShouCangAdapter = new MyShouCangListAdapter(this);
		listView.setAdapter(mShouCangAdapter);

		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		btn_yes.setOnClickListener(this);

		btn_no.setOnClickListener(this);
		// Taps open the course only while the label reads 編辑-free mode, i.e. equals 编辑. The
		// position is shifted down by one before indexing mDatas, so position 1 maps to mDatas[0].
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				if (tv_title_bar_right.getText().equals("编辑")) {
					Intent intent = new Intent();
					intent.setClass(MyShouCangActivity.this,
							CourseDetailActivity.class);
					intent.putExtra("courseId", mDatas.get(arg2 - 1)
							.getCourseId());
					startActivity(intent);
				}

			}
		});
		MyShouCangListAdapter.courseIds.clear();
	}

	@Override
	void initData() {
		initLoadingDialog(null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_left:
			this.finish();
			break;
		case R.id.tv_title_bar_right:

			// The first press relabels the button to 全选 and reloads so rows redraw in edit mode.
			// Later presses toggle select-all: with 3 items and 3 checked, all are unchecked and
			// the ids cleared, and with 3 items and 2 checked, all three are checked and their ids
			// added.
			if (tv_title_bar_right.getText().equals("编辑")) {
				tv_title_bar_right.setText("全选");
				isonclik = false;
				isEditMode = true;
				getList(0);
			} else if (tv_title_bar_right.getText().equals("全选")) {
				isonclik = false;
				isEditMode = true;
				if (mDatas.size() == 0) {
					line_down.setVisibility(View.GONE);
					getList(0);
				} else {

					line_down.setVisibility(View.VISIBLE);

					System.out.println("oooo" + getSelectItemNum() + "mDatas.size()"
							+ mDatas.size());
					// all already selected: toggle to none, otherwise select all
					if (mDatas.size() == getSelectItemNum()) {
						for (int i = 0; i < mDatas.size(); i++) {
							mDatas.get(i).setIsoncheck(false);
						}
						MyShouCangListAdapter.courseIds.clear();

					} else {
						for (int i = 0; i < mDatas.size(); i++) {
							mDatas.get(i).setIsoncheck(true);
							MyShouCangListAdapter.courseIds
									.add((int) mDatas.get(i).getCourseId());
						}
					}
					mShouCangAdapter.setListData(mDatas, isEditMode);
				}

			}

			// Reached after either label branch, so the bottom bar is made visible even when the
			// branch above just hid it for an empty list.
			line_down.setVisibility(View.VISIBLE);

			break;
		case R.id.btn_yes:
			// Deleting with nothing selected only warns. Otherwise the dialog stays up until a
			// getList callback dismisses it.
			if (MyShouCangListAdapter.courseIds.size() == 0) {
				Toast.makeText(MyShouCangActivity.this, "你还没有选择要删除哪项", Toast.LENGTH_SHORT).show();
			} else {
				showLoadingDialog();
				delList();
				getList(0);
			}

			break;
		case R.id.btn_no:
			// Toggled rather than set to false, so this only leaves edit mode when isEditMode was true.
			isEditMode = !isEditMode;
			MyShouCangListAdapter.courseIds.clear();

			line_down.setVisibility(View.GONE);
			tv_title_bar_right.setText("编辑");
			getList(0);

			break;
		}

	}

	/**
	 * Counts entries whose check flag is set. The select-all toggle compares this with
	 * mDatas.size().
	 */
	public int getSelectItemNum() {
		int selectNum = 0;
		for (MyShowcangEntity item : mDatas) {
			if (item.isIsoncheck())
				selectNum++;
		}
		return selectNum;
	}

	/**
	 * Ends the list's refresh and load-more indicators right after the request is issued, without
	 * waiting for its callback.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		getList(0);

		onLoad();

	}

	@Override
	public void onLoadMore() {
		showLoadingDialog();
		if (isHasNext) {
			// Continues from the current item count, e.g. after 20 loaded items it requests offset
			// 20.
			getList((int) startIndex);

		} else {
			dismissLoadingDialog();
			Toast.makeText(MyShouCangActivity.this, "加载完毕",
					Toast.LENGTH_SHORT).show();

		}

		onLoad();
	}

}
