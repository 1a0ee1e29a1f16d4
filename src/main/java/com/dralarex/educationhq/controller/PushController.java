/*
 * Receives push-service callbacks, filters incoming message payloads and hands selected ones to a
 * background thread. getInstance creates one shared controller, whose constructor starts the
 * worker HandlerThread and binds MsgHandler to its looper before any message can be queued.
 * onMessage parses the payload as JSON, maps its method field to a message code and passes the
 * object to sendMsg2WorkThread. MsgHandler then runs on the worker thread and forwards new-course
 * payloads to NewsController. startWork and stopWork start and stop the push service with the
 * application context.
 */
package com.dralarex.educationhq.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.dralarex.educationhq.MainApp;
import com.dralarex.educationhq.R;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.util.AppUtils;

import org.json.JSONObject;

public final class PushController extends BaseController {

	public static final String TAG = PushController.class.getSimpleName();

	private static PushController pushController;
	/**
	 * Created with the controller and started in the constructor. Its looper runs mMsgHandler, so
	 * queued push payloads are handled one at a time, in order, off the caller's thread.
	 */
	private HandlerThread mHandlerThread = new HandlerThread("msgThread");
	/**
	 * Bound to the worker thread's looper, so handleMessage runs there and never on the thread
	 * that called onMessage.
	 */
	private MsgHandler mMsgHandler;

	public static PushController getInstance() {
		if (pushController == null) {
			pushController = new PushController();
		}
		return pushController;
	}

	/**
	 * The thread must be started before getLooper is called: an unstarted HandlerThread returns a
	 * null looper, and building MsgHandler on it would fail.
	 */
	private PushController() {
		mHandlerThread.start();
		mMsgHandler = new MsgHandler(mHandlerThread.getLooper());
	}

	public void startWork() {
		// The key is the metadata value that AppUtils.getMetaValue reads under the name api_key;
		// the 0 is passed straight to PushManager.
		PushManager.startWork(MainApp.getContext(),
				0, AppUtils.getMetaValue(
						MainApp.getContext(), "api_key"));
		Log.d(TAG, "[ startWork ]");
	}

	public void stopWork() {
		Log.d(TAG, "[ stopWork  ]");
		PushManager.stopWork(MainApp.getContext());
	}

	public void onBind(int statusCode, String appid, String userId,
			String channelId, String requestId) {
	}

	public void onUnbind(int errorCode, String requestId) {
		if (errorCode == 0) {
			Log.d(TAG, "[ push service unbind success ] ");
		} else {
			Log.d(TAG, "[ push service unbind error ] ");
		}
	}

	/**
	 * Drops empty payloads, and drops every message while the stored user id is zero or negative.
	 * Example: {"method":"NewCourse"} becomes message push_new_course on the worker thread. A
	 * "TEST" method is only logged and never queued. A payload with no method key, or with an
	 * unlisted method, does nothing.
	 */
	public void onMessage(String message, String customContentString) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		if (ConfigDao.getInstance().getUserId() <= 0) {
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject(message);
			if (jsonObj.has("method")) {
				String method = jsonObj.getString("method");
				if (PushMethod.IM.equals(method)) {
					sendMsg2WorkThread(R.id.received_im_msg, jsonObj);
				} else if (PushMethod.PUSH_TEST.equals(method)) {
					Log.d(TAG, "test" + jsonObj.toString());
				} else if (PushMethod.NEW_COURSE.equals(method)) {
					// 新课上线
					sendMsg2WorkThread(R.id.push_new_course, jsonObj);
					Log.d(TAG, "message" + jsonObj.toString());
				} else if (PushMethod.SYSTEM.equals(method)) {
					// 系统信息
					sendMsg2WorkThread(R.id.push_system, jsonObj);

				} else if (PushMethod.CLASS.equals(method)) {
					// 班级通知
					sendMsg2WorkThread(R.id.push_class, jsonObj);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * obtainMessage reuses a pooled Message with the JSON object as obj, and sendToTarget queues
	 * it on the worker looper, so payloads are handled in arrival order.
	 */
	private void sendMsg2WorkThread(int what, JSONObject jsonObj) {
		if (mMsgHandler != null && jsonObj != null) {
			Message msg = mMsgHandler.obtainMessage(what,
					jsonObj);
			msg.sendToTarget();
		}
	}

	public void onNotificationClicked(String title, String description,
			String customContentString) {
	}

	private static class MsgHandler extends Handler {

		public MsgHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Only push_new_course is acted on here; the IM, system and class codes that onMessage
			// queues reach default.
			JSONObject object = (JSONObject) msg.obj;
			switch (msg.what) {

			case R.id.push_new_course:
				// 新课上线
				NewsController.getInstance().referash(object, msg.what);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	public interface PushMethod {
		String IM = "IM";

		String SYSTEM = "System";
		String CLASS = "Class";
		String NEW_COURSE = "NewCourse";
		String PUSH_TEST = "TEST";
	}

	public interface IPushChangeListener {

	}

}
