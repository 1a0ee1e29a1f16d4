/*
 * Shows one author's profile and their courses on two tabs. The author id comes from the "author"
 * int extra, and each server reply fills the name, resume text, head image and a paged course
 * list. onCreate looks up the views in initUi, adds the tabs, resets startIndex in initData and
 * then asks for the first page. The pull listener sets startIndex and calls searchTeacherInfo
 * again, so startIndex is state shared by that listener and the reply callback, which reads it to
 * decide between replace and append. Tapping a row opens CourseDetailActivity for that course.
 */
package com.dralarex.educationhq.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.TeacherInfoSearchController;
import com.dralarex.educationhq.entity.CourseDetailEntity;
import com.dralarex.educationhq.entity.FoundSearchEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.ui.adapter.TeacherCourseListAdapter;
import com.dralarex.educationhq.ui.custom.CircleImageView;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailActivity extends BaseActivity {

	private FoundSearchEntity course_entity;
	private ImageView teacher_back;
	private CircleImageView teacher_head;
	private TextView tv_teacher_info;
	private XListView listView;
	private List<CourseDetailEntity> mListData;
	private TeacherCourseListAdapter adapter;
	private TabHost tab_teacher;
	private TextView teacher_detail_name;
	private TeacherInfoSearchController controller;
	private int authorId;
	private int startIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_detail);
		// A missing extra gives 0, and 0 is still sent as the author id.
		authorId=getIntent().getIntExtra("author", 0);
		
		// initUi must come first, because tab setup below uses the TabHost it finds and the tab
		// contents are views it has already configured.
		initUi();
		// A TabHost outside a TabActivity needs setup() before addTab. Each tab's content is an
		// existing child view id, so the resume text and the course list take turns in the same
		// tab area.
		tab_teacher.setup();
		tab_teacher.addTab(tab_teacher.newTabSpec("简介")
				.setIndicator(getTabView("简介", R.layout.course_tab_title_1,
						R.id.title_01)).setContent(R.id.tv_teacher_info));
		tab_teacher.addTab(tab_teacher.newTabSpec("课程")
				.setIndicator(getTabView("课程", R.layout.course_tab_title_2,
						R.id.title_02)).setContent(R.id.course_teacher_detail_list));
		// initData creates the controller that searchTeacherInfo calls, so the order of these two
		// lines matters.
		initData();
		searchTeacherInfo();
	}

	@Override
	void initUi() {
		teacher_back = (ImageView) findViewById(R.id.teacher_back);
		teacher_head = (CircleImageView) findViewById(R.id.teacher_head);
		tab_teacher = (TabHost) findViewById(R.id.tab_teacher);
		tv_teacher_info = (TextView) findViewById(R.id.tv_teacher_info);
		teacher_detail_name = (TextView) findViewById(R.id.teacher_detail_name);
		listView = (XListView) findViewById(R.id.course_teacher_detail_list);
		mListData = new ArrayList<CourseDetailEntity>();
		// The adapter gets mListData, the same list that the reply callback clears, fills and
		// passes back through updateList.
		adapter=new TeacherCourseListAdapter(mContext, mListData);
		listView.setAdapter(adapter);
		// Paging works by pull-up load-more only. Pull-to-refresh is off and its header is
		// removed.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.removeHeader();
		listView.setXListViewListener(ixListener);
		listView.setOnItemClickListener(itemListener);
		teacher_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@SuppressLint("NewApi")
	public View getTabView(String title, int resid, int titleid) {
		View view = LayoutInflater.from(this).inflate(resid, null);
		TextView tv = (TextView) view.findViewById(titleid);
		tv.setText(title);
		tv.setGravity(Gravity.CENTER);
		tv.setHeight(getResources().getDimensionPixelSize(R.dimen.title_height));
		return view;
	}

	@Override
	void initData() {
		controller = TeacherInfoSearchController.getInstance();
		startIndex = 0;
	}
	
	public void searchTeacherInfo() {
		// startIndex is the row offset of the page to request. A value of 0 replaces the
		// list and any other value appends to it.
		controller.searchTeacherInfo(authorId, startIndex, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {
				if (data == null) {
					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);
				} else if (data instanceof JsonResultEntity) {
					ToastUtil.showLongToast(mContext, ((JsonResultEntity) data).getMessage().toString());
				} else {
					// Any other non-null reply is cast to FoundSearchEntity. The author fields are
					// rewritten on every page, not only the first.
					course_entity = (FoundSearchEntity) data;
					tv_teacher_info.setText(course_entity.getAuthor().getResume());
					teacher_detail_name.setText(course_entity.getAuthor().getName());
					AsyncImageLoaderImpl.loadImage(teacher_head, course_entity.getAuthor().getPicPath(),R.drawable.default_banner);
					// On the last page load-more is turned off so onLoadMore stops requesting. Any
					// other page turns it back on.
					if(course_entity.getPage().isLastPage()){
						listView.setFooterVisibility(0, 1);
						listView.setPullLoadEnable(false);
					}else{
						listView.setFooterVisibility(1, 0);
						listView.setPullLoadEnable(true);
					}
					if (course_entity.getPage().getElements() != null
							&& course_entity.getPage().getElements().size() > 0) {
						if (startIndex == 0) {
							mListData.clear();
							mListData.addAll(course_entity.getPage()
									.getElements());
							adapter.updateList(mListData);
						} else {
							mListData.addAll(course_entity.getPage()
									.getElements());
							adapter.updateList(mListData);
						}
					} else {
						// An empty page leaves the rows unchanged, unless it is the first page, in
						// which case mListData is emptied.
						if (startIndex == 0) {
							mListData.clear();
						}
					}
				}
				// Both indicators stop on every outcome, so a failed page does not leave the
				// footer loading and blocking the next load-more.
				listView.stopRefresh();
				listView.stopLoadMore();
			
			}
		});
	}
	
	private XListView.IXListViewListener ixListener=new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			// Offset 0 makes the reply replace the whole list rather than append to it.
			startIndex = 0;
			searchTeacherInfo();
		}
		
		@Override
		public void onLoadMore() {
			if (adapter != null) {
				// The next offset is the row count the adapter reports. For example, two pages of
				// 10 give getCount() 20, so the request asks from row 20 and the reply is appended
				// after it.
				startIndex = adapter.getCount();
				searchTeacherInfo();
			} else {
				startIndex = 0;
				searchTeacherInfo();
			}
		}
	};
	
	private AdapterView.OnItemClickListener itemListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(mContext,CourseDetailActivity.class);
			// position indexes mListData directly. The course id goes as the long "courseId"
			// extra, together with "tag" set to "teacher".
			intent.putExtra("courseId", mListData.get(position).getId());
			intent.putExtra("tag", "teacher");
			startActivity(intent);
		}
	};

	@Override
	public void onClick(View v) {

	}

}
