/*
 * Fetches the detail of one notice for a grade and hands the outcome to a SimpleCallback. The
 * callback gets a ClaInfoDetailEntity when the reply's result flag is set, the JsonResultEntity
 * when it is not, and null on no reply or a Volley error. Requests go through the inherited
 * mEngine, and the shared instance comes from getInstance.
 */
package com.dralarex.educationhq.controller;

import android.util.Log;

import com.dralarex.educationhq.common.SimpleCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralarex.educationhq.entity.ClaInfoDetailEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.util.JsonUtils;

import org.json.JSONObject;

public class HomeController extends BaseController {
	protected static final String TAG = "HomeController";
	private static HomeController controller;

	public static HomeController getInstance() {
		if (controller == null) {
			controller = new HomeController();
		}
		return controller;
	}

	public void getInfoDetail(final long noticeId,final int gradeId,
			final SimpleCallback callback) {
		mEngine.getInfoDetail(noticeId, gradeId,new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					// The full reply is logged only when the result flag is set; refusals are
					// passed on without logging.
					Log.d(TAG + "公告详情", "[  res=" + response.toString() + " ]");
					ClaInfoDetailEntity detail = JsonUtils.jsonToBean(
							JsonUtils.toJson(res.getMessage()),
							ClaInfoDetailEntity.class);

					onCallback(callback, detail);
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
