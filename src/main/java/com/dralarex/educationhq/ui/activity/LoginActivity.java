/*
 * Runs the login screen, which offers two forms on tabs: user name with password, and phone number
 * with an SMS code. onCreate first decides whether the form is needed at all. It may leave at
 * once, open the guide on first use, or go straight to MainActivity when a user is stored and
 * auto-login is on. Both login paths check their fields locally, show the loading dialog and call
 * LoginController.getInstance().login with a type constant. A successful JsonResultEntity reply
 * opens MainActivity. Requesting a code starts a 60-second countdown on the verify button, and
 * onDestroy cancels it.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.LoginController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.util.StringUtils;
import com.dralarex.educationhq.util.ToastUtil;

/****************************************
 * @description: 登录界面
 * 
 ****************************************/
public class LoginActivity extends BaseActivity {
	/******* 账号登录 *********/
	private TextView tv_account;
	private ImageView iv_account_focus;
	/**
	 * Scroll view holding the account form; it is always shown or hidden opposite sl_phone.
	 */
	private ScrollView sl_account;
	private EditText et_user;
	private EditText et_pass;
	private Button btn_login;
	private RelativeLayout rl_forget;

	/******* 手机登录 *********/
	private TextView tv_phone;
	private ImageView iv_phone_focus;
	private ScrollView sl_phone;
	private EditText et_phone;
	private EditText et_code;
	private RelativeLayout rl_pass;

	/**
	 * Requests a verification code; while the countdown runs it is disabled and shows the seconds
	 * left.
	 */
	private TextView mBtnVerify;
	/**
	 * Used only by verify(); both login paths go through LoginController.getInstance() instead.
	 */
	private LoginController mLoginController;

	/**
	 * Created in initData; a single instance is shared by every code request on this screen.
	 */
	private RegisterCountDownTimer mCountDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// 界面被带到前台时直接结束
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else if (ConfigDao.getInstance().getIsFirstUse()) {
			startActivity(new Intent(this, GuideActivity.class));
			finish();
		} else {
			// A user id of -1 means no user is stored. With any other id and getIsAuto() equal to
			// "1", the form is skipped and the activity finishes before initUi runs, so no view
			// field is set on that path.
			long userId = ConfigDao.getInstance().getUserId();
			if (userId != -1 && "1".equals(ConfigDao.getInstance().getIsAuto())) {
				startActivity(new Intent(this, MainActivity.class));
				finish();
				return;
			}
			// Views are bound first; initData then prepares the controller, timer and loading
			// dialog that the click handlers rely on.
			initUi();
			initData();

			Intent intent = getIntent();
			String action = intent.getAction();
			// A "logout" action carries a "message" extra, which is shown as a long toast over the
			// fresh form.
			if ("logout".equals(action)) {
				String message = intent.getStringExtra("message");
				ToastUtil.showLongToast(mContext, message);
			}
		}
	}

	@Override
	void initUi() {
		initTitleBar(-1, R.string.login_title, -1);

		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_account.setOnClickListener(this);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setOnClickListener(this);
		iv_account_focus = (ImageView) findViewById(R.id.iv_account_focus);
		iv_phone_focus = (ImageView) findViewById(R.id.iv_phone_focus);
		et_user = (EditText) findViewById(R.id.et_user);
		et_pass = (EditText) findViewById(R.id.et_password);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		mBtnVerify = (TextView) findViewById(R.id.btn_verify);

		mBtnVerify.setOnClickListener(this);

		sl_account = (ScrollView) findViewById(R.id.sl_account);
		sl_phone = (ScrollView) findViewById(R.id.sl_phone);
		
		// The account tab starts selected. A disabled tab label marks the current tab, and onClick
		// repeats these visibility changes when switching.
		tv_account.setEnabled(false);
		sl_account.setVisibility(View.VISIBLE);
		sl_phone.setVisibility(View.GONE);
		iv_account_focus.setVisibility(View.VISIBLE);
		iv_phone_focus.setVisibility(View.GONE);

		// Register and forgot-password buttons exist in both forms and share handlers in onClick.
		findViewById(R.id.btn_register).setOnClickListener(this);
		findViewById(R.id.btn_register_phone).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_login_phone).setOnClickListener(this);
		findViewById(R.id.forget).setOnClickListener(this);
		findViewById(R.id.forget_phone).setOnClickListener(this);
	}

	@Override
	void initData() {
		mLoginController = new LoginController();
		// 60000 ms in 1000 ms ticks; onTick divides by 1000 and truncates, so 59400 ms left shows
		// as 59.
		mCountDownTimer = new RegisterCountDownTimer(60000, 1000);

		// The dialog must exist before login(), loginWithPhone() or onLoadMore-style calls to
		// showLoadingDialog.
		initLoadingDialog(null, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_verify:
			verify();
			break;
		// Switching tabs swaps the disabled label, the visible form and the focus indicator; text
		// already typed in the hidden form is kept.
		case R.id.tv_account:
			tv_account.setEnabled(false);
			tv_phone.setEnabled(true);
			sl_account.setVisibility(View.VISIBLE);
			sl_phone.setVisibility(View.GONE);
			iv_account_focus.setVisibility(View.VISIBLE);
			iv_phone_focus.setVisibility(View.GONE);
			break;
		case R.id.tv_phone:
			tv_account.setEnabled(true);
			tv_phone.setEnabled(false);
			sl_account.setVisibility(View.GONE);
			sl_phone.setVisibility(View.VISIBLE);
			iv_account_focus.setVisibility(View.GONE);
			iv_phone_focus.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_login:
			login();
			break;
		case R.id.btn_register:
		case R.id.btn_register_phone:
			Intent intentRegister = new Intent(this, RegisterActivity.class);
			startActivity(intentRegister);
			break;
		case R.id.forget:
		case R.id.forget_phone:
			Intent intent = new Intent(mContext, ForgetPassword1Activity.class);
			startActivity(intent);
			break;
		case R.id.btn_login_phone:
			loginWithPhone();
			break;
		default:
			break;
		}
	}

	/**
	 * 账号登录
	 */
	public void login() {
		// The checks stop at the first empty field, each with its own toast; the request is sent
		// only when both fields are filled.
		if (TextUtils.isEmpty(et_user.getText().toString())) {
			ToastUtil.showLongToast(mContext, "用户名不能为空");
		} else if (TextUtils.isEmpty(et_pass.getText().toString())) {
			ToastUtil.showLongToast(mContext, "密码不能为空");
		} else {
			showLoadingDialog();

			// The same login call serves both forms: this one passes ACCOUNT_TYPE with name and
			// password, while loginWithPhone passes PHONE_TYPE with phone and code.
			LoginController.getInstance().login(
					et_user.getText().toString(),
					et_pass.getText().toString(),LoginController.ACCOUNT_TYPE, new SimpleCallback() {

						@Override
						public void onCallback(Object data) {
							// The dialog is dismissed first, whatever the outcome, so each branch
							// below only has to report.
							dismissLoadingDialog();
							// A null reply and any reply that is not a JsonResultEntity both get
							// the network or service error toast.
							if (data == null) {
								ToastUtil
										.showLongToast(mContext,
												R.string.tip_network_or_service_error);
							} else if (data instanceof JsonResultEntity) {
								JsonResultEntity res = (JsonResultEntity) data;
								// On success MainActivity is started; this activity is not
								// finished here, so it stays on the back stack.
								if (res.isResult()) {
									Intent intent = new Intent(mContext,
											MainActivity.class);
									startActivity(intent);
								} else {
									ToastUtil.showLongToast(mContext, res
											.getMessage().toString());
								}
							} else {
								ToastUtil.showLongToast(mContext,
										R.string.tip_network_or_service_error);
							}
						}
					});
		}
	}
	
	/**
	 * 手机号登录
	 */
	public void loginWithPhone() {
		// The phone is checked for emptiness, then for format with
		// StringUtils.isAvailablePhoneNumber, and only then is the code field checked.
		if (TextUtils.isEmpty(et_phone.getText().toString())) {
			ToastUtil.showLongToast(mContext, "手机号码不能为空");
		} else if (!StringUtils.isAvailablePhoneNumber(et_phone.getText().toString())){
			ToastUtil.showLongToast(mContext,R.string.login_cellphone_validnum);
		} else if (TextUtils.isEmpty(et_code.getText().toString())) {
			ToastUtil.showLongToast(mContext, "验证码不能为空");
		} else {
			showLoadingDialog();

			LoginController.getInstance().login(
					et_phone.getText().toString(),
					et_code.getText().toString(),LoginController.PHONE_TYPE, new SimpleCallback() {

						@Override
						public void onCallback(Object data) {
							dismissLoadingDialog();
							if (data == null) {
								ToastUtil
										.showLongToast(mContext,
												R.string.tip_network_or_service_error);
							} else if (data instanceof JsonResultEntity) {
								JsonResultEntity res = (JsonResultEntity) data;
								if (res.isResult()) {
									Intent intent = new Intent(mContext,
											MainActivity.class);
									startActivity(intent);
								} else {
									ToastUtil.showLongToast(mContext, res
											.getMessage().toString());
								}
							} else {
								ToastUtil.showLongToast(mContext,
										R.string.tip_network_or_service_error);
							}
						}
					});
		}
	}

	// 判断是否退出程序时间

	private long backtime = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two presses less than 3000 ms apart leave the app. Presses at 10000 and 12000 differ by
		// 2000, so the second goes home; a press at 14000 after one at 10000 only warns again and
		// resets backtime.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currenttime = System.currentTimeMillis();
			if (currenttime - backtime < 3000) {
				return backToBg();
			} else {
				ToastUtil.showShortToast(this, R.string.warn_msg_exit);
				backtime = currenttime;
			}
		}

		return false;
	}

	private boolean backToBg() {
		// Opens the home screen in a new task instead of finishing, so this activity stays alive
		// in the background.
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
		return true;
	}

	private void verify() {
		String phone = et_phone.getText().toString();

		if (!StringUtils.isAvailablePhoneNumber(phone)) {
			ToastUtil.showShortToast(mContext,R.string.login_cellphone_validnum);
			return;
		}

		// The countdown starts and the button is disabled before the reply arrives, so taps during
		// a pending request send nothing.
		mCountDownTimer.start();
		mBtnVerify.setEnabled(false);

		mLoginController.verify(phone,"login", new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				// A null reply keeps the countdown running, so the button comes back only after 60
				// seconds. A false result cancels the countdown and restores the button at once.
				if (data == null) {
					ToastUtil.showShortToast(mContext,
							R.string.tip_network_or_service_error);
				} else {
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

	@Override
	protected void onDestroy() {
		// The timer is null when onCreate left early (brought to front, first use or auto-login),
		// because initData never ran.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}

		super.onDestroy();
	}

	/**
	 * An inner class, so its callbacks can reach mBtnVerify of the enclosing activity.
	 */
	class RegisterCountDownTimer extends CountDownTimer {
		public RegisterCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (mBtnVerify != null) {
				mBtnVerify.setText(String.valueOf(millisUntilFinished / 1000));
			}
		}

		@Override
		public void onFinish() {
			// Restores the button label and enables it, the same state verify() sets after a
			// failed reply.
			if (mBtnVerify != null) {
				mBtnVerify.setText(R.string.register_verify_btn_get);
				mBtnVerify.setEnabled(true);
			}
		}
	}
}
