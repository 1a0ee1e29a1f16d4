/*
 * Holds the shared plumbing for controllers: the common engine that issues requests, a Handler on
 * the main looper, and helpers that read the server's JSON envelope of result, code and message.
 * Subclasses call the engine, map each response with getJsonResult, and hand the outcome to a
 * possibly null callback through onCallback. isSuccess, getMessage and getSuccessResult read the
 * same envelope keys from either text or a JSONObject.
 */
package com.dralarex.educationhq.controller;

import android.os.Handler;
import android.text.TextUtils;

import com.dralarex.educationhq.MainApp;
import com.dralarex.educationhq.common.CommonEngine;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseController {
	protected static final String TAG = "BaseController";
	public static final int PAGE_SIZE = 20;

	CommonEngine mEngine;
	Handler mHandler;

	public BaseController() {
		// MainApp's context must already exist, because the handler is bound to its main looper.
		// The engine is the shared CommonEngine instance.
		mHandler = new Handler(MainApp.getContext().getMainLooper());
		mEngine = CommonEngine.getInstance();
	}

	void onCallback(SimpleCallback callback, Object data) {
		// A null callback is allowed, and the result is then discarded.
		if (callback != null) {
			callback.onCallback(data);
		}
	}

	/**
	 * Returns true only when the text parses as a JSON object whose result value is true. Empty
	 * text, malformed JSON and a missing result key all give false, and the last two print a stack
	 * trace first.
	 */
	protected boolean isSuccess(String jsonStr) {
		if (!TextUtils.isEmpty(jsonStr)) {
			JSONObject json;
			try {
				json = new JSONObject(jsonStr);
				return json.getBoolean(JsonResult.RESULT);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	protected String getMessage(JSONObject response) {
		if (response != null) {
			try {
				// A missing message key throws JSONException, which is caught below, so both a
				// null response and an absent key give null.
				return response.getString(JsonResult.MESSAGE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	protected JsonResultEntity getJsonResult(JSONObject response) {
		JsonResultEntity res = null;
		if (response != null) {
			// The object is converted with toString so the same text-based mapping serves both
			// overloads.
			res = JsonUtils.jsonToBean(response.toString(), JsonResultEntity.class);
		}
		return res;
	}

	protected JsonResultEntity getJsonResult(String response) {
		JsonResultEntity res = null;
		if (response != null) {
			res = JsonUtils.jsonToBean(response, JsonResultEntity.class);
		}
		return res;
	}

	/**
	 * Returns the envelope only when it parses and its result flag is true. Both unparseable text
	 * and a server-reported failure return null.
	 */
	protected JsonResultEntity getSuccessResult(String response) {
		JsonResultEntity res = null;
		if (response != null) {
			res = JsonUtils.fromJson(response, JsonResultEntity.class);
		}
		if (res == null) {
			if (!TextUtils.isEmpty(response)) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						MainApp.getContext();
					}
				});
			}
		} else {
			if (!res.isResult()) {
				String msg = res.getMessage() != null ? res.getMessage().toString() : null;
				if (!TextUtils.isEmpty(msg)) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							MainApp.getContext();
						}
					});
				}

				// A parsed but unsuccessful envelope becomes null, so callers see a single failure
				// value.
				res = null;
			}
		}

		return res;
	}

	/**
	 * These are the key names of the envelope. isSuccess reads RESULT and getMessage reads
	 * MESSAGE.
	 */
	public interface JsonResult {
		String RESULT = "result";
		String CODE = "code";
		String MESSAGE = "message";
	}

	public interface ErrorCode {
		String ERR_ORDER_REPEAT = "604";
	}

	public interface UserFrom {
		int BROWSER = 1;
		int PC = 2;
		int ANDROID = 3;
		int IOS = 4;
		int WP = 5;
		int WEIXIN = 6;
	}

}
