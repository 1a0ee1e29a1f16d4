/*
 * Runs the first step of password recovery: the user types a phone number, requests a verification
 * code, then submits that code for checking. verify reads and validates the phone and starts a
 * 60-second countdown that keeps the code button disabled. It then asks LoginController to send a
 * "findPwd" code. goNext sends the stored phone and the typed code to checkCode; on success it
 * opens ForgetPassword3Activity with the phone as the "phone" extra and closes this screen. The
 * phone field is shared state written only by verify, so goNext depends on verify having run
 * first.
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
import com.dralarex.educationhq.util.JsonUtils;
import com.dralarex.educationhq.util.StringUtils;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.Map;

/**
 * 忘记密码类--第一步
 */
public class ForgetPassword1Activity extends BaseActivity {
	private EditText et_phone;
	private EditText et_code;

	private TextView mBtnVerify;
	/**
	 * Built once in initData, started by verify, and cancelled early when the server rejects the
	 * send request.
	 */
	private RegisterCountDownTimer mCountDownTimer;

	private LoginController mLoginController;

	/**
	 * Phone number last read by verify; it stays null until the verify button has been pressed.
	 */
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password_1);
		initUi();
		initData();
	}

	@Override
	void initUi() {
		initTitleBar(1, R.string.get_back_account, -1);

		et_phone = (EditText) findViewById(R.id.et_phone);
		findViewById(R.id.btn_next).setOnClickListener(this);

		et_code = (EditText) findViewById(R.id.et_code);
		mBtnVerify = (TextView) findViewById(R.id.btn_verify);
		mBtnVerify.setOnClickListener(this);
	}

	@Override
	void initData() {
		mLoginController = new LoginController();
		initLoadingDialog(null, null);
		// 60 000 ms in total with 1 000 ms ticks gives roughly sixty per-second label updates
		// before onFinish re-enables the button.
		mCountDownTimer = new RegisterCountDownTimer(60 * 1000, 1000);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_verify:
			verify();
			break;
		case R.id.btn_next:
			goNext();
			break;
		}
	}

	/**
	 * 下一步
	 */
	private void goNext() {
		String code = et_code.getText().toString();
		showLoadingDialog();
		// Every callback path dismisses the loading dialog first. A true result skips
		// ForgetPassword2Activity and goes straight to the new-password screen.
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
						ForgetPassword1Activity.this.finish();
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

	/**
	 * 获取验证码
	 */
	private void verify() {
		// An invalid number closes the whole screen without sending a request or starting the
		// countdown.
		phone = et_phone.getText().toString();
		if (!StringUtils.isAvailablePhoneNumber(phone)) {
			this.finish();
			return;
		}
		// The timer starts and the button is disabled before the request returns, so repeated taps
		// cannot send another code while the countdown runs.
		mCountDownTimer.start();
		mBtnVerify.setEnabled(false);
		mLoginController.verify(phone, "findPwd", new SimpleCallback() {
			@Override
			public void onCallback(Object data) {

				if (data == null)
					ToastUtil.showShortToast(mContext,
							R.string.tip_network_or_service_error);
				else if (data instanceof JsonResultEntity) {
					JsonResultEntity res = (JsonResultEntity) data;
					ToastUtil.showShortToast(mContext, res.getMessage()
							.toString());
					// On a rejected send, the countdown stops and the button is restored at once,
					// so the user can retry without waiting the full 60 seconds.
					if (!res.isResult()) {
						mCountDownTimer.cancel();
						mBtnVerify.setEnabled(true);
						mBtnVerify.setText(R.string.register_verify_btn_get);
					}
				} else {
					JsonResultEntity res = (JsonResultEntity) data;
					Map<String, Object> map = JsonUtils
							.getMap(res.getMessage().toString());
					ToastUtil.showShortToast(mContext, map.get("msg")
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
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
			// Shows whole seconds left by integer division; for example, 42 500 ms remaining shows
			// "42秒".
			if (mBtnVerify != null) {
				mBtnVerify.setText(String.valueOf(millisUntilFinished / 1000)
						+ "秒");
			}
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the label goes back to the get-code text and the button
			// becomes clickable again.
			if (mBtnVerify != null) {
				mBtnVerify.setText(R.string.register_verify_btn_get);
				mBtnVerify.setEnabled(true);
			}
		}
	}
}
