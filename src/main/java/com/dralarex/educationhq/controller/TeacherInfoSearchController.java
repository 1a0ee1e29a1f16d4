/*
 * Sends teacher search and course evaluation requests through the inherited engine and converts
 * each response for a SimpleCallback. Each listener reports null when the response is missing or a
 * network error occurs. Otherwise getJsonResult wraps the reply, and its result flag decides what
 * the callback receives.
 */
package com.dralarex.educationhq.controller;

import android.util.Log;

import com.dralarex.educationhq.common.SimpleCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralarex.educationhq.entity.FoundSearchEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.util.JsonUtils;

import org.json.JSONObject;

public class TeacherInfoSearchController extends BaseController {

	protected static final String TAG = "FoundController";

	private static TeacherInfoSearchController controller;

	public static TeacherInfoSearchController getInstance() {
		if (controller == null) {
			controller = new TeacherInfoSearchController();
		}
		return controller;
	}

	/**
	 * On success the message part of the reply is serialized back to JSON text and rebuilt as a
	 * FoundSearchEntity. A failed result passes the JsonResultEntity itself, so callers tell the
	 * outcomes apart by the object's type.
	 */
	public void searchTeacherInfo(int authorId, int startIndex,
			final SimpleCallback callback) {
		mEngine.teacherSearch(authorId, startIndex,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response == null) {
							onCallback(callback, null);
							return;
						}

						JsonResultEntity res = getJsonResult(response);
						Log.i("mytest", JsonUtils.toJson(res.getMessage()));
						if (res.isResult()) {
							FoundSearchEntity dataEntity = JsonUtils
									.jsonToBean(
											JsonUtils.toJson(res.getMessage()),
											FoundSearchEntity.class);

							onCallback(callback, dataEntity);
						} else {
							onCallback(callback, res);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						onCallback(callback, null);
					}
				});
	}
	
	
	/**
	 * All six values go to the engine unchanged. The callback receives the JsonResultEntity
	 * whether the result flag is true or false, so the caller must check isResult itself; null
	 * still means no response or a network error.
	 */
	public void saveCourseEvaluate(long courseId, long userId, String content,
			long teacherScore, long courseContentScore, long courseWareScore,
			final SimpleCallback callback) {
		mEngine.saveCourseEvaluate(courseId, userId, content, teacherScore,
				courseContentScore, courseWareScore, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response == null) {
							onCallback(callback, null);
							return;
						}

						JsonResultEntity res = getJsonResult(response);

						if (res.isResult()) {
							onCallback(callback, res);
						} else {
							onCallback(callback, res);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						onCallback(callback, null);
					}
				});
	}
	
}
