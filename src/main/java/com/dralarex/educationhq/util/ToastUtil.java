package com.dralarex.educationhq.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastUtil {

	public static void showLongToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, String.valueOf(msg), Toast.LENGTH_LONG).show();
	}

	public static void showShortToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, String.valueOf(msg), Toast.LENGTH_SHORT).show();
	}
}
