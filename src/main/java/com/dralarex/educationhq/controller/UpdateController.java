/*
 * Sends the installed version code to the server through the engine inherited from BaseController
 * and reacts in the response callbacks. A successful reply whose message map has isUpdate set to
 * yes opens a dialog whose positive button opens the download URL. Any other reply, or a network
 * error, only shows a toast when the check was started manually. A forced update makes the dialog
 * non-cancelable and drops the later button.
 */
package com.dralarex.educationhq.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralarex.educationhq.R;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.util.JsonUtils;
import com.dralarex.educationhq.util.ToastUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * 检查版本更新：有新版本时提示下载，手动检查时提示已是最新版本
 */
public class UpdateController extends BaseController {

	/**
	 * Used for the package lookup, strings, toasts, the dialog and starting the view intent, so it
	 * needs to be a context that can show dialogs.
	 */
	private Context mContext;

	public UpdateController(Context context) {
		super();
		mContext = context;
	}

	/**
	 * @param manual 手动检查（设置页），没有新版本时给出提示
	 */
	public void checkUpdate(final boolean manual) {
		// Stays 0 if the package lookup fails, so the server is then asked about version 0.
		int versionCode = 0;
		try {
			versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mEngine.checkUpdate(versionCode, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				JsonResultEntity res = getJsonResult(response);
				if (res != null && res.isResult()) {
					Map<String, Object> map = JsonUtils.getMap(JsonUtils.toJson(res.getMessage()));
					// Uses equals on the raw map value, so only the exact string yes opens the
					// dialog; a boolean true or a missing key falls through.
					if ("yes".equals(map.get("isUpdate"))) {
						// String.valueOf turns a missing entry into the text null instead of
						// throwing.
						showUpdateDialog(String.valueOf(map.get("versionName")),
								String.valueOf(map.get("downloadUrl")), "yes".equals(map.get("isForce")));
						return;
					}
				}
				if (manual) {
					ToastUtil.showShortToast(mContext, R.string.me_update_null);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (manual) {
					ToastUtil.showShortToast(mContext, R.string.tip_network_or_service_error);
				}
			}
		});
	}

	private void showUpdateDialog(String versionName, final String downloadUrl, boolean force) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
				.setTitle(R.string.tips)
				.setMessage(mContext.getString(force ? R.string.me_tips_confirm_update_for
						: R.string.me_tips_confirm_update_nor, versionName))
				.setCancelable(!force)
				.setPositiveButton(R.string.home_logout_upgrage_now, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
					}
				});
		if (!force) {
			builder.setNegativeButton(R.string.home_logout_upgrage_later, null);
		}
		builder.show();
	}
}
