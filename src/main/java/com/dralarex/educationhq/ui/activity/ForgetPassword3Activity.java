/*
 * Final step of password recovery: it collects a new password twice and sends it to
 * LoginController.setPassword, together with the phone from the "phone" intent extra. setPassWord
 * rejects an empty password or a mismatched confirmation locally, before any request. It shows a
 * loading dialog during the call and closes the screen once the server reports success.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.LoginController;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.util.ToastUtil;

/**
 * 忘记密码类--设置新密码
 */
public class ForgetPassword3Activity extends BaseActivity {
	private EditText et_password;
	private EditText et_password_again;

	private LoginController mLoginController;

	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password_3);
		initUi();
		initData();
	}

	@Override
	void initUi() {
		initTitleBar(1, R.string.new_password, -1);

		et_password = (EditText) findViewById(R.id.et_password);
		et_password_again = (EditText) findViewById(R.id.et_password_again);
		findViewById(R.id.btn_done).setOnClickListener(this);
	}

	@Override
	void initData() {
		mLoginController = new LoginController();
		initLoadingDialog(null, null);
		// The launching intent must carry extras; getExtras is used without a null check.
		phone = this.getIntent().getExtras().getString("phone");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_done:
			setPassWord();
			break;
		}
	}

	/**
	 * 设置密码
	 */
	private void setPassWord() {
		String password = et_password.getText().toString();
		// Only the first field is checked for emptiness. An empty confirmation is still caught by
		// the equality check that follows, because the first field is non-empty by then.
		if (TextUtils.isEmpty(password)) {
			ToastUtil.showLongToast(mContext, "新密码不能为空");
			return;
		} else if (!password.equals(et_password_again.getText().toString())) {
			ToastUtil.showLongToast(mContext, "新密码与确认密码填写不一致");
			return;
		}

		showLoadingDialog();
		mLoginController.setPassword(phone, password, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				// A null result or a result of another type gives the network error toast. A false
				// server result shows the server's own message and keeps the screen open for
				// another try.
				dismissLoadingDialog();
				if (data == null) {
					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);
				} else if (data instanceof JsonResultEntity) {
					JsonResultEntity res = (JsonResultEntity) data;
					if (res.isResult()) {
						ToastUtil.showLongToast(mContext, "重设密码成功");
						// Both earlier recovery screens finish themselves when they launch the
						// next step, so closing here leaves the recovery flow.
						ForgetPassword3Activity.this.finish();
					} else {
						ToastUtil.showLongToast(mContext, res.getMessage()
								.toString());
					}
				} else {
					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
