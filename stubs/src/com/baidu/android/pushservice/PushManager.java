package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push service SDK's PushManager, which can't be had here. It connects to no push
 * service and only logs the calls, so the app's code runs. Messages are handed to
 * PushController.onMessage by whoever plays the service (a test).
 */
public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		Log.d("PushManager", "startWork loginType=" + loginType + " apiKey=" + apiKey);
	}

	public static void stopWork(Context context) {
		Log.d("PushManager", "stopWork");
	}
}
