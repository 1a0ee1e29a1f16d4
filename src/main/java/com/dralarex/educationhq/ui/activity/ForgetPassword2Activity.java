/*
 * Handles a password-reset step where the user enters the verification code twice, can resend it,
 * and submits it for checking. The phone number comes from the "phone" intent extra and is read in
 * initData. verify resends a "findPwd" code and locks the button during the same 60-second
 * countdown as the first step. goNext requires both entries to be filled and equal before calling
 * checkCode. On success it forwards the phone to ForgetPassword3Activity and closes itself.
 * onDestroy cancels the countdown before the screen goes away.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.LoginController;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.util.StringUtils;
import com.dralarex.educationhq.util.ToastUtil;

/**
 * 重设密码/输入验证码界面
 */
public class ForgetPassword2Activity extends BaseActivity {

	private EditText et_code;
	private EditText et_code_again;
	private TextView mBtnVerify;
	private RegisterCountDownTimer mCountDownTimer;
	private LoginController mLoginController;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password_2);
		initUi();
		initData();
	}

	@Override
	void initUi() {
		initTitleBar(1, R.string.new_password, -1);

		et_code = (EditText) findViewById(R.id.et_code);
		et_code_again = (EditText) findViewById(R.id.et_code_again);
		mBtnVerify = (TextView) findViewById(R.id.btn_code);
		mBtnVerify.setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
	}

	@Override
	void initData() {
		mLoginController = new LoginController();
		initLoadingDialog(null, null);
		mCountDownTimer = new RegisterCountDownTimer(60 * 1000, 1000);
		// getExtras is dereferenced directly, so the launching intent must carry extras that
		// include "phone".
		phone = this.getIntent().getExtras().getString("phone");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_next:
			goNext();
			break;
		case R.id.btn_code:
			verify();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 重发验证码
	 */
	private void verify() {
		// The phone comes from the intent rather than user input; if it is not usable, the screen
		// closes without a request.
		if (!StringUtils.isAvailablePhoneNumber(phone)) {
			this.finish();
			return;
		}
		mCountDownTimer.start();
		mBtnVerify.setEnabled(false);
		mLoginController.verify(phone, "findPwd", new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				if (data == null)
					ToastUtil.showShortToast(mContext,
							R.string.tip_network_or_service_error);
				else {
					// Any non-null result is handled as a JsonResultEntity here. The server
					// message is always shown, and a false result cancels the countdown and
					// restores the button.
					JsonResultEntity res = (JsonResultEntity) data;
					ToastUtil.showShortToast(mContext, res.getMessage()
							.toString());
					if (!res.isResult()) {
						mCountDownTimer.cancel();
						mBtnVerify.setEnabled(true);
						mBtnVerify.setText(R.string.register_verify_btn_get);
					}
				}
			}
		});
	}

	/**
	 * 下一步
	 */
	private void goNext() {
		String code = et_code.getText().toString();
		String code_again = et_code_again.getText().toString();
		// For example, "1234" and "1243" show wrong_code and send nothing. If either field is
		// empty, input_code is shown instead.
		if (!StringUtils.isEmpty(code) && !StringUtils.isEmpty(code_again)) {
			if (!code.equals(code_again)) {
				ToastUtil.showShortToast(mContext, R.string.wrong_code);
				return;
			}
			showLoadingDialog();
			// Only the first entry is sent, because at this point both entries are equal.
			mLoginController.checkCode(phone, code, new SimpleCallback() {
				@Override
				public void onCallback(Object data) {
					dismissLoadingDialog();
					if (data == null) {
						ToastUtil.showLongToast(mContext,
								R.string.tip_network_or_service_error);
					} else if (data instanceof JsonResultEntity) {
						JsonResultEntity res = (JsonResultEntity) data;
						if (res.isResult()) {
							Intent intent = new Intent(mContext,
									ForgetPassword3Activity.class);
							intent.putExtra("phone", phone);
							startActivity(intent);
							ForgetPassword2Activity.this.finish();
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
		} else {
			ToastUtil.showShortToast(mContext, R.string.input_code);
		}
	}

	@Override
	protected void onDestroy() {
		if (mCountDownTimer != null) // 避免内存泄露
			mCountDownTimer.cancel();
		super.onDestroy();
	}

	/**
	 * 验证码计时器
	 */
	class RegisterCountDownTimer extends CountDownTimer {

		public RegisterCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Same per-second label as the first step: remaining milliseconds divided by 1000,
			// followed by 秒.
			if (mBtnVerify != null) {
				mBtnVerify.setText(String.valueOf(millisUntilFinished / 1000)
						+ "秒");
			}
		}

		@Override
		public void onFinish() {
			if (mBtnVerify != null) {
				mBtnVerify.setText(R.string.register_verify_btn_get);
				mBtnVerify.setEnabled(true);
			}
		}
	}
}
