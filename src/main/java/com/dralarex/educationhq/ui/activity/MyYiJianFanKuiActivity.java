/*
 * Lets the signed-in user send feedback made of an email field and a text body, with a live
 * character count under the text. Pressing the submit button shows a loading dialog and calls
 * submitFeedback, whose callback always dismisses the dialog. The callback then shows a network
 * error, the server's message, or on success the returned message after clearing both fields.
 */
package com.dralarex.educationhq.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.MyController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.MyYijianFankuiEntity;
import com.dralarex.educationhq.util.ToastUtil;

public class MyYiJianFanKuiActivity extends BaseActivity {
	private ImageView iv_title_bar_left;
	private TextView tv_main_title;
	private Button btn_set;
	private EditText et_email,et_content;
	private TextView tv;

	MyController controller;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myyijianfankui);
		controller = MyController.getInstance();
		initLoadingDialog("", "");
		initUi();
	}
	/**
	 * Sends the user id together with both fields exactly as typed. The result is told apart by
	 * type: null means the request failed, JsonResultEntity carries a server message, and anything
	 * else is treated as a MyYijianFankuiEntity.
	 */
	public void submitFeedback() {
		controller.saveOpition((int)ConfigDao.getInstance().getUserId(),et_email.getText().toString(),et_content.getText().toString(),new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				dismissLoadingDialog();
					if (data == null) {
						ToastUtil.showLongToast(MyYiJianFanKuiActivity.this,
								R.string.tip_network_or_service_error);
						return;
					}else if(data instanceof JsonResultEntity){
						JsonResultEntity res = (JsonResultEntity)data;
						ToastUtil.showLongToast(MyYiJianFanKuiActivity.this, res.getMessage().toString());
						return;
					} else {
						MyYijianFankuiEntity mf = (MyYijianFankuiEntity) data;
						// Clearing et_content fires the TextWatcher below, so the counter resets
						// to 0 after a successful submit.
						et_email.setText("");
						et_content.setText("");
						Toast.makeText(MyYiJianFanKuiActivity.this, mf.getMsg(), Toast.LENGTH_LONG).show();
					}
				}
		});
	}
	@Override
	void initUi() {
		tv= (TextView) findViewById(R.id.tv);
		tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		iv_title_bar_left = (ImageView) findViewById(R.id.iv_title_bar_left);
		et_email= (EditText) findViewById(R.id.et_email);
		et_content= (EditText) findViewById(R.id.et_content);
		btn_set= (Button) findViewById(R.id.btn_set);
		tv_main_title.setText("意见反馈");
		iv_title_bar_left.setOnClickListener(this);
		btn_set.setOnClickListener(this);
		
		// character counter for the feedback text
		et_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the field's full text rather than the changed range, so the count is
				// correct after both typing and deletion, e.g. 12 characters shows 12/300字.
				String content=et_content.getText().toString();
				tv.setText(content.length()+"/300字");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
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
		case R.id.btn_set:
			// The dialog is dismissed only inside submitFeedback's callback, which covers all
			// three of its outcomes.
			showLoadingDialog();
			submitFeedback();
			
			break;
		}
		
	}

}
