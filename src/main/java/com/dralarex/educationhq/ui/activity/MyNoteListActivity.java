/*
 * Lists the current user's notes a page at a time, ten notes per request, from MyController.
 * Paging is offset-based: startIndex is the offset sent, 0 for a fresh load, or the adapter's row
 * count for load-more. Each reply either replaces or extends the shared list that the adapter
 * shows; which one depends on the start index the server echoes back. Tapping a row opens
 * MyNoteDetaiActivity with request code 101, and a returned result of 200 resets the offset and
 * reloads from the start. Only footer load-more is enabled; pull-to-refresh is turned off and the
 * header is removed.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.MyController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.MyNoteDetailEntity;
import com.dralarex.educationhq.entity.MyNoteEntity;
import com.dralarex.educationhq.entity.MyNoteListEntity;
import com.dralarex.educationhq.ui.adapter.MyNoteListAdapter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.util.ToastUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyNoteListActivity extends BaseActivity{

	private ImageView iv_title_left;// 左侧返回键
	private XListView my_noto_list_view;// 笔记列表
	private MyController controller;// 我的控制器
	/**
	 * Filled in initData from the stored user id, reduced to an int through BigDecimal.
	 */
	private int userId;// 用户Id
	private MyNoteListAdapter myAdapter;// 笔记适配器
	/**
	 * Owned here and passed to the adapter; replies clear it or append to it, and then updateList
	 * is called with it.
	 */
	private List<MyNoteDetailEntity> list;// 笔记列表
	private int pageSize;// 分页的每页显示的条数
	private int startIndex;// 每页开始的下标
	
	@Override
	public void onClick(View v) {}

	@Override
	void initUi() {
		iv_title_left =  (ImageView) findViewById(R.id.iv_title_left);
		my_noto_list_view = (XListView) findViewById(R.id.my_noto_list_view);
		my_noto_list_view.setPullLoadEnable(true);
		my_noto_list_view.setPullRefreshEnable(false);// 我的笔记目前只支持只有足部加载更多不支持下拉刷新
		my_noto_list_view.removeHeader();// 隐藏头部刷新
		my_noto_list_view.setAdapter(myAdapter);
	}

	@Override
	void initData() {
		controller = MyController.getInstance();
		// The adapter is built with this same list, so rows added later reach it through
		// updateList.
		list = new ArrayList<MyNoteDetailEntity>();
		myAdapter = new MyNoteListAdapter(mContext, list);
		BigDecimal bigUserId= new BigDecimal(ConfigDao.getInstance().getUserId());
		userId = bigUserId.intValue();
		pageSize = 10;
		startIndex = 0;
		
		iv_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
    	my_noto_list_view.setXListViewListener(ixListener);
    	my_noto_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 点击单条笔记进入笔记详情界面
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent=new Intent(mContext, MyNoteDetaiActivity.class);
				// These extra keys must match the ones MyNoteDetaiActivity reads in onCreate.
				intent.putExtra("courseNoteId", list.get(position).getId());
				intent.putExtra("coursename", list.get(position).getCoursename());
				// The detail screen gets the date already formatted as text, so it never sees the
				// raw milliseconds.
				intent.putExtra("createdate", formatDateMsg(list.get(position).getCreatedate()));
				intent.putExtra("content", list.get(position).getContent());
				intent.putExtra("courseId", list.get(position).getCourseid());
				// 101 is the request code that onActivityResult matches.
				startActivityForResult(intent, 101);
			}
			// Turns epoch milliseconds into "MM-dd HH:mm" in the device's default time zone, with
			// no year.
			public String formatDateMsg(long date) {
				Date currentdate = new Date(date);
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
				return sdf.format(currentdate);
			}
		});
	}
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {  
	    super.onActivityResult(requestCode, resultCode, intent);  
	    if (requestCode == 101) {
	        // 200 is the result MyNoteDetaiActivity sets after deleting a note; any other result
	        // leaves the list as it is.
	        if (resultCode == 200) {
	            // The offset goes back to 0 so that the reply replaces the list instead of
	            // appending to it.
	            startIndex = 0;
	            getMyNoteList();
	        }
	    }
	}  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_note_list);
		initUi();
		initData();
		getMyNoteList();
	}
	
	private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            startIndex = 0;
            my_noto_list_view.setPullLoadEnable(true);
            getMyNoteList();
        }

        @Override
        public void onLoadMore() {
            if (myAdapter != null) {
                // The next page starts after the rows already shown; with 20 rows loaded the
                // request asks for offset 20 with page size 10.
                startIndex = myAdapter.getCount();
                
                getMyNoteList();
            } else {
                startIndex = 0;
                getMyNoteList();
            }
        }
    };
    /**
     * 获取全部笔记列表信息
     */
    public void getMyNoteList() {
		// The reply is always handled on this callback; a null reply means a network or service
		// failure.
		controller.getMyNoteList(userId, pageSize, startIndex, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				if (data == null) {
					ToastUtil.showLongToast(mContext,R.string.tip_network_or_service_error);
				} else if(!(data instanceof JsonResultEntity)) {
					// Any non-null reply that is not a JsonResultEntity is cast to MyNoteEntity; a
					// JsonResultEntity reply changes nothing except stopping the indicators below.
					MyNoteEntity myNoteEntity= (MyNoteEntity) data;
					MyNoteListEntity myNoteListEntity=myNoteEntity.getPage();
					// The footer state and load-more switch follow the server's last-page flag on
					// every reply, even an empty one; a reply without a page is a last page.
					if (myNoteListEntity == null || myNoteListEntity.isLastPage()) {
						my_noto_list_view.setFooterVisibility(0, 1);
						my_noto_list_view.setPullLoadEnable(false);
					} else {
						my_noto_list_view.setFooterVisibility(1, 0);
						my_noto_list_view.setPullLoadEnable(true);
					}
					if (myNoteListEntity!=null&&myNoteListEntity.getElements().size()>0) {
						List<MyNoteDetailEntity> listEntity = myNoteListEntity.getElements();

						// first refresh
						if (myNoteListEntity.getStartIndex() == 0) {
							list.clear();
							list.addAll(listEntity);
							// The adapter is attached again here, on a first-page load.
							my_noto_list_view.setAdapter(myAdapter);
							myAdapter.updateList(list);

							// load more data
						} else {
							my_noto_list_view.stopLoadMore();
							list.addAll(listEntity);
							myAdapter.updateList(list);
						}
						if (myNoteListEntity.isLastPage()) {
							my_noto_list_view.setPullLoadEnable(false);
						}
					} else {
						ToastUtil.showLongToast(mContext,"没有数据");
						// An empty first page clears the shown rows; an empty later page leaves
						// the rows already loaded.
						if (startIndex == 0) {
							list.clear();
							myAdapter.updateList(list);
						}
					}
				}
				// Both the refresh and load-more indicators are stopped, whichever one started
				// this request and whatever the reply.
				my_noto_list_view.stopRefresh();
				my_noto_list_view.stopLoadMore();
			}
		});
	}
    
}
