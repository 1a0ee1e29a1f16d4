/*
 * Runs the sign-up screen: it collects nickname, phone and password, lets the user pick an avatar
 * through a camera or gallery chooser followed by a system crop, and sends everything to
 * LoginController. Avatar selection is a chain of activity results: the chooser stores the source
 * URI in mUri, the crop step reads it, and the final result saves the bitmap and records its path
 * in mAvatarFilePath, which register() later passes along. Validation happens in a fixed order,
 * and the first failure shows a toast and stops. A 60-second countdown timer is built in
 * initData() and cancelled in onDestroy().
 */
package com.dralarex.educationhq.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.LoginController;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.util.FileUtil;
import com.dralarex.educationhq.util.PictureTools;
import com.dralarex.educationhq.util.StringUtils;
import com.dralarex.educationhq.util.ToastUtil;

/**
 * @Description:用户注册
 */
public class RegisterActivity extends BaseActivity {

    private EditText mEtNickName;
    private EditText mEtCellphone;
    private EditText mEtVerifyCode;
    private EditText mEtPwd;

    private Button mBtnVerify;

    private ImageView mPasswordVisibly;
    private ImageView mIvAvatar;

    private CheckBox mBoxAgreement;

    private TextView mTvTips;
    // 注册计时器
    private RegisterCountDownTimer mCountDownTimer;
    // 登录控制器
    private LoginController mLoginController;

    // 头像文件存储地址
    private String mAvatarFilePath;
    /**
     * URI of the image to be cropped. The camera choice in showEditAvatarDlg sets it, and a
     * gallery result replaces it with the picked URI.
     */
    private Uri mUri;
    /**
     * Cropped avatar taken from the final activity result, either the "data" extra or a bitmap
     * decoded from the result URI.
     */
    private Bitmap headBitmap;

    /**
     * Last bitmap passed to setAvatarBitmap with a non-null value.
     */
    private Bitmap myAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initUi();
        initData();
    }

    @Override
    void initUi() {
        super.initTitleBar(1,
                R.string.register_title_text, -1);
        mIvAvatar = (ImageView) findViewById(R.id.iv_user_avatar);
        mEtNickName = (EditText) findViewById(R.id.et_nick_name);
        mEtCellphone = (EditText) findViewById(R.id.et_cellphone);
        mEtPwd = (EditText) findViewById(R.id.et_pwd_code);
        mIvAvatar.setOnClickListener(this);
        findViewById(R.id.btn_register_click).setOnClickListener(this);
        mPasswordVisibly = (ImageView) findViewById(R.id.btn_password_visibly);
        mPasswordVisibly.setOnClickListener(this);
        super.initLoadingDialog(null, null);
    }

    @Override
    void initData() {
        mLoginController = new LoginController();
        // 60 000 ms total and a tick every 1000 ms, so onTick shows seconds counting down from
        // about 59.
        mCountDownTimer = new RegisterCountDownTimer(60 * 1000, 1000);
    }

    // 显示提示信息
    @SuppressLint("HandlerLeak")
    private void setTipsTxt(String text) {
        ToastUtil.showShortToast(mContext, text);
    }

    // 确定注册按钮
    private void register() {
        String userName = mEtNickName.getText().toString();
        String userMobile = mEtCellphone.getText().toString();
        String userPwd = mEtPwd.getText().toString();

        // Checks run nickname first, then phone, then password, and each failure shows its own
        // tip. A nickname that fails therefore hides any phone or password error until it is
        // corrected.
        if (checkNickName(userName)) {
            if (!StringUtils.isAvailablePhoneNumber(userMobile)) {
                setTipsTxt(getString(R.string.login_cellphone_validnum));
                return;
            }
            // A password such as "abc12" (5 chars) is rejected, while "abc123" passes. Only the
            // length is checked, not the content.
            if (TextUtils.isEmpty(userPwd) || userPwd.length() < 6) {
                setTipsTxt(getString(R.string.login_pwd_less_6));
                return;
            }
        } else {
            return;
        }

        // 所有输入数据合法后...
        showLoadingDialog();
        // mAvatarFilePath is still null when no avatar was chosen, or when saving it failed.
        mLoginController.register(userName, userMobile, userPwd,
                mAvatarFilePath, new SimpleCallback() {
                    @Override
                    public void onCallback(Object data) {
                        dismissLoadingDialog();
                        // A null reply means no usable response. A non-null reply is cast to
                        // JsonResultEntity and its result flag picks success or the server's
                        // message.
                        if (data == null) {
                            setTipsTxt(getString(R.string.tip_network_or_service_error));
                            return;
                        }
                        JsonResultEntity res = (JsonResultEntity) data;
                        if (res != null) {
                            if (res.isResult()) {
                                ToastUtil.showShortToast(mContext,R.string.register_success_tips);
                                // On success the screen closes and the user returns to the
                                // previous activity.
                                finish();
                            } else {
                                setTipsTxt(res.getMessage().toString());
                            }
                        }

                    }
                });

    }

    // 检查合法昵称
    private boolean checkNickName(String nickName) {
        // Checks run in this order and only the first match shows a tip. For example, "12345"
        // fails the numeric check, and "" fails the empty check before anything else runs.
        if (TextUtils.isEmpty(nickName)) {
            setTipsTxt(getString(R.string.login_nickname_validnum));
        } else if (StringUtils.isNumeric(nickName)) {
            setTipsTxt(getString(R.string.register_nick_invalid_1));
        } else if (StringUtils.containsSpecialChar(nickName)) {
            setTipsTxt(getString(R.string.register_nick_invalid_2));
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_avatar: // 设置头像
                showEditAvatarDlg();
                break;
            case R.id.btn_password_visibly: // 设置密码的可见与隐藏
                // When the password is currently shown in plain text it is masked and the icon
                // turns gray. Otherwise it is revealed and the icon turns blue.
                if (mEtPwd.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    mPasswordVisibly
                            .setImageResource(R.drawable.icon_password_visible_gray);
                } else {
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    mPasswordVisibly
                            .setImageResource(R.drawable.icon_password_visible_blue);
                }
                break;
            case R.id.btn_register_click: // 注册
                register();
                break;
            default:
                break;
        }
    }

    /************************* 设置头像开始 ***********************************/
    private void showEditAvatarDlg() {
        AlertDialog.Builder suBuilder = new AlertDialog.Builder(this);
        suBuilder.setTitle("设置头像");
        String[] array = {"拍照上传", "相册上传"};
        suBuilder.setItems(array, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The returned URI is kept so the crop step can read the captured photo.
                        // The gallery choice returns nothing here, and its URI arrives later with
                        // the result intent.
                        mUri = PictureTools.takeCameraPhoto(RegisterActivity.this, 12);
                        break;
                    case 1:
                        PictureTools.pickGallery(RegisterActivity.this, 12);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        suBuilder.create();
        Dialog dialog = suBuilder.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks skip straight to the super call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera result: crops the photo at mUri with the square settings from
                // generateBundle(1, ...). A failure to start the crop returns without calling
                // super.
                case 1001: {
                    try {
                        Bundle bundle = new Bundle();
                        generateBundle(1, bundle);
                        PictureTools.doCropPhotoSystem(mUri, this, bundle);
                    } catch (Exception e1) {
                        return;
                    }
                }
                break;
                case 1002: {
                    try {
                        Bundle bundle = new Bundle();
                        generateBundle(1, bundle);
                        // Gallery result: the picked image's URI replaces mUri before cropping, so
                        // a later crop result refers to this image.
                        mUri = data.getData();
                        PictureTools.doCropPhotoSystem(mUri, this, bundle);
                    } catch (Exception e1) {
                        return;
                    }
                }
                break;
                case 1003: {
                    try {
                        finish();
                    } catch (Exception e) {
                        return;
                    }
                }
                break;
                case 1004: {

                    try {
                        // Crop result: the bitmap is read from the "data" extra first. Only when
                        // that is absent is it decoded from the bytes behind the result URI.
                        headBitmap = data.getParcelableExtra("data");
                        if (headBitmap == null) {
                            android.net.Uri originalUri = data.getData();
                            byte[] tmpByte = PictureTools
                                    .streamToByteArray(getContentResolver()
                                            .openInputStream(
                                                    Uri.parse(originalUri
                                                            .toString())));
                            headBitmap = PictureTools.bytesToBitmap(tmpByte);
                        }
                        mIvAvatar.setImageBitmap(headBitmap);
                        // The path returned by saveBitmap becomes the avatar path sent with
                        // registration. Any exception in this block is swallowed, which leaves the
                        // previous avatar and path unchanged.
                        mAvatarFilePath = PictureTools.saveBitmap(headBitmap, "head");
                    } catch (Exception e) {
                    }

                }
                break;
            }
        }
        try {
            // Exceptions thrown by the superclass handler are swallowed here.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            return;
        }
    }

    // 图片裁剪bundle
    private void generateBundle(int type, Bundle bundle) {
        // Type 1 gives a 300x300 square crop at a 1:1 aspect. Any other type gives 360x217 at
        // 45:27. Both calls in this class pass 1, and crop_type records which set was used.
        if (type == 1) {
            bundle.putInt("outputX", 300);
            bundle.putInt("outputY", 300);
            bundle.putInt("aspectX", 1);
            bundle.putInt("aspectY", 1);
        } else {
            bundle.putInt("outputX", 360);
            bundle.putInt("outputY", 217);
            bundle.putInt("aspectX", 45);
            bundle.putInt("aspectY", 27);
        }
        bundle.putInt("crop_type", type);
    }

    private void setAvatarBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mIvAvatar.setImageBitmap(bitmap);
            myAvatar = bitmap;
            // The name is the MD5 of a fixed string, so every call writes the same .jpg file and
            // overwrites the previous avatar.
            String url_md5 = StringUtils.getMD5Str("my_avatar");
            mAvatarFilePath = FileUtil.getFileDir() + url_md5 + ".jpg";
            // 保存图片
            PictureTools.saveBitmap(bitmap, FileUtil.getFileDir(), url_md5
                    + ".jpg");

        }
    }

    /**
     * 保存头像为png文件，返回文件路径
     */
    public String saveAvatarBitmap(Bitmap bitmap, String bitmap_Id) {
        String filePath, fileName;
        filePath = FileUtil.getFileDir();
        // The returned path is the directory string joined directly to "<id>.png", the same two
        // strings given to saveBitmap.
        fileName = bitmap_Id + ".png";
        PictureTools.saveBitmap(bitmap, filePath, fileName);
        return filePath + fileName;
    }

    /************************* 设置头像结束 ***********************************/

    // 注册计时器
    class RegisterCountDownTimer extends CountDownTimer {
        public RegisterCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button may be null, so each tick and the finish step check it before writing to
            // it. A tick at 45 500 ms shows "45" because of integer division.
            if (mBtnVerify != null) {
                mBtnVerify.setText(String.valueOf(millisUntilFinished / 1000));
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

    // 去除计时器，一面页面退出后依然执行
    @Override
    protected void onDestroy() {
        // The timer keeps ticking on its own schedule, so it must be cancelled before the views
        // are torn down.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
