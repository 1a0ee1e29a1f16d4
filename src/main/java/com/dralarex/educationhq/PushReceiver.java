/*
 * Hands each pushed message text and its custom content string, unchanged, to the PushController
 * singleton; the Context argument is not used.
 */
package com.dralarex.educationhq;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dralarex.educationhq.controller.PushController;

/**
 * 接收推送服务送达的消息，交给PushController处理
 */
public class PushReceiver extends PushMessageReceiver {

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		PushController.getInstance().onMessage(message, customContentString);
	}
}
