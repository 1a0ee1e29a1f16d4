/*
 * Runs the settings screen: an auto-login checkbox, a logout button, rows that open profile
 * editing, password change, update check, a help page and sharing, and the user's avatar.
 * Auto-login changes go to the server through MyController, and the choice is also stored in
 * ConfigDao. Logout asks for confirmation through a CustomDialog, then clears the stored user id,
 * image server and user image and returns to LoginActivity with the activity stack cleared above
 * it. The avatar is loaded from the stored image URL in initData and again in onResume, so edits
 * made on the profile screen show up when the user returns.
 */
package com.dralarex.educationhq.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.AppAssembly;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.MyController;
import com.dralarex.educationhq.controller.UpdateController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.ui.custom.CircleImageView;
import com.dralarex.educationhq.ui.custom.CustomDialog;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.ToastUtil;

public class SetActivity  extends BaseActivity {

    CheckBox cb_zdlog;
    /**
     * Tapping these rows does the following: rel_share shares, rel_bzyfk opens the help page,
     * rel_bbgx checks for updates, rel_xgmm opens password change, and rel_grzl opens profile
     * editing.
     */
    RelativeLayout rel_share,rel_bzyfk,rel_bbgx,rel_xgmm,rel_grzl;
    Button btn_logout;
    ImageView iv_title_bar_left;
    TextView tv_main_title;
    MyController controller;
    CircleImageView userHead;
    private android.app.Dialog mLogoutDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        controller = MyController.getInstance();
        initUi();
    }

    public void setAutoLoginStatus(long userId,String isAuto) {

        // "1" turns auto-login on and "2" turns it off. In the callback the loading dialog is
        // dismissed, a null reply shows a network-error toast, and the local setting is stored
        // whatever the server replied.
        controller.setAutoLoginStatus(userId, isAuto,new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                dismissLoadingDialog();
                if (data == null) {
                    ToastUtil.showLongToast(SetActivity.this,R.string.tip_network_or_service_error);
                } else if(data instanceof JsonResultEntity){
                    JsonResultEntity entity = (JsonResultEntity)data;
                }
                ConfigDao.getInstance().setIsAuto(isAuto);


            }
        });
    }

    //退出登录
    private void doLogout() {
        // A user id of -1 together with empty image settings is the logged-out state written here.
        // FLAG_ACTIVITY_CLEAR_TOP removes the screens above an existing LoginActivity, and the
        // "logout" action and message extra go with the intent.
        ConfigDao.getInstance().setUserId(-1);
        ConfigDao.getInstance().setImgServer("");
        ConfigDao.getInstance().setUserImage("");
        Intent intent = new Intent(SetActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("logout");
        intent.putExtra("message", "您已退出登录");
        dismissLoadingDialog();
        startActivity(intent);
    }
    private void confirmLogout() {
        // The dialog is built once and reused on later taps, so the identity check in
        // mDlgClickListener matches it.
        if (mLogoutDlg == null) {
            mLogoutDlg = CustomDialog.creatCustomDialog(this,
                    getString(R.string.tips),
                    getString(R.string.me_tips_quit_logout),
                    getString(R.string.cancel), getString(R.string.ok),
                    mDlgClickListener);
        }
        mLogoutDlg.show();
    }


    //退出登录View
    private DialogInterface.OnClickListener mDlgClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Only the logout dialog is handled here, and only the right button logs out. Any
            // other button just dismisses it.
            if (dialog.equals(mLogoutDlg)) {
                switch (which) {
                    case CustomDialog.RIGHT_BUTTON:
                        showLoadingDialog();// 退出登录，显示等待框
                        doLogout();
                        break;
                }
            }
        }
    };

    @Override
    void initUi() {
        initTitleBar("设置",-1);
        rel_share = (RelativeLayout)findViewById(R.id.rel_share);
        rel_bzyfk = (RelativeLayout)findViewById(R.id.rel_bzyfk);
        rel_bbgx = (RelativeLayout)findViewById(R.id.rel_bbgx);
        rel_xgmm = (RelativeLayout)findViewById(R.id.rel_xgmm);
        rel_grzl = (RelativeLayout)findViewById(R.id.rel_grzl);
        cb_zdlog = (CheckBox)findViewById(R.id.cb_zdlog);
        btn_logout = (Button)findViewById(R.id.btn_logout);
        userHead = (CircleImageView)findViewById(R.id.userHead);
        tv_main_title = (TextView)findViewById(R.id.tv_main_title);
        iv_title_bar_left = (ImageView)findViewById(R.id.iv_title_bar_left);
        tv_main_title.setText("设置");
        iv_title_bar_left.setOnClickListener(this);
        rel_share.setOnClickListener(this);
        rel_bzyfk.setOnClickListener(this);
        rel_bbgx.setOnClickListener(this);
        rel_xgmm.setOnClickListener(this);
        rel_grzl.setOnClickListener(this);

        // A stored "1" checks the box and "2" unchecks it. Any other value leaves the layout's
        // default state.
        if(ConfigDao.getInstance().getIsAuto().equals("1")){
            cb_zdlog.setChecked(true);
        }else if(ConfigDao.getInstance().getIsAuto().equals("2")){
            cb_zdlog.setChecked(false);
        }
        btn_logout.setOnClickListener(this);
        // The listener is attached only after the initial state is set, so restoring the stored
        // value does not send a server request.
        cb_zdlog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){//设置自动登录
                    setAutoLoginStatus(ConfigDao.getInstance().getUserId(),"1");
                }else{//取消自动登陆
                    setAutoLoginStatus(ConfigDao.getInstance().getUserId(),"2");
                }
            }
        });
    }

    @Override
    void initData() {
        // Sets up the loading dialog that logout and auto-login replies later show and dismiss.
        super.initLoadingDialog(null, null);
        AsyncImageLoaderImpl.loadImage(userHead, ConfigDao.getInstance()
                .getUserImage(), R.drawable.ico_default_head);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AsyncImageLoaderImpl.loadImage(userHead, ConfigDao.getInstance()
                .getUserImage(), R.drawable.ico_default_head);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.btn_logout:
                confirmLogout();
                break;
            case R.id.rel_grzl:
                startActivity(new Intent(mContext, PersonInfoModifyActivity.class));
                break;
            case R.id.rel_xgmm:
                startActivity(new Intent(mContext, UpdatePwdActivity.class));
                break;
            case R.id.rel_bbgx:
                new UpdateController(this).checkUpdate(true);
                break;
            case R.id.rel_bzyfk:
                Intent helpIntent = new Intent(this, WebViewActivity.class);
                // The help page is the fixed path appended to the test base URL.
                helpIntent.putExtra("url", AppAssembly.getTestUrl() + "/apitest/appHelp.html");
                startActivity(helpIntent);
                break;
            case R.id.rel_share:
                // A non-null share URL that does not start with "http" is treated as relative and
                // prefixed with the image server. Otherwise the stored value, including null, is
                // shared unchanged.
                if(ConfigDao.getInstance().getShareUrl()!=null&&!ConfigDao.getInstance().getShareUrl().startsWith("http")) {
                    showShare(getResources().getString(R.string.app_name), "", "", ConfigDao.getInstance().getImgServer()+ConfigDao.getInstance().getShareUrl());
                }else {
                    showShare(getResources().getString(R.string.app_name), "", "", ConfigDao.getInstance().getShareUrl());
                }
                break;
        }
    }

}
