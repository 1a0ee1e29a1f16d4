/*
 * Lazily creates one Volley RequestQueue bound to the application Context, and sends every added
 * request and cache clear through that queue.
 */
package com.dralarex.educationhq.common;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.Volley;
import com.dralarex.educationhq.MainApp;

/**
 * 全局Volley请求队列
 */
public class EducationRequestQueue {

	private static EducationRequestQueue instance;

	private RequestQueue mRequestQueue;

	private EducationRequestQueue() {
		// Depends on MainApp.getContext, so the first getInstance call has to come after
		// MainApp.onCreate.
		mRequestQueue = Volley.newRequestQueue(MainApp.getContext());
	}

	/**
	 * Synchronized so that two concurrent first calls cannot build two queues.
	 */
	public static synchronized EducationRequestQueue getInstance() {
		if (instance == null) {
			instance = new EducationRequestQueue();
		}
		return instance;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		mRequestQueue.add(req);
	}

	/**
	 * 清空缓存，完成后执行callback
	 */
	public void clearCache(Runnable callback) {
		mRequestQueue.add(new ClearCacheRequest(mRequestQueue.getCache(), callback));
	}
}
