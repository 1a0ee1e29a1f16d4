/*
 * Runs the profile tab: on view creation and on every resume, it fetches header data for the
 * stored user id and fills in the name, avatar, level, study time, credits and unread-message
 * badge. Tapping the avatar offers camera or gallery. The results come back through
 * onActivityResult, which sends the picture to a square crop and then turns the cropped result
 * into a bitmap, saves it and uploads it through FoundController. mUri carries the picture
 * location from the dialog to the crop step, and headBitmap and userImage carry the crop result to
 * uploadUserPhoto. The avatar shows the new bitmap only after the server reports success. The
 * other rows open their own screens.
 */
package com.dralarex.educationhq.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.FoundController;
import com.dralarex.educationhq.controller.MyController;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.MyHeadMessageEntity;
import com.dralarex.educationhq.ui.activity.MyMessageActivity;
import com.dralarex.educationhq.ui.activity.MyNoteListActivity;
import com.dralarex.educationhq.ui.activity.MyPeiXunActivity;
import com.dralarex.educationhq.ui.activity.MySeeHistoryActivity;
import com.dralarex.educationhq.ui.activity.MyShouCangActivity;
import com.dralarex.educationhq.ui.activity.MyYiJianFanKuiActivity;
import com.dralarex.educationhq.ui.activity.SetActivity;
import com.dralarex.educationhq.ui.custom.CircleImageView;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.PictureTools;
import com.dralarex.educationhq.util.ToastUtil;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

	/**
	 * The badge container, shown and hidden together with tv_point.
	 */
	LinearLayout line_point;
	private RelativeLayout rel_mymessage;
	private LinearLayout li_mybiji, li_mypeixun,
			li_myshoucang, li_gankanlishi, li_yijianfankui;
	MyController controller;
	private TextView tv_name, tv_hour, tv_xuefen, tv_class, tv_point;
	private ImageView iv_set;
	private CircleImageView userHead;
	/**
	 * Set when the camera is launched and read when its result arrives. A gallery result
	 * overwrites it with the picked Uri.
	 */
	private Uri mUri;
	private FoundController foundController;
	/**
	 * Both are filled by the crop result in onActivityResult just before uploadUserPhoto reads
	 * them.
	 */
	private Bitmap headBitmap;
	private String userImage;
	/** The live 我的 tab: MainActivity hands it the picture results it asked for. */
	public static MineFragment instance;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching again on every resume refreshes the header after the user returns from a screen
		// opened here.
		getHeadMessage((int)ConfigDao.getInstance().getUserId());
	}
	
	public void uploadUserPhoto() {

		showLoadingDialog();
		// The reply is cast to JsonResultEntity. Only a true result swaps the avatar to
		// headBitmap, and on failure the old picture stays.
		foundController.updateUserPhoto(userImage, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {

				dismissLoadingDialog();
				if (data == null) {

					ToastUtil.showLongToast(getActivity(),
							R.string.tip_network_or_service_error);

				} else {

					JsonResultEntity res = (JsonResultEntity) data;
					if (res.isResult()) {

						ToastUtil.showLongToast(getActivity(), "个人头像修改成功");
						userHead.setImageBitmap(headBitmap);
					} else {

						ToastUtil.showLongToast(getActivity(), "个人头像修改失败");
					}

				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mainView = inflater.inflate(R.layout.fragment_mine, container,
				false);
		// The dialog and both controllers are set up before init and getHeadMessage, which use
		// them.
		initLoadingDialog("", "");
		controller = MyController.getInstance();
		foundController = FoundController.getInstance();
		init(mainView);
		getHeadMessage((int)ConfigDao.getInstance().getUserId());
		System.out.println("qqqqq"+ConfigDao.getInstance().getUserId());
		return mainView;
	}

	/**
	 * 读取头部信息
	 */
	public void getHeadMessage(int userid) {

		// A null reply means a network or service error, and a JsonResultEntity carries a server
		// message. Any other reply is the header data written into the views.
		controller.getMyZondeIndex(userid, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {

				dismissLoadingDialog();
				if (data == null) {

					ToastUtil.showLongToast(getActivity(),
							R.string.tip_network_or_service_error);
				} else if (data instanceof JsonResultEntity) {
					JsonResultEntity res = (JsonResultEntity) data;
					ToastUtil.showLongToast(getActivity(), res.getMessage()
							.toString());
				} else {

					MyHeadMessageEntity headEntity = (MyHeadMessageEntity) data;
					tv_name.setText(headEntity.getUserName());
					System.out.println("aaaaaaaaaaaaaaa"+headEntity.getUserPicPath());
					AsyncImageLoaderImpl.loadImage(userHead, headEntity.getUserPicPath(), R.drawable.default_head);
					tv_class.setText(headEntity.getUserCreditLevelName());
					tv_hour.setText(headEntity.getTotalStudyTime());
					tv_xuefen.setText(headEntity.getUserCreditCount());
					tv_point.setText(headEntity.getMessageCount());
					// The badge shows only for a count other than "" or "0". For example, "3"
					// shows the red dot with 3, and "0" hides it.
					if (!"".equals(headEntity.getMessageCount())
							&& !"0".equals(headEntity.getMessageCount())) {

						tv_point.setVisibility(View.VISIBLE);
						line_point.setVisibility(View.VISIBLE);
					} else {

						tv_point.setVisibility(View.GONE);
						line_point.setVisibility(View.GONE);
					}
				}

			}
		});

	}

	public void init(View mainView) {
		line_point = (LinearLayout) mainView.findViewById(R.id.line_point);
		iv_set = (ImageView) mainView.findViewById(R.id.iv_set);
		tv_point = (TextView) mainView.findViewById(R.id.tv_point);
		userHead = (CircleImageView) mainView.findViewById(R.id.userHead);
		userHead.setOnClickListener(this);
		tv_class = (TextView) mainView.findViewById(R.id.tv_class);
		tv_name = (TextView) mainView.findViewById(R.id.tv_name);
		tv_hour = (TextView) mainView.findViewById(R.id.tv_hour);
		tv_xuefen = (TextView) mainView.findViewById(R.id.tv_xuefen);
		rel_mymessage = (RelativeLayout) mainView
				.findViewById(R.id.rel_mymessage);
		li_mypeixun = (LinearLayout) mainView.findViewById(R.id.li_mypeixun);
		li_mybiji = (LinearLayout) mainView.findViewById(R.id.li_mybiji);
		li_myshoucang = (LinearLayout) mainView
				.findViewById(R.id.li_myshoucang);
		li_gankanlishi = (LinearLayout) mainView
				.findViewById(R.id.li_gankanlishi);
		li_yijianfankui = (LinearLayout) mainView
				.findViewById(R.id.li_yijianfankui);

		iv_set.setOnClickListener(this);
		rel_mymessage.setOnClickListener(this);
		li_mypeixun.setOnClickListener(this);
		li_mybiji.setOnClickListener(this);
		li_myshoucang.setOnClickListener(this);
		li_gankanlishi.setOnClickListener(this);
		li_yijianfankui.setOnClickListener(this);

	}

	/**
	 *弹出修改头像的对话框 
	 */
	private void showEditAvatarDlg() {

		// Item 0 launches the camera and keeps the returned Uri in mUri for the later crop. Item 1
		// opens the gallery, whose Uri comes back in the result Intent. Both pass request code 12.
		AlertDialog.Builder suBuilder = new AlertDialog.Builder(getActivity());
		suBuilder.setTitle("设置头像");
		final String[] array = new String[] { "拍照上传", "相册上传" };
		suBuilder.setItems(array, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				case 0:
					mUri = PictureTools.takeCameraPhoto(getActivity(), 12);
					break;

				case 1:
					PictureTools.pickGallery(getActivity(), 12);
					break;
				}
				dialog.dismiss();
			}
		});
		suBuilder.create().show();
	}

	private void generateBundle(int type, Bundle bundle) {

		// Type 1 asks for a 300×300 square crop at aspect 1:1. Any other type asks for 360×217 at
		// aspect 45:27. The type itself is passed along under "crop_type".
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Only RESULT_OK results are handled: 1001 crops the camera picture at mUri, 1002
			// takes the picked Uri and crops it, and 1004 receives the crop. Both crop requests
			// use the square type 1. super is called in every case.
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				case 1001: // 相机
					Bundle bundle = new Bundle();
					generateBundle(1, bundle);
					PictureTools.doCropPhotoSystem(mUri, getActivity(), bundle);
					break;
				case 1002: // 相册
					Bundle pickBundle = new Bundle();
					generateBundle(1, pickBundle);
					mUri = data.getData();
					PictureTools.doCropPhotoSystem(mUri, getActivity(),
							pickBundle);
					break;

				case 1004:
					try {
						headBitmap = data.getParcelableExtra("data");
						if (headBitmap == null) {

							// If the crop returned no "data" bitmap, the image is read from the
							// returned Uri's stream, turned into bytes and then into a bitmap.
							Uri originalUri = data.getData();
							headBitmap = PictureTools
									.bytesToBitmap(PictureTools
											.streamToByteArray(getActivity().getContentResolver()
													.openInputStream(Uri.parse(originalUri
															.toString()))));
						}
						// The bitmap is saved under the name "doctor_head". The returned path is
						// what uploadUserPhoto uploads.
						userImage = PictureTools.saveBitmap(headBitmap,"doctor_head");
						uploadUserPhoto();
					} catch (Exception e) {

					}

					break;

				default:
					break;
				}

			}
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first, then the switch sends each view id to its screen.
		// The avatar opens the picture dialog instead of a screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.userHead:
			showEditAvatarDlg();
			break;
		case R.id.iv_set:
			Intent settingsIntent = new Intent(getActivity(), SetActivity.class);
			startActivity(settingsIntent);
			break;
		case R.id.rel_mymessage:
			Intent messageIntent = new Intent(getActivity(),
					MyMessageActivity.class);
			startActivity(messageIntent);
			break;
		case R.id.li_mypeixun:
			Intent peixunIntent = new Intent(getActivity(), MyPeiXunActivity.class);
			startActivity(peixunIntent);
			break;
		case R.id.li_mybiji:
			Intent myNote = new Intent(getActivity(), MyNoteListActivity.class);
			startActivity(myNote);
			break;
		case R.id.li_myshoucang:
			Intent collectIntent = new Intent(getActivity(),MyShouCangActivity.class);
			startActivity(collectIntent);
			break;
		case R.id.li_gankanlishi:
			Intent historyIntent = new Intent(getActivity(),MySeeHistoryActivity.class);
			startActivity(historyIntent);
			break;
		case R.id.li_yijianfankui:
			Intent feedbackIntent = new Intent(getActivity(),MyYiJianFanKuiActivity.class);
			startActivity(feedbackIntent);
			break;
		default:
			break;
		}

	}
}
