/*
 * Wraps the account requests (login, sending and checking verification codes, registration and
 * password reset) by handing each to the shared mEngine and turning its reply into a
 * JsonResultEntity with the inherited getJsonResult. Every listener ends in onCallback, passing
 * null when the reply is missing or the request failed, so callers treat a null result as a
 * network or transport failure. A non-null JsonResultEntity still needs its isResult checked.
 * Login and registration also write the user id into the ConfigDao singleton, so code that runs
 * after a successful call can read it from there.
 */
package com.dralarex.educationhq.controller;

import android.util.Log;

import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.core.task.UploadTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.LoginEntity;
import com.dralarex.educationhq.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginController extends BaseController {
	protected static final String TAG = "LoginController";
	/**
	 * Created lazily by getInstance and then shared by all callers.
	 */
	private static LoginController controller;
	/**
	 * Values for the type argument of login, which passes them to the engine unchanged.
	 */
	public static final int ACCOUNT_TYPE = 0;
	public static final int PHONE_TYPE = 1;

	/**
	 * The first call creates the instance, and every later call returns that same object.
	 */
	public static LoginController getInstance() {
		if (controller == null) {
			controller = new LoginController();
		}
		return controller;
	}

	/**
	 * 从返回值里获取userID
	 * 
	 * @param json
	 * @return
	 */
	public long getUserIdFromJson(JSONObject json) {
		// Stays -1 when json is null or has no numeric userId, because the JSONException is only
		// printed and not rethrown.
		long uid = -1;
		if (json != null) {
			try {
				uid = json.getLong("userId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return uid;
	}

	/**
	 * 登录
	 * 
	 * @param userName
	 * @param passWord
	 * @param type
	 * @param callback
	 */
	public void login(String userName, String passWord, int type, final SimpleCallback callback) {
		// The outcome goes to callback as null (no reply or a Volley error) or as the parsed
		// JsonResultEntity, whether the server reported success or not.
		mEngine.login(userName, passWord, type, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// Returns before parsing, so ConfigDao keeps its previous user id and image
				// server.
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				getJsonResult(response);
				JsonResultEntity res = getJsonResult(response);
				// The message is serialized back to JSON and bound to LoginEntity. The user id and
				// image server are stored before onCallback, so the callback already sees the new
				// values in ConfigDao.
				if (res.isResult()) {
					LoginEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), LoginEntity.class);
					ConfigDao.getInstance().setUserId(entity.getUserId());
					ConfigDao.getInstance().setImgServer(entity.getImgServer());
				}
				onCallback(callback, res);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				onCallback(callback, null);
			}
		});
	}

	/**
	 * 发送验证码
	 * 
	 * @param cellphone
	 * @param type
	 * @param callback
	 */
	public void verify(final String cellphone, String type, final SimpleCallback callback) {
		// The type argument is expected to be one of the VerifyType strings. cellphone is final
		// only so both listeners can put it in their log lines.
		mEngine.verify(cellphone, type, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				JsonResultEntity res = null;
				if (response != null) {
					Log.d(TAG, "[ verify succ tel=" + cellphone + " res=" + response.toString() + " ]");
					res = getJsonResult(response);
				}
				// res is still null here when the response was null, which callers read the same
				// way as an error.
				onCallback(callback, res);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (error != null) {
					Log.d(TAG, "[ verify error  tel=" + cellphone + " res=" + error.toString() + " ]");
				}
				onCallback(callback, null);
			}
		});
	}

	/**
	 * 验证码发送类型
	 */
	public interface VerifyType {
		/**
		 * These strings are sent as verify's type. Interface fields are implicitly public, static
		 * and final.
		 */
		String LOGIN = "login";
		String FIND_PASSWORD = "findPwd";
	}

	/**
	 * 注册
	 * 
	 * @param userName
	 * @param cellPhone
	 * @param userPwd
	 * @param userImage
	 * @param callback
	 */
	public void register(String userName, final String cellPhone, String userPwd, String userImage,
			final SimpleCallback callback) {
		// Registration goes through an UploadTask callback instead of Volley listeners, and the
		// reply arrives as a raw string. onStart, onProgress and onCancelled are empty, so a
		// cancelled upload never reaches callback.
		mEngine.register(userName, cellPhone, userPwd, userImage, new UploadTask.UploadCallback() {

			@Override
			public void onStart() {
			}

			@Override
			public void onProgress(Integer... progress) {
			}

			@Override
			public void onFinished(String result) {
				Log.d(TAG, "[ register  tel=" + cellPhone + " res=" + result + " ]");
				JsonResultEntity res = null;
				if (result != null) {
					// This is the String overload of getJsonResult. A null result leaves res null,
					// and the callback then receives null.
					res = getJsonResult(result);
				}
				if (res != null && res.isResult()) {
					long uid = -1;
					Log.d(TAG, "[ register succ uid=" + uid + " ]");
					ConfigDao.getInstance().setUserId(uid);
				}
				onCallback(callback, res);
			}

			@Override
			public void onCancelled() {
			}
		});
	}

	/**
	 * 校验
	 * 
	 * @param cellphone
	 * @param checkCode
	 * @param callback
	 */
	public void checkCode(final String cellphone, String checkCode, final SimpleCallback callback) {
		// Follows the same pattern as verify: the parsed result on any reply, and null on a
		// missing reply or an error.
		mEngine.checkCode(cellphone, checkCode, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				JsonResultEntity res = null;
				if (response != null) {
					Log.d(TAG, "[ verify succ tel=" + cellphone + " res=" + response.toString() + " ]");
					res = getJsonResult(response);
				}
				onCallback(callback, res);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (error != null) {
					Log.d(TAG, "[ verify error  tel=" + cellphone + " res=" + error.toString() + " ]");
				}
				onCallback(callback, null);
			}
		});
	}

	/**
	 * 重置密码
	 * 
	 * @param cellphone
	 * @param password
	 * @param callback
	 */
	public void setPassword(final String cellphone, String password, final SimpleCallback callback) {
		// Only errors are logged here. A reply of any kind is parsed and passed on, and its
		// isResult tells the caller whether the reset succeeded.
		mEngine.setPassword(cellphone, password, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				JsonResultEntity res = null;
				if (response != null) {
					res = getJsonResult(response);
				}
				onCallback(callback, res);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (error != null) {
					Log.d(TAG, "[ verify error  tel=" + cellphone + " res=" + error.toString() + " ]");
				}
				onCallback(callback, null);
			}
		});

	}
}
