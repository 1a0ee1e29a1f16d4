package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push service SDK's message receiver base, which can't be had here. The push
 * service delivers a message as a broadcast with ACTION_MESSAGE, its text in EXTRA_MESSAGE and its
 * custom content in EXTRA_CUSTOM_CONTENT; this base hands both to onMessage. Whoever plays the
 * service (a test) sends that broadcast to the app.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		}
	}

	public abstract void onMessage(Context context, String message, String customContentString);
}
