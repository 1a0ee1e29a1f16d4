package com.dralarex.educationhq.ui.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dralarex.educationhq.R;

/**
 * 对话框工具类：加载进度框和两个按钮的确认框
 */
public class CustomDialog {
	/** which value passed to the listener for the right (confirm) button */
	public static final int RIGHT_BUTTON = 54321;

	/**
	 * 加载进度框; an empty message shows "正在加载…"
	 */
	public static ProgressDialog getProgressDialog(Context context, String title, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		if (!TextUtils.isEmpty(title)) {
			dialog.setTitle(title);
		}
		dialog.setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.common_load_dialog_message) : message);
		dialog.setIndeterminate(true);
		return dialog;
	}

	/**
	 * 确认框: the right button calls l with which = 54321, the left one with
	 * DialogInterface.BUTTON_NEGATIVE; the dialog passed to l is the one returned here.
	 */
	public static Dialog creatCustomDialog(Context context, String title, String message,
			String leftBtn, String rightBtn, final DialogInterface.OnClickListener l) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton(leftBtn, l)
				.setPositiveButton(rightBtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						l.onClick(dialog, RIGHT_BUTTON);
					}
				}).create();
	}
}
