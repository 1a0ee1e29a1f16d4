/*
 * Shows the signed-in user's profile in editable fields, lets the user change the avatar, birthday
 * and sex, and sends the edits back through FoundController. onCreate runs initUi to find the
 * views and build the photo menu, then initData to fetch the profile, which refreshUI copies into
 * the fields. An avatar picked by camera or gallery returns through onActivityResult: request
 * codes 1001 and 1002 start a crop of mUri, and code 1004 turns the cropped image into a bitmap
 * whose saved path goes into imgPath. submit validates the field text and sends it with userSex
 * and imgPath; the back key and the left title button both ask before leaving.
 */
package com.dralarex.educationhq.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.FoundController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.UserInfoEntity;
import com.dralarex.educationhq.ui.adapter.PopMenuAdapter;
import com.dralarex.educationhq.ui.custom.MenuPopWindows;
import com.dralarex.educationhq.ui.custom.PopMenuItem;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.DateUtil;
import com.dralarex.educationhq.util.PictureTools;
import com.dralarex.educationhq.util.StringUtils;
import com.dralarex.educationhq.util.ToastUtil;

import java.io.InputStream;
import java.util.Calendar;

/**
 * Registers itself as the sex group's listener, so onCheckedChanged keeps userSex in step with the
 * radio buttons.
 */
public class PersonInfoModifyActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private FoundController controller;

	private ImageView iv_head;
	private EditText et_nick;
	private EditText et_name;
	private EditText et_birthday;
	private RadioGroup mRGSex;
	private EditText et_email;
	private EditText et_mobil;

	private DatePickerDialog mDatePickerDialog;
	/**
	 * Null until a cropped avatar is saved in onActivityResult; submit passes it to updateUserInfo
	 * as it is.
	 */
	private String imgPath;
	/**
	 * Holds the camera output URI or the gallery's returned URI, and is the source handed to the
	 * system crop.
	 */
	private Uri mUri;
	private Bitmap headBitmap;

	/**
	 * onCheckedChanged writes only 11 or 13 here, so no other code ever reaches updateUserInfo.
	 */
	private int userSex = 11;// 默认为男
	/**
	 * Seeded with today's date by initDatePickerDialog and never updated by onDateSet, so the
	 * picker opens on today each time.
	 */
	private int year;
	private int monthOfYear;
	private int dayOfMonth;

	/**
	 * Reassigned with a new dialog each time the user asks to leave.
	 */
	private Dialog backDia;

	// 弹出popWindow
	private MenuPopWindows mMenuWindows;
	// List 设配器
	private PopMenuAdapter popAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info_modify);

		// initUi must run first, because refreshUI writes into views that initUi looks up.
		initUi();
		initData();
	}

	@Override
	void initUi() {
		// Sets up the loading dialog that getUserInfo and submit show and dismiss.
		initLoadingDialog(null, null);
		initTitleBar("修改个人资料", R.string.common_complete);

		iv_head = (ImageView) findViewById(R.id.iv_head);
		iv_head.setOnClickListener(this);

		et_nick = (EditText) findViewById(R.id.et_nick);
		et_name = (EditText) findViewById(R.id.et_name);

		et_birthday = (EditText) findViewById(R.id.et_birthday);
		et_birthday.setOnClickListener(this);

		mRGSex = (RadioGroup) findViewById(R.id.sex_group);
		mRGSex.setOnCheckedChangeListener(this);

		et_email = (EditText) findViewById(R.id.et_email);
		et_mobil = (EditText) findViewById(R.id.et_mobil);

		// Both title bar sides route to onClick: the right side submits and the left side asks
		// whether to discard the edits.
		findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
		findViewById(R.id.rl_title_bar_left).setOnClickListener(this);

		// Only seeds the year, month and day fields; the picker itself is built later, in
		// setBirthday.
		initDatePickerDialog();
		popAdapter = new PopMenuAdapter(this);
		popAdapter.add(new PopMenuItem(R.string.from_photo));
		popAdapter.add(new PopMenuItem(R.string.from_gallery));

		// Builds a pop-up menu with camera and gallery rows, where the cancel row and every row
		// click close the window.
		RelativeLayout layout = (RelativeLayout) View.inflate(this,
				R.layout.custom_menu_right, null);
		ListView menuList = (ListView) layout.findViewById(R.id.lv_dialog);
		LinearLayout mCancel = (LinearLayout) layout
				.findViewById(R.id.cancel_for_popmenu);
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mMenuWindows.dismiss();
			}
		});
		menuList.setAdapter(popAdapter);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PopMenuItem mEntity = (PopMenuItem) parent
						.getItemAtPosition(position);
				mEntity.change();
				switch (mEntity.getResId()) {

				case R.string.from_photo:
					// The camera URI is kept so the crop step can read the photo once the camera
					// returns.
					mUri = PictureTools.takeCameraPhoto(
							PersonInfoModifyActivity.this, 13);
					break;
				case R.string.from_gallery:
					PictureTools.pickGallery(PersonInfoModifyActivity.this, 12);
					break;
				default:
					break;
				}
				mMenuWindows.dismiss();
			}
		});
		// The listeners above read mMenuWindows only when clicked, so assigning it last still
		// works.
		mMenuWindows = new MenuPopWindows(this, layout);
	}

	/**
	 * Anchors the pop-up at the title, at the top right with a 12-pixel vertical offset.
	 */
	private void openMenuWindow() {
		mMenuWindows
				.showAtLocation((View) findViewById(R.id.tv_main_title), Gravity.TOP | Gravity.RIGHT, 0, 12);
	}

	@Override
	void initData() {
		controller = FoundController.getInstance();
		getUserInfo();
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		showLoadingDialog();
		controller.getUserInfo(ConfigDao.getInstance().getUserId(),
				new SimpleCallback() {

					public void onCallback(Object data) {
						dismissLoadingDialog();
						// The callback result decides the branch: null means a network or service
						// error, a JsonResultEntity carries the server's message, and any other
						// value is treated as the profile.
						if (data == null) {
							ToastUtil.showLongToast(mContext,
									R.string.tip_network_or_service_error);
						} else if (data instanceof JsonResultEntity) {
							JsonResultEntity res = (JsonResultEntity) data;
							ToastUtil.showLongToast(mContext, res.getMessage()
									.toString());
						} else {
							UserInfoEntity entity = (UserInfoEntity) data;
							refreshUI(entity);
						}
					}
				});
	}

	private void refreshUI(UserInfoEntity entity) {
		if (entity != null) {
			AsyncImageLoaderImpl.loadImage(iv_head, entity.getHeadPicpath(),
					R.drawable.ico_default_head);
			et_nick.setText(entity.getUserName());
			et_name.setText(entity.getRealName());
			et_birthday.setText(DateUtil.formatDate(entity.getBirthday()));
			// Only the exact value "女" checks the lady button; otherwise the group keeps its
			// layout default and userSex stays 11.
			if ("女".equals(entity.getSex())) {
				mRGSex.check(R.id.sex_lady);
			}
			et_email.setText(entity.getMail());
			et_mobil.setText(entity.getCellPhone());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_title_bar_left:
			backDia = creatBackDialog("提示", "是否放弃修改个人资料", "是", "否");
			backDia.show();
			break;
		case R.id.rl_title_bar_right:
			submit();
			break;
		case R.id.iv_head:
			showEditAvatarDlg();
			break;
		case R.id.et_birthday:
			setBirthday();
			break;
		default:
			break;
		}
	}

	// 用户返回键，提示
	public void onBackPressed() {
		// Without a call to super, the back key never closes the screen by itself; only the
		// dialog's left button finishes it.
		backDia = creatBackDialog("提示", "是否放弃修改个人资料", "是", "否");
		backDia.show();
	}

	/**
	 * 提交信息
	 */
	private void submit() {
		// The checks run in order and the first failure shows a toast and stops; for example, the
		// name "Tom2" fails hasDigit before birthday, email or mobile are checked.
		String name = et_name.getText().toString();
		String birth = et_birthday.getText().toString();
		String mail = et_email.getText().toString();
		String mobil = et_mobil.getText().toString();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showLongToast(mContext, "请输入姓名");
		} else if (StringUtils.hasDigit(name)) {
			ToastUtil.showShortToast(this, "请输入有效的名字");
		} else if (StringUtils.containsSpecialChar(name)) {
			ToastUtil.showShortToast(this, "请输入有效的名字");
		} else if (TextUtils.isEmpty(birth)) {
			ToastUtil.showLongToast(mContext, "请设置生日");
		} else if (TextUtils.isEmpty(mail)) {
			ToastUtil.showLongToast(mContext, "请输入邮箱");
		} else if (!StringUtils.isAvailablePhoneNumber(mobil)) {
			setTipsTxt(getString(R.string.login_cellphone_validnum));
		} else {
			showLoadingDialog();
			// The arguments go in a fixed order: real name, sex code, mobile, email, birthday
			// text, then the avatar path, which may be null.
			controller.updateUserInfo(name, userSex, mobil, mail, birth,
					imgPath, new SimpleCallback() {

						public void onCallback(Object data) {
							dismissLoadingDialog();
							// Null means no response; otherwise isResult alone decides between
							// closing the screen and showing the failure toast.
							if (data == null) {
								ToastUtil.showLongToast(mContext,
										R.string.tip_network_or_service_error);
							} else {
								JsonResultEntity res = (JsonResultEntity) data;
								if (res.isResult()) {
									ToastUtil.showLongToast(mContext, "个人资料修改成功");
									finish();
								} else {
									ToastUtil.showLongToast(mContext, "个人资料修改失败");
								}
							}
						}
					});
		}
	}

	/**
	 * 检查昵称
	 */
	private boolean checkNickName(String nickName) {
		// Returns true only when the nickname is non-empty, not all digits and free of special
		// characters; each failed check shows its own tip.
		boolean valid = false;
		if (TextUtils.isEmpty(nickName)) {
			setTipsTxt(getString(R.string.login_nickname_validnum));
		} else if (StringUtils.isNumeric(nickName)) {
			setTipsTxt(getString(R.string.register_nick_invalid_1));
		} else if (StringUtils.containsSpecialChar(nickName)) {
			setTipsTxt(getString(R.string.register_nick_invalid_2));
		} else {
			valid = true;
		}

		return valid;
	}

	private void setTipsTxt(final String text) {
		ToastUtil.showShortToast(mContext, text);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results with RESULT_OK are handled, so a cancelled camera, gallery or crop leaves
		// the current avatar as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1001:
				try {
					Bundle bundle = new Bundle();
					// Type 1 asks for a 300×300 square crop.
					generateBundle(1, bundle);
					PictureTools.doCropPhotoSystem(mUri, this, bundle);
				} catch (Exception e) {
					return;
				}
				break;
			case 1002:
				try {
					Bundle bundle = new Bundle();
					generateBundle(1, bundle);
					// The gallery's URI replaces mUri, so the crop reads the picked image.
					mUri = data.getData();
					PictureTools.doCropPhotoSystem(mUri, this, bundle);
				} catch (Exception e) {
					return;
				}
				break;
			case 1004:
				try {
					// The crop may return the bitmap in the "data" extra; if it does not, the
					// image is read as bytes from the returned URI and decoded.
					headBitmap = data.getParcelableExtra("data");
					if (headBitmap == null) {
						Uri originalUri = data.getData();
						ContentResolver resolver = getContentResolver();
						InputStream input = resolver.openInputStream(Uri
								.parse(originalUri.toString()));
						byte[] byteArray = PictureTools
								.streamToByteArray(input);
						headBitmap = PictureTools.bytesToBitmap(byteArray);
					}
					iv_head.setImageBitmap(headBitmap);
					// The bitmap is saved under the name "head", and the path is kept for submit
					// to upload.
					imgPath = PictureTools.saveBitmap(headBitmap, "head");
				} catch (Exception e) {
				}
				break;
			}

		}

		// super runs for every result code, and any exception it throws is discarded.
		try {
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
		}
	}

	/**
	 * 截取图片设置参数
	 */
	private void generateBundle(int type, Bundle bundle) {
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

	/**
	 * 初始化datePicker默认的日期
	 */
	public void initDatePickerDialog() {
		Calendar calender = Calendar.getInstance();
		year = calender.get(Calendar.YEAR);
		monthOfYear = calender.get(Calendar.MONTH);
		dayOfMonth = calender.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 设置生日
	 */
	public void setBirthday() {
		// A new picker is built on every click, starting from the seeded year, month and day.
		mDatePickerDialog = new DatePickerDialog(mContext,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year, int month,
							int dayOfMonth) {
						String m;
						// month is zero-based, so adding 1 and zero-padding turns year 1990, month
						// 2, day 5 into "1990-03-05".
						if (month + 1 < 10) {
							m = "0" + (month + 1);
						} else {
							m = (month + 1) + "";
						}
						String d;
						if (dayOfMonth < 10) {
							d = "0" + dayOfMonth;
						} else {
							d = dayOfMonth + "";
						}
						et_birthday.setText(year + "-" + m + "-" + d);
					}
				}, year, monthOfYear, dayOfMonth);
		mDatePickerDialog.show();
	}

	private void showEditAvatarDlg() {
		AlertDialog.Builder suBuilder = new AlertDialog.Builder(this);
		suBuilder.setTitle("设置头像");
		String[] array = new String[] { "拍照上传", "相册上传" };
		// Item 0 starts the camera and stores its URI in mUri; item 1 opens the gallery; both pass
		// request code 12.
		suBuilder.setItems(array, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					mUri = PictureTools.takeCameraPhoto(
							PersonInfoModifyActivity.this, 12);
					break;
				case 1:
					PictureTools.pickGallery(PersonInfoModifyActivity.this, 12);
					break;
				}
				dialog.dismiss();
			}
		});
		suBuilder.create();
		// show() returns the dialog it displays, so that dialog can be closed by a touch outside.
		Dialog alertDialog = suBuilder.show();
		alertDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 创建返回时弹出层
	 */
	public Dialog creatBackDialog(String title, String subTitle,
			String leftString, String rightString) {
		// The left button finishes the activity without saving and the right button only
		// dismisses; the caller shows the returned dialog.
		final Dialog dialog = new Dialog(this, R.style.dialog_common);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.back_dialog, null);
		LinearLayout leftButton = (LinearLayout) contentView
				.findViewById(R.id.btn_left);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout rightButton = (LinearLayout) contentView
				.findViewById(R.id.btn_right);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView tvLeft = (TextView) contentView.findViewById(R.id.tv_left);
		TextView tvRight = (TextView) contentView.findViewById(R.id.tv_right);
		TextView titleText = (TextView) contentView.findViewById(R.id.tv_title);
		TextView tvSubTitle = (TextView) contentView
				.findViewById(R.id.tv_sub_title);

		titleText.setText(title);
		tvSubTitle.setText(subTitle);
		tvLeft.setText(leftString);
		tvRight.setText(rightString);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// The search key is consumed so it cannot act while
				// the dialog is up; every other key falls through.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
					return false;
				}
			}
		});

		return dialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids other than the two sex buttons leave userSex unchanged.
		switch (checkedId) {
		case R.id.sex_man:
			userSex = 11;
			break;
		case R.id.sex_lady:
			userSex = 13;
			break;
		default:
			break;
		}
	}
}
