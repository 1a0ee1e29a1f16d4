/*
 * Requests a user's training data and submits grade evaluations through the inherited engine, one
 * asynchronous request per method. Each request method converts the reply for a SimpleCallback.
 * The callback gets null for no response or a network error, the JsonResultEntity when the result
 * flag is false, and otherwise a value built from the reply's message. Most success paths
 * serialize the message to JSON text and parse it into an entity class, but getTrainingURL passes
 * the message's string form instead. Where a method logs, the log call sits on the success branch
 * only.
 */
package com.dralarex.educationhq.controller;

import android.util.Log;

import com.dralarex.educationhq.common.SimpleCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralarex.educationhq.entity.ClassMessagePageListEntity;
import com.dralarex.educationhq.entity.DetailClassPageListEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.MyYijianFankuiEntity;
import com.dralarex.educationhq.entity.TrainingDateEntity;
import com.dralarex.educationhq.entity.TrainingDetailEntity;
import com.dralarex.educationhq.entity.TrainingTitleEntity;
import com.dralarex.educationhq.util.JsonUtils;

import org.json.JSONObject;

public class TrainingController extends BaseController {

	protected final static String TAG = "TrainingController";

	private static TrainingController controller;

	/**
	 * Creates the instance lazily on the first call; later calls return the instance created
	 * first.
	 */
	public static TrainingController getInstance() {
		if (controller == null) {
			controller = new TrainingController();
		}
		return controller;
	}

	/**
	 * gradeId goes to the engine unchanged. Success yields a TrainingDateEntity built from the
	 * message.
	 */
	public void getMyTrainingHistory(long gradeId, final SimpleCallback callback) {
		mEngine.getMyTrainingHistory(gradeId, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}

				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					TrainingDateEntity dataEntity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), TrainingDateEntity.class);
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
	 * Both ids go to the engine unchanged, in the order courseId, gradeId.
	 */
	public void getTrainingURL(long courseId, long gradeId, final SimpleCallback callback) {
		mEngine.getTrainingURL(courseId, gradeId, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}

				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					// Success delivers a String, the message's toString form, instead of an
					// entity. Callers therefore have to test for String and for JsonResultEntity
					// to tell success from rejection.
					onCallback(callback, res.getMessage().toString());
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
	 * On success the callback gets a TrainingTitleEntity. gradeId is forwarded unchanged.
	 */
	public void getTrainingTitle(long gradeId, final SimpleCallback callback) {
		mEngine.getTrainingTitle(gradeId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}

				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					// Logging sits inside the success branch, so rejected replies leave no log
					// entry.
					Log.d("TrainingController当前培训头部信息", "[  res=" + response.toString() + " ]");
					TrainingTitleEntity dataEntity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), TrainingTitleEntity.class);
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
	 * Takes the same gradeId as getTrainingTitle. On success the callback gets the class list as
	 * a TrainingDetailEntity.
	 */
	public void getTrainingDetail(long gradeId, final SimpleCallback callback) {
		mEngine.getTrainingDetail(gradeId, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}

				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					Log.d("TrainingController当前培训详情班级列表", "[  res=" + response.toString() + " ]");
					TrainingDetailEntity dataEntity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), TrainingDetailEntity.class);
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
	 * gradeId, startIndex and pageSize are forwarded unchanged for paging. On success the callback
	 * gets a DetailClassPageListEntity.
	 */
	public void getTrainingClassList(long gradeId, int startIndex, int pageSize, final SimpleCallback callback) {
		mEngine.getTrainingClassList(gradeId, startIndex, pageSize, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}

				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					Log.d("TrainingController课程列表", "[  res=" + response.toString() + " ]");
					DetailClassPageListEntity dataEntity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), DetailClassPageListEntity.class);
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
	 * Takes the same paging arguments as getTrainingClassList, but success yields a
	 * ClassMessagePageListEntity.
	 */
	public void getTrainingClassMessageList(long gradeId, int startIndex, int pageSize, final SimpleCallback callback) {
		mEngine.getTrainingClassMessageList(gradeId, startIndex, pageSize, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}

				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					Log.d("TrainingController当前培训详情公告", "[  res=" + response.toString() + " ]");
					ClassMessagePageListEntity dataEntity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), ClassMessagePageListEntity.class);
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
	 * The parameters are final because the anonymous listener reads them for the success log.
	 * content and level go to the engine unchanged, with no range or emptiness check here. Success
	 * yields a MyYijianFankuiEntity.
	 */
	public void evaluateGrade(final long gradeId, final String content, final int level, final SimpleCallback callback) {
		mEngine.evaluateGrade(gradeId, content, level, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}

				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					Log.d("TrainingController评价", "[ gradeId===" + gradeId + "content==" + content + "level==" + level + " res=" + response.toString() + " ]");
					MyYijianFankuiEntity dataEntity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), MyYijianFankuiEntity.class);
					onCallback(callback, dataEntity);
				} else {
					onCallback(callback, res);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A null callback after this submit does not show whether the evaluation was
				// stored.
				onCallback(callback, null);
			}
		});
	}
	

}
