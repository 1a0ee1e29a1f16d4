/*
 * Shows one saved note whose course name, date, text, note id and course id arrive as intent
 * extras, and offers two actions: open the note's course in a web view, or delete the note after a
 * confirmation dialog. onCreate runs initUi, which finds the views and gets the controller
 * singletons, then initData, which sets the user id and wires the listeners, and only then reads
 * the extras into the fields. The listeners read courseNoteId and courseId when they are clicked,
 * not when they are wired, so reading the extras last still gives them the values. A successful
 * delete returns result code 200 to the caller, which the list screen uses to reload.
 */
package com.dralarex.educationhq.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.FoundController;
import com.dralarex.educationhq.controller.MyController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.util.JsonUtils;
import com.dralarex.educationhq.util.ToastUtil;

import java.math.BigDecimal;
import java.util.Map;

public class MyNoteDetaiActivity extends BaseActivity{

	private ImageView iv_title_left;
	private ImageView iv_my_note_del;
	private TextView my_note_name;
	private TextView my_note_time;
	private TextView my_note_content;
	private LinearLayout ll_course_detail;
	private AlertDialog mAlertDialog;
	private MyController controller;// 我的控制器
	private FoundController fController;// 需要用到URL,所以用到发现列表控制器
	/**
	 * Set once in initData from the stored user id and sent with each delete request.
	 */
	private int userId;
	/**
	 * Read from the "courseNoteId" extra in onCreate; it is 0 when the extra is missing.
	 */
	private long courseNoteId;
	private int courseId;
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	void initUi() {
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left); 
		iv_my_note_del = (ImageView) findViewById(R.id.iv_my_note_del);
		my_note_name = (TextView) findViewById(R.id.my_note_name);
		my_note_time = (TextView) findViewById(R.id.my_note_time);
		my_note_content = (TextView) findViewById(R.id.my_note_content);
		ll_course_detail = (LinearLayout) findViewById(R.id.ll_course_detail);
		controller = MyController.getInstance();
		fController = FoundController.getInstance();
	}
	@Override
	void initData() {
		// The stored id is wrapped in a BigDecimal and reduced with intValue(), which drops any
		// fraction and keeps only the low 32 bits of a value too large for an int.
		BigDecimal bigUserId= new BigDecimal(ConfigDao.getInstance().getUserId());
		userId = bigUserId.intValue();
		ll_course_detail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Grade id is always 0 here.
				getTrainingURL(courseId, 0);
			}
			
		});
		iv_title_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		iv_my_note_del.setOnClickListener(new View.OnClickListener(){

			@SuppressLint({ "NewApi", "InflateParams" })
			@Override
			public void onClick(View view) {
				
				// Inflated with no parent because the view becomes the dialog window's whole
				// content below, not a child of another layout.
				View v = LayoutInflater.from(mContext).inflate(R.layout.my_note_del_popup, null);

				Button ok = (Button) v.findViewById(R.id.dialog_button_ok);
				Button cancel = (Button) v.findViewById(R.id.dialog_button_cancel);

				ok.setOnClickListener(new View.OnClickListener() {// 确定
					@Override
					public void onClick(View view) {
						// Only a JsonResultEntity reply counts as success; null and every other
						// type show the network error toast.
						controller.delMyNoteDetail(userId, courseNoteId, new SimpleCallback() {
							@Override
							public void onCallback(Object data) {
								if (data == null) {
									ToastUtil.showLongToast(mContext,R.string.tip_network_or_service_error);
								} else if(data instanceof JsonResultEntity) {
									// The entity's message is turned into JSON text and parsed
									// back into a map so that its "succ" text can be shown as the
									// toast.
									Map<String, Object> map = JsonUtils.getMap(JsonUtils.toJson(((JsonResultEntity)data).getMessage()).toString());
									ToastUtil.showLongToast(mContext,map.get("succ").toString());//删除成功
									// Code 200 is what MyNoteListActivity checks for to refresh
									// its list.
									setResult(200);
									finish();
									mAlertDialog.dismiss();
								} else {
									ToastUtil.showLongToast(mContext,R.string.tip_network_or_service_error);
								}
							}
						});
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {// 取消
					@Override
					public void onClick(View v) {
						mAlertDialog.dismiss();
					}
				});
				AlertDialog.Builder alBuilder = new AlertDialog.Builder(mContext, R.style.MyDialog);

				// The builder is given no content; the inflated view is put into the window after
				// show(), which replaces the dialog's default body while keeping the MyDialog
				// style.
				mAlertDialog = alBuilder.create();
				mAlertDialog.show();
				mAlertDialog.getWindow().setContentView(v);
				
			}
		});
	}
	
	/**
	 * 获取课程连接
	 * 
	 * @param courseId
	 * @param gradeId
	 */
	private void getTrainingURL(long courseId, long gradeId) {
		// The loading dialog is dismissed first in the callback, so it closes on every reply,
		// including null.
		showLoadingDialog();
		fController.getTrainingURL(courseId, gradeId, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				if (data != null) {
					// A JsonResultEntity carries a server message, shown as a toast; any other
					// non-null reply is taken to be the URL string for WebViewActivity.
					if (data instanceof JsonResultEntity) {
						ToastUtil.showShortToast(mContext, ((JsonResultEntity) data).getMessage().toString());
					} else {
						String url=(String) data;
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("url", url);
						startActivity(intent);
					}
				} else {
					ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
				}
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_note_detail);
		initUi();
		initData();
		// Extras are read after initData, and the text views must already exist from initUi.
		Intent intent = getIntent();
		courseNoteId = intent.getLongExtra("courseNoteId", 0);
		my_note_name.setText(intent.getStringExtra("coursename"));
		my_note_time.setText(intent.getStringExtra("createdate"));
		my_note_content.setText(intent.getStringExtra("content"));
		courseId = intent.getIntExtra("courseId", 0);
	}

}
