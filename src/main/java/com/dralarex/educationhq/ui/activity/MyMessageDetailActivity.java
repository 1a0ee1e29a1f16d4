/*
 * Shows a single notice. onCreate reads the "noticeId" extra, shows the loading dialog and calls
 * getNoticeDetail. getNoticeDetail sends the stored user id and notice id to MyController. Its
 * reply fills the title, source, time and content views, or shows an error toast. The list
 * listener methods are implemented but empty.
 */
package com.dralarex.educationhq.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.MyController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.MySessageEntity;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.UpAndDownListView;
import com.dralarex.educationhq.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyMessageDetailActivity extends BaseActivity implements UpAndDownListView.IXListViewListener  {
	private TextView tv_main_title;
	private ImageView iv_title_bar_left;
	MyController controller;
	private TextView tv_title;
	private TextView tv_from;
	private TextView tv_time;
	private TextView tv_content;
	
	
	/**
	 * Taken from the "noticeId" intent extra; 0 when the extra is absent.
	 */
	private int noticeId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymessagedetail);
		controller=MyController.getInstance();
		initLoadingDialog("","");
		showLoadingDialog();
		noticeId=this.getIntent().getIntExtra("noticeId", 0);
		System.out.println("id------------"+noticeId);
		initUi();
		getNoticeDetail();
		
	}
	
	/**
	 * 将毫秒时间转换为字符串
	 * @param date 毫秒时间
	 * @return yyyy-MM-dd HH:mm 格式的字符串
	 */
	public static String formatDateMsg(long date) {
		// A new SimpleDateFormat is made on each call and uses the device's default time zone, so
		// 0 becomes 1970-01-01 08:00 on a device set to UTC+8.
		Date currentdate = new Date(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(currentdate);
	}
	
	public void getNoticeDetail(){
		controller.getNoticeDetail((int)ConfigDao.getInstance().getUserId(), noticeId, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
				// As in the message list, null is a network or service error and a
				// JsonResultEntity is an error reply shown by its message.
				if(data==null){
					ToastUtil .showLongToast(MyMessageDetailActivity.this, R.string.tip_network_or_service_error);
				}else if(data instanceof JsonResultEntity){
					JsonResultEntity res=(JsonResultEntity)data;
					ToastUtil .showLongToast(MyMessageDetailActivity.this, res.getMessage().toString());
				}else{
					// Any other reply is cast to MySessageEntity; its createdate is read as epoch
					// milliseconds by formatDateMsg.
					MySessageEntity entity = (MySessageEntity) data;
					tv_title.setText(entity.getTitle());
					// The creator name is shown after the "来源：" label.
					tv_from.setText("来源："+entity.getCreatorname());
					tv_time.setText(formatDateMsg(entity.getCreatedate()));
					tv_content.setText(entity.getContent());
				}
			}
		});
	}
	@Override
	void initUi() {
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		iv_title_bar_left = (ImageView) findViewById(R.id.iv_title_bar_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_from = (TextView) findViewById(R.id.tv_from);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		

		tv_main_title.setText("消息详情");

		iv_title_bar_left.setOnClickListener(this);
	}


	@Override
	void initData() {
		initLoadingDialog(null, null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_bar_left:
			finish();
			break;
		}
	}
	/**
	 * This screen has no list, so the refresh and load-more callbacks do nothing.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}
}
