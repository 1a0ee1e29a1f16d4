/*
 * Shows a paged list of the courses the user (id from ConfigDao) has watched, opens a course on
 * tap, and in edit mode lets the user pick rows and delete them. getList asks MyController for one
 * page and either replaces the static mDatas list (offset 0) or appends to it, then passes the
 * list and the edit flag to SeeHistoryListAdapter. A selection is held in two places: the static
 * SeeHistoryListAdapter.courseIds list and each entity's isoncheck flag. The title-bar text ("编辑"
 * or "全选") is the mode switch that onClick and the row click both read. delList sends courseIds to
 * the server and, on success, clears them and reloads from offset 0.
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
import com.dralarex.educationhq.controller.TrainingController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.MySeeHistoryDeleEntity;
import com.dralarex.educationhq.entity.MySeeHistoryEntity;
import com.dralarex.educationhq.entity.MySeeHistoryListEntity;
import com.dralarex.educationhq.entity.MySeeHistoryPageEntity;
import com.dralarex.educationhq.ui.adapter.SeeHistoryListAdapter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.UpAndDownListView;
import com.dralarex.educationhq.util.AppUtils;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MySeeHistoryActivity extends BaseActivity implements UpAndDownListView.IXListViewListener{

	MyController controller;
	Button btn_no;
	Button btn_yes;
	RelativeLayout rl_title_bar_right;
	private TextView tv_title_bar_right;
	private TextView tv_main_title;
	private ImageView iv_title_bar_left;
	private UpAndDownListView listView;
	SeeHistoryListAdapter mHistoryAdapter;
	/**
	 * Static, so all instances share it. It holds every loaded row in display order, and its size
	 * also serves as the next page offset.
	 */
	public static List<MySeeHistoryEntity> mDatas=new ArrayList<MySeeHistoryEntity>();
	/**
	 * Offset for the next page request, set to mDatas.size() after each non-empty page.
	 */
	private long startIndex = 0;
	/**
	 * Cleared when the server marks a page as the last one; onLoadMore then only shows a toast and
	 * sends no request.
	 */
	private boolean isHasNext = true;
	int loadType;
	LinearLayout line_down;
	public static Boolean  isonclik;
	Boolean isEditMode=false;
	Boolean isCheck=true;
	int clickCount=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myseehistory);
		controller = MyController.getInstance();
		initLoadingDialog("", "");
		showLoadingDialog();
		initUi();
		// Offset 0 makes the reply replace mDatas; the callback dismisses the loading dialog shown
		// above.
		getList(0, 1);
	}
	/**
	 * Asks TrainingController for a URL for courseId, with the second argument fixed at 0, and
	 * opens it in WebViewActivity. A JsonResultEntity reply is an error whose message is toasted,
	 * and null means a network or service failure.
	 */
	public void getTrainingURL(long courseId) {
		if (AppUtils.currentNetState(mContext)) {
			showLoadingDialog();
			System.out.println("-----------------------   "+courseId+",0");
			TrainingController.getInstance().getTrainingURL(courseId,0L,
					new SimpleCallback() {

						@Override
						public void onCallback(Object data) {
							dismissLoadingDialog();
							if (data != null) {
								if (data instanceof JsonResultEntity) {
									ToastUtil.showShortToast(mContext,
											((JsonResultEntity) data).getMessage()
													.toString());
								} else {
									// Any non-null reply that is not a JsonResultEntity is taken
									// to be the URL string.
									String url = (String) data;
									Intent intent = new Intent(mContext, WebViewActivity.class);
									intent.putExtra("url", url);
									startActivity(intent);
									
								}
							} else {
								ToastUtil.showShortToast(mContext,
										R.string.tip_network_or_service_error);
							}
						}
					});
		} else {
			ToastUtil.showShortToast(mContext,
					R.string.tip_network_or_service_error);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so the first page is requested again on every
		// return to this screen, and any selection left from an earlier visit is dropped.
		SeeHistoryListAdapter.courseIds.clear();
		getList(0, 0);
	}
	/**
	 *删除已查看的课程 
	 * */
		public void delList() {
			// The user id is narrowed from long to int for the call, and the ids sent are whatever
			// the adapter's static list currently holds.
			controller.deleteCourseViewByIds((int)ConfigDao.getInstance().getUserId(), SeeHistoryListAdapter.courseIds, new SimpleCallback() {
				@Override
				public void onCallback(Object data) {
					isCheck=!isCheck;
					dismissLoadingDialog();
					if(data==null){
						ToastUtil.showLongToast(MySeeHistoryActivity.this, R.string.tip_network_or_service_error);
					}else{
						if(data instanceof JsonResultEntity) {
							JsonResultEntity res = (JsonResultEntity)data;
							ToastUtil.showLongToast(MySeeHistoryActivity.this, res.getMessage().toString());
						}else{
							// The selection is emptied before the reload from offset 0, so the
							// deleted rows' ids do not stay in courseIds.
							SeeHistoryListAdapter.courseIds.clear();
							MySeeHistoryDeleEntity md=(MySeeHistoryDeleEntity) data;
							getList(0, 1);
							Toast.makeText(MySeeHistoryActivity.this, md.getMsg(), Toast.LENGTH_LONG).show();
						}
					}
				}
			});
		}
		
		/**
		 *获取所有已查看的课程列表 
		 * */
		public void getList(final int index, int loadMode) {
			controller.getCourseViewList((int)ConfigDao.getInstance().getUserId(),index, MyController.PAGE_SIZE, new SimpleCallback() {
				@Override
				public void onCallback(Object data) {
					dismissLoadingDialog();
					if(data==null){
						ToastUtil.showLongToast(MySeeHistoryActivity.this, R.string.tip_network_or_service_error);
					}
					else{
						if(data instanceof JsonResultEntity) {
							JsonResultEntity res = (JsonResultEntity)data;
							ToastUtil.showLongToast(MySeeHistoryActivity.this, res.getMessage().toString());
						}else{
							// A successful reply wraps the rows and the last-page flag inside its
							// page entity.
							MySeeHistoryPageEntity pageEntity=(MySeeHistoryPageEntity) data;
							MySeeHistoryListEntity listEntity=pageEntity.getPage();
							List<MySeeHistoryEntity> list=listEntity.getList();
							// An empty page at offset 0 means the history is empty, so the list is
							// cleared and the delete bar hidden. An empty page at a later offset
							// means paging has run past the end.
							if(list==null||list.size()==0){
								if(index==0){
									mDatas.clear();
									mHistoryAdapter.setListData(mDatas, isEditMode);
									line_down.setVisibility(View.GONE);
								}else{
									line_down.setVisibility(View.VISIBLE);
									Toast.makeText(MySeeHistoryActivity.this, "加载完毕", Toast.LENGTH_SHORT).show();
								}
							}else{
								if(index==0){
									mDatas.clear();
									mDatas.addAll(list);
								}else{
									mDatas.addAll(list);
								}
								// For example, if a first page of 10 rows replaces the list,
								// startIndex becomes 10; if a second page of 7 rows is appended,
								// it becomes 17.
								startIndex = mDatas.size();
								mHistoryAdapter.setNext(listEntity.isLastPage()?false:true);
								isHasNext = listEntity.isLastPage()?false:true;
								mHistoryAdapter.setListData(mDatas, isEditMode);
							}
							
							
						}
						// Hides the 编辑 button when there is nothing to edit. This runs after a
						// success or an error reply, but not when the reply is null.
						if(mDatas.size()==0){
							tv_title_bar_right.setVisibility(View.GONE);
						}else{
							tv_title_bar_right.setVisibility(View.VISIBLE);
						}
					}
				}
			});
		}
		@Override
		 void initUi() {
			line_down=(LinearLayout) findViewById(R.id.line_down);
			btn_yes=(Button)findViewById(R.id.btn_yes);
			btn_no=(Button)findViewById(R.id.btn_no);
			rl_title_bar_right=(RelativeLayout) findViewById(R.id.rl_title_bar_right);
			tv_title_bar_right=(TextView) findViewById(R.id.tv_title_bar_right);
			tv_main_title=(TextView) findViewById(R.id.tv_main_title);
			iv_title_bar_left=(ImageView) findViewById(R.id.iv_title_bar_left);
			listView=(UpAndDownListView) findViewById(R.id.info_list);
			rl_title_bar_right.setVisibility(View.VISIBLE);
			tv_title_bar_right.setVisibility(View.VISIBLE);
			tv_title_bar_right.setText("编辑");
			tv_main_title.setText("观看历史");
			iv_title_bar_left.setOnClickListener(this);
			tv_title_bar_right.setOnClickListener(this);
			mHistoryAdapter=new SeeHistoryListAdapter(this);
			listView.setAdapter(mHistoryAdapter);
			//加载更多数据
			listView.setPullRefreshEnable(false);
			listView.setPullLoadEnable(true);
			listView.setXListViewListener(this);
			btn_yes.setOnClickListener(this);
			btn_no.setOnClickListener(this);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					// A row opens its course only outside edit mode, that is, while the title
					// button still reads 编辑.
					if ("编辑".equals(tv_title_bar_right.getText())) {
						// position 0 is the list header
						Intent intent = new Intent(MySeeHistoryActivity.this,CourseDetailActivity.class);
						intent.putExtra("courseId",mDatas.get(arg2 -1).getCourseId());
					    startActivity(intent);
					}
				}
			});
		}

		@Override
		 void initData() {
			initLoadingDialog(null,null);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_title_bar_left:
			finish();
				break;
			case R.id.tv_title_bar_right:
				// The title text holds the mode. Tapping 编辑 enters edit mode and relabels the
				// button 全选; each later tap on 全选 toggles select-all.
				if (tv_title_bar_right.getText().equals("编辑")) {
					tv_title_bar_right.setText("全选");
					isonclik = false; 
					    isEditMode=true;
						getList(0,1);
				} else if (tv_title_bar_right.getText().equals("全选")) {
					isonclik = false;
					isEditMode=true;
					if(mDatas.size()==0){
						line_down.setVisibility(View.GONE);
						getList(0,1);
					}else{
						line_down.setVisibility(View.VISIBLE);
						System.out.println("oooo"+getSelectItemNum()+"mDatas.size()"+mDatas.size());
						// If every row is already checked, the tap unchecks them all and empties
						// courseIds. Otherwise every row is checked and its id added; for example,
						// with 2 of 5 rows checked, all 5 become checked.
						if (mDatas.size()==getSelectItemNum()) {
							for (int i = 0; i < mDatas.size(); i++) {
								mDatas.get(i).setIsoncheck(false);
							}
							SeeHistoryListAdapter.courseIds.clear();
						} else {
							for (int i = 0; i < mDatas.size(); i++) {
								mDatas.get(i).setIsoncheck(true);
								SeeHistoryListAdapter.courseIds.add((int)mDatas.get(i).getCourseId());
							}
						}
						mHistoryAdapter.setListData(mDatas, isEditMode);
					}
				}
				// Runs after either branch, so the delete bar appears even when the list was
				// empty.
				line_down.setVisibility(View.VISIBLE);
				clickCount++;
				break;
			case R.id.btn_yes:
				// Stops a delete request from being sent with nothing selected.
				if (SeeHistoryListAdapter.courseIds.size()==0) {
					Toast.makeText(this, "你还没有选择要删除哪项", Toast.LENGTH_SHORT).show();
					return;
				}
				// delList's callback dismisses this dialog.
				showLoadingDialog();
				delList();
				break;
			case R.id.btn_no:
				// Leaves edit mode by dropping the picks, hiding the delete bar, restoring the
				// "编辑" title and reloading the first page.
				isEditMode=!isEditMode;
				SeeHistoryListAdapter.courseIds.clear();
				line_down.setVisibility(View.GONE);
				tv_title_bar_right.setText("编辑");
				getList(0, 0);
				break;
			default:
				break;
			}
		}
		/**
		 * Stops the list's refresh and load-more states and sets its refresh label to 刚刚.
		 */
		private void onLoad() {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime("刚刚");
		}
		@Override
		public void onRefresh() {
			getList(0, 0);
			onLoad();
		}
		@Override
		public void onLoadMore() {
			showLoadingDialog();
			// Requests from startIndex only while the last page has not been reached; the offset
			// is narrowed to int for the call.
			if (isHasNext) {
				getList((int)startIndex, 0);
            } else {
            	dismissLoadingDialog();
				Toast.makeText(MySeeHistoryActivity.this, "加载完毕", Toast.LENGTH_SHORT).show();
			}
			onLoad();
		}
		/**
		 * 获取选中item的数量
		 *
		 * **/
		public int getSelectItemNum() {
			int count = 0;
			for (MySeeHistoryEntity entity:mDatas) {
				if (entity.isIsoncheck()) count++;
			}
			return count;
		}
}
