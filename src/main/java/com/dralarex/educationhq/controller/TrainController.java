/*
 * Wraps the training-class requests of the inherited engine, one method per request, each
 * reporting to a SimpleCallback. Every request method follows the same path. The engine sends the
 * request, and a null response or a network error gives the callback null. A reply whose result
 * flag is false is passed on as the JsonResultEntity, and a successful reply's message is
 * converted into an entity specific to that method. Requests are asynchronous, so each method
 * returns before its callback runs.
 */
package com.dralarex.educationhq.controller;

import android.util.Log;

import com.dralarex.educationhq.common.SimpleCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.TrainClaEntity;
import com.dralarex.educationhq.entity.TrainCourseListEntity;
import com.dralarex.educationhq.entity.TrainGradeApplyResEntity;
import com.dralarex.educationhq.entity.TrainGradeCataEntity;
import com.dralarex.educationhq.entity.TrainGradeDesEntity;
import com.dralarex.educationhq.entity.TrainGradeEvaEntity;
import com.dralarex.educationhq.util.JsonUtils;

import org.json.JSONObject;

public class TrainController extends BaseController {

	protected static final String TAG = "TrainController";

	private static TrainController controller;

	/**
	 * Creates the shared instance lazily on the first call; later calls return that same object.
	 */
	public static TrainController getInstance() {
		if (controller == null) {
			controller = new TrainController();
		}
		return controller;
	}

	/**
	 * startIndex is passed to the engine unchanged, and no range is checked here.
	 */
	public void getTrainCla(int startIndex, final SimpleCallback callback) {
		mEngine.getTrainCla(startIndex, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}

				 // The raw response is logged before the result flag is checked, so failed replies
				 // are logged as well.
				 JsonResultEntity res = getJsonResult(response);
				 Log.d("TrainController培训首页分类", "[  res=" + response.toString() + " ]");
				 if (res.isResult()) {
					 // Round trip: the message object is serialized to a JSON string, then parsed
					 // into TrainClaEntity.
					 TrainClaEntity dataEntity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), TrainClaEntity.class);
					 onCallback(callback, dataEntity);
				 } else {
					 onCallback(callback, res);
				 }
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A transport failure is reported the same way as a null response, so the caller
				// cannot tell the two apart.
				onCallback(callback, null);
			}
		});
	}

	/**
	 * Arguments are forwarded to getTrainLst in this order. keyword is passed as given, including
	 * null or empty.
	 */
	public void getTrainList(int startIndex, long trainType, int orderBy, String keyword, final SimpleCallback callback) {
		mEngine.getTrainLst(startIndex, trainType, orderBy, keyword, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}

				 JsonResultEntity res = getJsonResult(response);
				 Log.d("TrainController培训首页列表", "[  res=" + response.toString() + " ]");
				 if (res.isResult()) {
					 // Success delivers the list for the given type, order and keyword as a
					 // TrainCourseListEntity; a rejected reply delivers the JsonResultEntity.
					 TrainCourseListEntity dataEntity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), TrainCourseListEntity.class);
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
	 * Same flow as getTrainCla, with gradeId as the only request argument. Success yields a
	 * TrainGradeDesEntity and failure yields the JsonResultEntity.
	 */
	public void getTrainGradeDes(long gradeId, final SimpleCallback callback) {
		mEngine.getTrainGradeDes(gradeId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}

				 JsonResultEntity res = getJsonResult(response);
				 Log.d("TrainController培训简介", "[  res=" + response.toString() + " ]");
				 if (res.isResult()) {
					 TrainGradeDesEntity dataEntity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), TrainGradeDesEntity.class);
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
	 * Success yields a TrainGradeCataEntity. The same gradeId also feeds getTrainGradeDes,
	 * getTrainEva and goTrainApply, so one screen can issue all of them for a grade.
	 */
	public void getTrainGradeCata(long gradeId, final SimpleCallback callback) {
		mEngine.getTrainGradeCata(gradeId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}

				 JsonResultEntity res = getJsonResult(response);
				 Log.d("TrainController培训目录", "[  res=" + response.toString() + " ]");
				 if (res.isResult()) {
					 TrainGradeCataEntity dataEntity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), TrainGradeCataEntity.class);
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
	 * gradeId selects the grade and startIndex the page, and both go to the engine unchanged.
	 * Success yields a TrainGradeEvaEntity.
	 */
	public void getTrainEva(long gradeId, int startIndex, final SimpleCallback callback) {
		mEngine.getTrainEva(gradeId, startIndex, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}

				 JsonResultEntity res = getJsonResult(response);
				 Log.d("TrainController培训详情评价", "[  res=" + response.toString() + " ]");
				 if (res.isResult()) {
					 TrainGradeEvaEntity dataEntity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), TrainGradeEvaEntity.class);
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
	 * Submits an application for the grade and yields a TrainGradeApplyResEntity on success. A
	 * null callback does not show whether the application was recorded, because it covers both a
	 * transport error and a missing response body.
	 */
	public void goTrainApply(long gradeId, final SimpleCallback callback) {
		mEngine.goTrainApply(gradeId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}

				 JsonResultEntity res = getJsonResult(response);
				 Log.d("TrainController培训班立即报名", "[  res=" + response.toString() + " ]");
				 if (res.isResult()) {
					 TrainGradeApplyResEntity dataEntity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), TrainGradeApplyResEntity.class);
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

}
