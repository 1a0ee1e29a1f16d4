/*
 * Turns pushed message JSON into a MessageEntity and shows it as a system notification, and also
 * fans out refresh events to registered listeners. referash and referashIndex post their work to
 * the inherited mHandler, so parsing, display and listener calls run on that handler's thread
 * instead of the caller's. A registration replaces the previous listener in its slot.
 * showNotification and dismissNotification use notification id 1, so a new message replaces the
 * one shown and dismissal clears it.
 */
package com.dralarex.educationhq.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dralarex.educationhq.MainApp;
import com.dralarex.educationhq.R;
import com.google.gson.reflect.TypeToken;
import com.dralarex.educationhq.entity.MessageEntity;
import com.dralarex.educationhq.ui.activity.MainActivity;
import com.dralarex.educationhq.util.JsonUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class NewsController extends BaseController {

	private static NewsController newsController;
	public static boolean ISNOTIFY = true;
	/**
	 * Cached by showNotification and reused by dismissNotification, which fetches it itself if it
	 * is still null.
	 */
	private NotificationManager mNotificationManager;

	public static NewsController getInstance() {
		if (newsController == null) {
			newsController = new NewsController();
		}
		return newsController;
	}

	IReferashSysMessage sys_message;

	public interface IReferashSysMessage {
		public void referashMessage(MessageEntity msg);
	}

	IReferashClaMessage cla_message;

	public interface IReferashClaMessage {
		public void referashHMessage(MessageEntity msg);
	}

	IReferashMessageIndex messageIndex;
	IReferashMessageIndex messageIndexHome;

	/**
	 * Replaces any listener registered before. referashIndex notifies it along with the one set by
	 * registerIndexMe.
	 */
	public void registerIndex(IReferashMessageIndex messageIndex) {
		this.messageIndex = messageIndex;
	}

	public interface IReferashMessageIndex {
		public void referashMessageIndex();
	}

	IReferashMessageIndex messageIndexHealth;

	IReferashMessageIndex messageIndexMe;

	public void registerIndexMe(IReferashMessageIndex messageIndex) {
		messageIndexMe = messageIndex;
	}

	/**
	 * obj must be non-null, because toString is called on it inside the posted Runnable. A failure
	 * there is thrown on the handler's thread.
	 */
	public void referash(final JSONObject obj, final int what) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Type type = new TypeToken<MessageEntity>() {
				}.getType();
				MessageEntity msg = JsonUtils.jsonToBean(obj.toString(), type);
				showNotification(msg, what);
			}
		});
	}

	public void referashIndex() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Each slot is checked for null, so either listener may be unregistered.
				if (messageIndex != null) {
					messageIndex.referashMessageIndex();
				}
				if (messageIndexMe != null) {
					messageIndexMe.referashMessageIndex();
				}
			}
		});
	}

	/**
	 * 展示通知栏
	 * 
	 * @param msg
	 * @param what
	 */
	@SuppressWarnings("deprecation")
	public void showNotification(final MessageEntity msg, final int what) {
		Context context = MainApp.getContext();
		String ns = Context.NOTIFICATION_SERVICE;
		mNotificationManager = (NotificationManager) context.getSystemService(ns);

		Notification notification = new Notification(R.drawable.ic_launcher, "您有一条新的消息", System.currentTimeMillis());
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		String contentTitle = msg.getTitle();
		String contentText = msg.getContent();
		Intent notificationIntent = new Intent(context, MainActivity.class);
		// NEW_TASK is needed because the activity is started from the application context, not an
		// activity. CLEAR_TOP brings an existing MainActivity forward and closes the activities
		// above it.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, updating its extras
		// each time.
		PendingIntent contentIntent = PendingIntent.getActivity(MainApp.getContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		// Because the id is fixed at 1, each new message replaces the notification already shown.
		mNotificationManager.notify(1, notification);
	}

	public void dismissNotification() {
		Context context = MainApp.getContext();
		// This covers the case where showNotification never ran, so the manager was never cached.
		if (mNotificationManager == null) {
			String ns = Context.NOTIFICATION_SERVICE;
			mNotificationManager = (NotificationManager) context.getSystemService(ns);
		}
		mNotificationManager.cancel(1);
	}
}
