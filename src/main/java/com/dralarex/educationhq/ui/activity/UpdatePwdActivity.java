/*
 * Changes the logged-in user's password. On start it fetches a stored value for the user's old
 * password. On submit it checks the three input fields in order, comparing the MD5Util encoding of
 * the typed old password against that fetched value. Only when every check passes does it call
 * updatePwd with the plain old and new passwords, and it closes the screen if the result reports
 * success.
 */
package com.dralarex.educationhq.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.FoundController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.util.MD5Util;
import com.dralarex.educationhq.util.ToastUtil;

public class UpdatePwdActivity extends BaseActivity  {

	private EditText et_old_pass;
	private EditText et_new_pass;
	private EditText et_sure_pass;
	private RelativeLayout rl_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pwd);
		initUi();
		initData();
	}

	@Override
	void initUi() {
		initTitleBar("修改密码",-1);
		et_old_pass = (EditText) findViewById(R.id.et_old_pass);
		et_new_pass = (EditText) findViewById(R.id.et_new_pass);
		et_sure_pass = (EditText) findViewById(R.id.et_sure_pass);
		rl_submit = (RelativeLayout) findViewById(R.id.rl_submit);
		rl_submit.setOnClickListener(this);
		
	}

	private FoundController controller;
	@Override
	void initData() {
		controller=FoundController.getInstance();
		getOldPwd();
	}
	
	/**
	 * Stays null until the fetch returns a string; while it is empty, submit skips the
	 * old-password match check.
	 */
	private String oldPwdStr;
	private void getOldPwd() {
		controller.getGetOldPwd(ConfigDao.getInstance().getUserId(), new SimpleCallback() {

			@Override
			public void onCallback(Object obj) {
				if (obj != null) {
					// An error entity leaves oldPwdStr unset, so that match check stays skipped.
					if (obj instanceof JsonResultEntity) {
						JsonResultEntity jre = (JsonResultEntity) obj;
					} else {
						oldPwdStr = (String) obj;
					}

				}

			}

		});
		
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_submit:
			submit();
			break;

		}
	}
	
    private void submit() {
		String olds=et_old_pass.getText().toString();
		String news=et_new_pass.getText().toString();
		String sures=et_sure_pass.getText().toString();
		
		String md5OldStr=MD5Util.encrypt_string(olds);
		// Checks run in this order and stop at the first failure with its own toast; for example,
		// a correct old password with new "abc" and confirm "abd" stops at the mismatch message.
		if(TextUtils.isEmpty(olds)){
			 ToastUtil.showLongToast(mContext,"旧密码不能为空");
			 return;
		}else if(!TextUtils.isEmpty(oldPwdStr)&&!md5OldStr.equals(oldPwdStr)){
			 ToastUtil.showLongToast(mContext,"旧密码填写有误");
			 return ;
		}else if(TextUtils.isEmpty(news)){
			ToastUtil.showLongToast(mContext,"新密码不能为空");
			return ;
		}else if(TextUtils.isEmpty(sures)){
			
			ToastUtil.showLongToast(mContext,"确认密码不能为空");
			return ;
		}else if(!news.equals(sures)){
			ToastUtil.showLongToast(mContext,"新密码与确认密码填写不一致");
			return ;
		}else if(news.equals(olds)){
			ToastUtil.showLongToast(mContext,"新密码与旧密码一致");
			return ;
		}
		// Sends the typed old and new passwords as entered, not their MD5 encodings.
		controller.updatePwd(ConfigDao.getInstance().getUserId(),olds,news, new SimpleCallback() {

			@Override
			public void onCallback(Object obj) {
				if (obj == null) {
					ToastUtil.showLongToast(mContext,
							R.string.tip_network_or_service_error);
					return ;
				} else {
					// Any non-null result is treated as JsonResultEntity; isResult true closes the
					// screen, and false leaves the fields for another try.
					JsonResultEntity res=(JsonResultEntity)obj;
					if(res.isResult()){
						ToastUtil.showLongToast(mContext,"密码修改成功");
						finish();
					}else{
						ToastUtil.showLongToast(mContext,"密码修改失败");
					}
				}
			}
		});
	}

	


}
