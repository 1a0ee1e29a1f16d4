/*
 * Wraps server calls for course discovery, course details, notes, evaluations, collections,
 * training links, category lists and user account data, and turns each asynchronous reply into one
 * value for a SimpleCallback. Most request methods pass their arguments to the inherited mEngine
 * with a Volley listener. On a JSON reply they build a JsonResultEntity with getJsonResult and,
 * when its result flag is set, rebuild the message as a typed entity through JsonUtils. A false
 * flag hands the JsonResultEntity itself to the callback, and a null reply or a Volley error hands
 * null, so callers tell success, server refusal and failure apart by the type of value they
 * receive. The two upload-based profile methods also write the returned user id and head picture
 * path into ConfigDao.
 */
package com.dralarex.educationhq.controller;

import android.util.Log;

import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.core.task.UploadTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.CourseEvaluateEntity;
import com.dralarex.educationhq.entity.CourseIntrudctionPageEntity;
import com.dralarex.educationhq.entity.CourseNoteEntity;
import com.dralarex.educationhq.entity.FoundClaEntity;
import com.dralarex.educationhq.entity.FoundFirClaListEntity;
import com.dralarex.educationhq.entity.FoundSearchEntity;
import com.dralarex.educationhq.entity.FoundTopListEntity;
import com.dralarex.educationhq.entity.FoundTwoClaListEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.MySeeHistoryDeleEntity;
import com.dralarex.educationhq.entity.UpdateUserInfoResEntity;
import com.dralarex.educationhq.entity.UserInfoEntity;
import com.dralarex.educationhq.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundController extends BaseController {
	protected static final String TAG = "FoundController";
	/**
	 * Shared instance, created on the first getInstance call and reused afterwards; it keeps no
	 * per-request state, since each call's callback is captured by its own listener.
	 */
	private static FoundController controller;

	public static FoundController getInstance() {
		if (controller == null) {
			controller = new FoundController();
		}
		return controller;
	}

	/**
	 * Returns the userMd5Password field of response as a string, or "" when response is null or
	 * the field cannot be read. For example, {"userMd5Password":"ab"} gives "ab", while {} makes
	 * getString throw JSONException, which is caught, so "" is returned.
	 */
	public String getUserMd5PwdFromJson(JSONObject response) {
		String userMd5Password = "";
		try {
			if (response != null) {
				userMd5Password = response
						.getString("userMd5Password");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userMd5Password;
	}

	/**
	 * Fetches the discovery top list; the callback receives a FoundTopListEntity on success, the
	 * JsonResultEntity when the server refuses, and null on no reply or a network error.
	 */
	public void getFoundTop(final SimpleCallback callback) {
		mEngine.getFoundTop(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// A null reply is reported like a network error, with null, so the callback is
				// still invoked on this path.
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "发现首页广告位", "[  res=" + response.toString() + " ]");
				if (res.isResult()) {
					// The message may be any JSON value, so it is serialised back to JSON text and
					// then read as the target entity class.
					FoundTopListEntity fe = JsonUtils.jsonToBean(
							JsonUtils.toJson(res.getMessage()),
							FoundTopListEntity.class);
					onCallback(callback, fe);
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
	 * startIndex is forwarded to the engine unchanged, with no range check here; the success value
	 * is a FoundClaEntity.
	 */
	public void getFoundCla(final int startIndex, final SimpleCallback callback) {
		mEngine.getFoundCla(startIndex, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "发现首页课程分类", "[  res=" + response.toString() + " ]");
				if (res.isResult()) {
					FoundClaEntity fe = JsonUtils.jsonToBean(
							JsonUtils.toJson(res.getMessage()),
							FoundClaEntity.class);
					onCallback(callback, fe);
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
	 * Searches courses by name within catalogId starting at startIndex; success yields a
	 * FoundSearchEntity, the same type getFoundCourseBy produces, so one handler can serve both.
	 */
	public void searchCourseList(final String courseName, final int startIndex,
			final int catalogId, final SimpleCallback callback) {

		mEngine.foundSearch(courseName, startIndex, catalogId,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response == null) {
							onCallback(callback, null);
							return;
						}
						JsonResultEntity res = getJsonResult(response);

						if (res.isResult()) {
							FoundSearchEntity fbe = JsonUtils.jsonToBean(
									JsonUtils.toJson(res.getMessage()),
									FoundSearchEntity.class);
							onCallback(callback, fbe);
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
	 * Loads one course's detail for the given user; on success the message is logged and then
	 * parsed into a CourseIntrudctionPageEntity.
	 */
	public void getCourseDetail(final long courseId, final long userId,
			final SimpleCallback callback) {
		mEngine.courseDetailSearch(courseId, userId,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response == null) {
							onCallback(callback, null);
							return;
						}
						JsonResultEntity res = getJsonResult(response);
						if (res.isResult()) {
							Log.i("getCourseDetail", JsonUtils
									.toJson(res.getMessage()).toString());
							CourseIntrudctionPageEntity cie = JsonUtils
									.jsonToBean(
											JsonUtils.toJson(res.getMessage()),
											CourseIntrudctionPageEntity.class);
							onCallback(callback, cie);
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
	 * Loads a page of notes for a course and user, starting at startIndex; on success the callback
	 * gets a CourseNoteEntity.
	 */
	public void getNoteList(final long courseId, final long userId,
			final int startIndex, final SimpleCallback callback) {
		mEngine.getNoteList(courseId, userId, startIndex, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					CourseNoteEntity ce = JsonUtils.jsonToBean(
							JsonUtils.toJson(res.getMessage()),
							CourseNoteEntity.class);
					Log.d("getNoteList", JsonUtils.toJson(res.toString()));
					onCallback(callback, ce);
				} else {
					onCallback(callback, res);
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				onCallback(callback, null);
			}
		});
	}

	/**
	 * isOnlyShowNote is passed through as an int flag without interpretation here; on success the
	 * callback gets a CourseEvaluateEntity.
	 */
	public void getCourseEvaluateList(final long courseId,
			final int isOnlyShowNote, final int startIndex,
			final SimpleCallback callback) {
		mEngine.getCourseEvaluateList(courseId, isOnlyShowNote, startIndex,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response == null) {
							onCallback(callback, null);
							return;
						}
						JsonResultEntity res = getJsonResult(response);
						if (res.isResult()) {
							CourseEvaluateEntity ce = JsonUtils.jsonToBean(
									JsonUtils.toJson(res.getMessage()),
									CourseEvaluateEntity.class);
							Log.i("mytest",
									JsonUtils.toJson(res.getMessage()));
							onCallback(callback, ce);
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
	 * Adds a course to the user's collection; a successful reply is parsed into
	 * MySeeHistoryDeleEntity, so callers must expect that type for this call.
	 */
	public void addCollectionCourse(final long courseId, final long userId,
			final SimpleCallback callback) {
		mEngine.addCollectionCourse(courseId, userId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
					MySeeHistoryDeleEntity myHisDel = JsonUtils.jsonToBean(
							JsonUtils.toJson(res.getMessage()),
							MySeeHistoryDeleEntity.class);
					onCallback(callback, myHisDel);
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
	 * Unlike the entity-returning methods, success hands the callback the message converted with
	 * toString, so the caller receives a String.
	 */
	public void getTrainingURL(final long courseId, final long gradeId,
			final SimpleCallback callback) {
		mEngine.getTrainingURL(courseId, gradeId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				if (res.isResult()) {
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
	 * 获取一级分类列表
	 * @param callback
	 */
	public void getFoundFirCla(final SimpleCallback callback) {
		// Success yields a FoundFirClaListEntity; the full reply is logged before the flag is
		// checked.
		mEngine.getFoundFirCla(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "发现课程一级分类", "[  res=" + response.toString() + " ]");
				if (res.isResult()) {
					FoundFirClaListEntity fe = JsonUtils.jsonToBean(
							JsonUtils.toJson(res.getMessage()),
							FoundFirClaListEntity.class);
					onCallback(callback, fe);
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
	 * Loads the categories under parentId; the reply is parsed into FoundTwoClaListEntity.
	 */
	public void getFoundTwoCla(final long parentId, final SimpleCallback callback) {
		mEngine.getFoundTwoCla(parentId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "发现课程二级分类", "[  res=" + response.toString() + " ]");
				if (res.isResult()) {
					FoundTwoClaListEntity fe = JsonUtils.jsonToBean(
							JsonUtils.toJson(res.getMessage()),
							FoundTwoClaListEntity.class);
					onCallback(callback, fe);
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
	 * Loads the child categories of categoryId. It uses the same FoundTwoClaListEntity as
	 * getFoundTwoCla, so both results can feed the same handling.
	 */
	public void getFoundGetChildCla(final long categoryId, final SimpleCallback callback) {
		mEngine.getFoundGetChildCla(categoryId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "发现课程二级分类的子分类", "[  res=" + response.toString() + " ]");
				if (res.isResult()) {
					FoundTwoClaListEntity fe = JsonUtils.jsonToBean(
							JsonUtils.toJson(res.getMessage()),
							FoundTwoClaListEntity.class);
					onCallback(callback, fe);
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
	 * Lists courses filtered by name and catalog with an ordering. Unlike searchCourseList,
	 * catalogId is a long and orderType is forwarded; the result is still a FoundSearchEntity.
	 */
	public void getFoundCourseBy(final String searchName,
			final int startIndex, final long catalogId,
			final int orderType, final SimpleCallback callback) {

		mEngine.getFoundCourseBy(searchName, startIndex, catalogId, orderType,new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response == null) {
							onCallback(callback, null);
							return;
						}
						JsonResultEntity res = getJsonResult(response);
						Log.d(TAG + "发现课程二级分类的课程列表", "[  res=" + response.toString() + " ]");

						if (res.isResult()) {
							FoundSearchEntity fbe = JsonUtils.jsonToBean(
									JsonUtils.toJson(res.getMessage()),
									FoundSearchEntity.class);
							onCallback(callback, fbe);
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
	 * Fetches the user's stored password hash; success hands the callback a String, which may be
	 * "", and not an entity.
	 */
	public void getGetOldPwd(final long userId, final SimpleCallback callback) {
		mEngine.getGetOldPwd(userId, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response == null) {
							onCallback(callback, null);
							return;
						}
						JsonResultEntity res = getJsonResult(response);
						// the response may carry the password hash, so only the result flag is logged
						Log.d(TAG + "获取旧密码", "[  result=" + res.isResult() + " ]");

						if (res.isResult()) {
							String result = "";
							try {
								// The raw message field is read as text and parsed again as an
								// object. If it is missing or is not object text, the
								// JSONException is caught and result stays "", so the callback
								// gets "" and not null.
								JSONObject resp = new JSONObject(response.getString("message"));
								result = getUserMd5PwdFromJson(resp);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							onCallback(callback, result);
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
	 * The callback always receives the JsonResultEntity, whether its flag is true or false, so
	 * callers must check isResult themselves; null still means no reply or a network error.
	 */
	public void updatePwd(final long userId,final String oldPassword,final String newPassword,final SimpleCallback callback) {
		mEngine.updatePwd(userId, oldPassword, newPassword,new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (response == null) {
							onCallback(callback, null);
							return;
						}
						JsonResultEntity res = getJsonResult(response);
						Log.d(TAG + "修改密码", "[  res=" + response.toString() + " ]");
							onCallback(callback, res);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						onCallback(callback, null);
					}
				});
	}
	
	public void getUserInfo(final long userId, final SimpleCallback callback) {
			mEngine.getUserInfo(userId, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					if (response == null) {
						onCallback(callback, null);
						return;
					}
					JsonResultEntity res = getJsonResult(response);
					Log.d(TAG + "获取用户信息", "[  res=" + response.toString() + " ]");
					if (res.isResult()) {
						UserInfoEntity entity = JsonUtils.jsonToBean(
								JsonUtils.toJson(res.getMessage()), UserInfoEntity.class);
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
	 * Sends profile fields and a head picture path through an upload task. Only onFinished reports
	 * to the callback; the start, progress and cancel hooks do nothing, so a cancelled upload
	 * produces no callback from here.
	 */
	public void updateUserInfo(final String realName, final int sex,
			final String cellPhone, final String mail,
			final String birthday, final String headPicpath,
			final SimpleCallback callback) {
		mEngine.updateUserInfo(realName, sex, cellPhone, mail, birthday,
				headPicpath, new UploadTask.UploadCallback() {

					@Override
					public void onStart() {
					}

					@Override
					public void onProgress(Integer... values) {
					}

					@Override
					public void onCancelled() {
					}

					@Override
					public void onFinished(String result) {
						// res stays null when the upload returns no text, and the callback then
						// receives null. Unlike the listener-based methods, the callback receives
						// the JsonResultEntity on success too, not the parsed entity.
						JsonResultEntity res = null;
						if (result != null) {
							res = getJsonResult(result);
						}
						if (res != null && res.isResult()) {
							UpdateUserInfoResEntity entity = JsonUtils
									.jsonToBean(
											JsonUtils.toJson(res.getMessage()),
											UpdateUserInfoResEntity.class);
							// The returned user's id and picture path are saved to ConfigDao
							// before the callback runs, so the caller already sees the updated
							// values when it is notified.
							ConfigDao.getInstance().setUserId(
									entity.getUser().getId());
							ConfigDao.getInstance().setUserImage(
									entity.getUser().getHeadPicpath());
						}
						onCallback(callback, res);
					}
				});
	}
	
	/**
	 * Runs the same upload-and-store flow as updateUserInfo but sends only the head picture path.
	 */
	public void updateUserPhoto(final String headPicpath,
			final SimpleCallback callback) {
		mEngine.updateUserPhoto(headPicpath, new UploadTask.UploadCallback() {

			@Override
			public void onStart() {
			}

			@Override
			public void onProgress(Integer... values) {
			}

			@Override
			public void onCancelled() {
			}

			@Override
			public void onFinished(String result) {
				JsonResultEntity res = null;
				if (result != null) {
					res = getJsonResult(result);
				}
				if (res != null && res.isResult()) {
					UpdateUserInfoResEntity entity = JsonUtils.jsonToBean(
							JsonUtils.toJson(res.getMessage()),
							UpdateUserInfoResEntity.class);
					ConfigDao.getInstance().setUserId(entity.getUser().getId());
					ConfigDao.getInstance().setUserImage(
							entity.getUser().getHeadPicpath());
				}
				onCallback(callback, res);
			}
		});
	}
	
}
