/*
 * Wraps the activity-related server requests of mEngine. Each public method passes its arguments
 * and a pair of Volley listeners to the matching engine call, then reports the outcome through the
 * caller's SimpleCallback. On success, the envelope's message is turned back into JSON text and
 * mapped into a typed entity. When the server reports failure, the raw JsonResultEntity is passed
 * on instead. A null response or a network error yields null, so callers tell the three outcomes
 * apart by the runtime type of the callback argument.
 */
package com.dralarex.educationhq.controller;

import android.util.Log;

import com.dralarex.educationhq.common.SimpleCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralarex.educationhq.entity.AcrivityTypeDetailListPageEntity;
import com.dralarex.educationhq.entity.ActivityAllTypeEntity;
import com.dralarex.educationhq.entity.ActivityDetailInfoEntity;
import com.dralarex.educationhq.entity.ActivityNewListEntity;
import com.dralarex.educationhq.entity.HotActivityEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.util.JsonUtils;

import org.json.JSONObject;

/**
 * Singleton controller. Its engine and main-looper handler come from BaseController's constructor,
 * which runs when getInstance first creates the instance.
 */
public class ActivityController extends BaseController {

	protected static final String TAG = "ActivityController";
	private static ActivityController controller;

	// 静态 工厂方法
	public static ActivityController getInstance() {
		// The instance is created lazily on the first call, and every later call returns that same
		// instance.
		if (controller == null) {
			controller = new ActivityController();
		}
		return controller;
	}

	/**
	 * 获取热门活动 +getHotActivity
	 */

	public void getHotActivity(final SimpleCallback callback) {

		mEngine.getHotActivity(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// A null body is reported the same way as a network failure, as null, so a
				// callback needs only one null check to cover both cases.
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				// The whole response is mapped into the shared envelope, and its result flag picks
				// the branch below.
				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					Log.d(TAG, "" + JsonUtils.toJson(res.getMessage()));
					// The message part is held as a generic object, so it is written back to JSON
					// text and parsed again to obtain a HotActivityEntity.
					HotActivityEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), HotActivityEntity.class);
					onCallback(callback, entity);
				} else {
					// On a server-side failure, the envelope itself goes to the callback so the
					// caller can read its message.
					onCallback(callback, res);
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The VolleyError is dropped and null is sent, so the caller gets no detail about
				// network or HTTP errors.
				onCallback(callback, null);
			}
		});
	}

	/**
	 * 获取最新活动 +getNewActivityList
	 */

	public void getNewActivityList(final SimpleCallback callback) {

		mEngine.getNewActivityList(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					Log.d(TAG, "" + JsonUtils.toJson(res.getMessage()));
					// This uses the same re-parse as getHotActivity, targeting
					// ActivityNewListEntity.
					ActivityNewListEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), ActivityNewListEntity.class);
					onCallback(callback, entity);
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
	 * 获取所有活动类型
	 */

	public void getAllActivityType(final SimpleCallback callback) {

		mEngine.getAllActivityType(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					Log.d(TAG, "" + JsonUtils.toJson(res.getMessage()));
					// The message object is round-tripped through JSON text into
					// ActivityAllTypeEntity.
					ActivityAllTypeEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()),
							ActivityAllTypeEntity.class);
					onCallback(callback, entity);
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
	 * 根据活动类型查询活动列表
	 */

	public void getListActicity(int acType, final int startIndex, final SimpleCallback callback) {

		// acType and startIndex are only forwarded to the engine and are not copied into the
		// result, so a caller paging through lists must keep track of startIndex itself.
		mEngine.getListActicity(acType, startIndex, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					Log.d(TAG, "" + JsonUtils.toJson(res.getMessage()));
					// The paged list arrives inside the envelope's message and is re-parsed into
					// AcrivityTypeDetailListPageEntity.
					AcrivityTypeDetailListPageEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res
							.getMessage()), AcrivityTypeDetailListPageEntity.class);
					onCallback(callback, entity);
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
	 * 活动详情
	 */

	public void getActivityDetail(int activityId, long userId, final SimpleCallback callback) {

		// Both ids are forwarded unchanged. The detail entity is built only when the envelope's
		// result flag is true.
		mEngine.getActivityDetail(activityId, userId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					Log.d(TAG, "" + JsonUtils.toJson(res.getMessage()));
					ActivityDetailInfoEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()),
							ActivityDetailInfoEntity.class);
					onCallback(callback, entity);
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
	 * 立即参与
	 */

	public void joinActivity(int activityId, long userId, final SimpleCallback callback) {

		mEngine.joinActivity(activityId, userId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				// Joining produces no data entity. The envelope is passed on in both branches, so
				// the caller must check isResult() to learn whether the join succeeded.
				if (res.isResult()) {
					Log.d(TAG, "" + JsonUtils.toJson(res.getMessage()));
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

	/**
	 * 删除我参与过的活动
	 */

	public void delMyActivity(int activityId, long userId, final SimpleCallback callback) {

		mEngine.delMyActivity(activityId, userId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				// As with joinActivity, the envelope goes to the callback whatever its result
				// flag, and the caller reads isResult() to see whether the delete took effect.
				if (res.isResult()) {
					Log.d(TAG, "" + JsonUtils.toJson(res.getMessage()));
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
