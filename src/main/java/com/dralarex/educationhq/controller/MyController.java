/*
 * Issues the personal-area requests (profile header, notices, viewing history, collections,
 * training list, notes, feedback and auto-login) through the shared mEngine, and hands each reply
 * to a SimpleCallback. Most methods follow one contract. A missing reply or a Volley error gives
 * null. A reply whose isResult is false gives the JsonResultEntity. Success gives an entity bound
 * from the message field. Callers therefore have to check the runtime type of the object they get.
 * delMyNoteDetail, creatMyNoteDetail and setAutoLoginStatus pass the JsonResultEntity on success
 * too. getMyZondeIndex is the only method that also updates ConfigDao.
 */
package com.dralarex.educationhq.controller;

import android.util.Log;

import com.dralarex.educationhq.common.SimpleCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.entity.MyHeadMessageEntity;
import com.dralarex.educationhq.entity.MyNoteEntity;
import com.dralarex.educationhq.entity.MyPeiXunListEntity;
import com.dralarex.educationhq.entity.MySeeHistoryDeleEntity;
import com.dralarex.educationhq.entity.MySeeHistoryPageEntity;
import com.dralarex.educationhq.entity.MySessageEntity;
import com.dralarex.educationhq.entity.MySessagePageEntity;
import com.dralarex.educationhq.entity.MyShoucangPageEntity;
import com.dralarex.educationhq.entity.MyYijianFankuiEntity;
import com.dralarex.educationhq.util.JsonUtils;

import java.util.Set;

import org.json.JSONObject;

public class MyController extends BaseController {
	protected static final String TAG = "MyController";
	private static MyController controller;

	/**
	 * Lazily creates the one shared instance; later calls return it.
	 */
	public static MyController getInstance() {
		if (controller == null) {
			controller = new MyController();
		}
		return controller;
	}

	/**
	 * 我的首页 头部信息
	 * 
	 * @param userId
	 * @param callback
	 */
	public void getMyZondeIndex(final int userId, final SimpleCallback callback) {
		// On success the callback receives a MyHeadMessageEntity, not the JsonResultEntity.
		mEngine.getMyZondeIndex(userId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "我的首页__头部信息", "[ " + " res=" + response.toString() + " ]");
				if (res.isResult()) {
					// onCallback runs before the three ConfigDao writes, so code inside the
					// callback that reads the user image, share URL or share text still sees the
					// old values. The app name is what gets stored as the share text.
					MyHeadMessageEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), MyHeadMessageEntity.class);
					onCallback(callback, entity);
					ConfigDao.getInstance().setUserImage(entity.getUserPicPath());
					ConfigDao.getInstance().setShareUrl(entity.getShareUrl());
					ConfigDao.getInstance().setShareTxt(entity.getAppName());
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
	 * 
	 * 获取我的消息列表
	 * 
	 * @param userId
	 *            用户userId;
	 * @param startIndex
	 *            起始点;
	 * @param pageSize
	 *            每页数量;
	 * @param callback
	 */
	public void getNoticeList(final int userId, final int startIndex, final int pageSize, final SimpleCallback callback) {
		// startIndex and pageSize go to the engine unchanged for paging, for example startIndex 0
		// with pageSize 10 for the first page. They are final only so the listener can log them.
		mEngine.getNoticeList(userId, startIndex, pageSize, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "我的首页__我的消息", "[ " + "startIndex=" + startIndex + "--pageSize" + pageSize + " res=" + response.toString() + " ]");
				if (res.isResult()) {
					// MySessagePageEntity holds one page of notices and is passed on only when
					// isResult is true.
					MySessagePageEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), MySessagePageEntity.class);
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
	 * 获取观看历史列表
	 * 
	 * @param userId
	 * @param startIndex
	 *            起始位置
	 * @param pageSize
	 *            每页数量
	 * @param callback
	 *            返回MySeeHistoryPageEntity
	 */
	public void getCourseViewList(final int userId, final int startIndex, final int pageSize, final SimpleCallback callback) {
		// Success yields a MySeeHistoryPageEntity, a server-side failure yields the
		// JsonResultEntity, and a transport error yields null.
		mEngine.getCourseViewList(userId, startIndex, pageSize, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "我的首页__观看历史", "[ " + "startIndex=" + startIndex + "--pageSize" + pageSize + " res=" + response.toString() + " ]");
				if (res.isResult()) {
					MySeeHistoryPageEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), MySeeHistoryPageEntity.class);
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
	 * 
	 * 获取我的收藏列表
	 * 
	 * @param userId
	 * @param startIndex
	 * @param pageSize
	 * @param callback
	 */
	public void getCourseCollectionList(final int userId, final int startIndex, final int pageSize, final SimpleCallback callback) {
		// Works like getCourseCollectionList's neighbours, but success yields a
		// MyShoucangPageEntity bound from the message field.
		mEngine.getCourseCollectionList(userId, startIndex, pageSize, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "我的首页__我的收藏", "[ " + "startIndex=" + startIndex + "--pageSize" + pageSize + " res=" + response.toString() + " ]");
				if (res.isResult()) {
					MyShoucangPageEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), MyShoucangPageEntity.class);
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
	 * 获取我的培训列表
	 * 
	 * @param userId
	 * @param startIndex
	 * @param pageSize
	 * @param gradeType
	 * @param callback
	 */
	public void listMyGrade(final int userId, final int startIndex, final int pageSize, final int gradeType, final SimpleCallback callback) {
		// gradeType is passed through to the engine as a filter along with the paging values.
		// Success yields a MyPeiXunListEntity.
		mEngine.listMyGrade(userId, startIndex, pageSize, gradeType, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "我的首页__我的培训", "[ " + "startIndex=" + startIndex + "--pageSize" + pageSize + "--gradeType" + gradeType + " res=" + response.toString() + " ]");
				if (res.isResult()) {
					MyPeiXunListEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), MyPeiXunListEntity.class);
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
	 * 获取消息详情
	 * 
	 * @param userId
	 *            用户Id;
	 * @param noticeId
	 *            消息Id;
	 * @param callback
	 */
	public void getNoticeDetail(final int userId, final int noticeId, final SimpleCallback callback) {
		// Success yields a single MySessageEntity for the given noticeId.
		mEngine.getNoticeDetail(userId, noticeId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "我的首页__我的消息详情", "[ " + "userId=" + userId + "--noticeId" + noticeId + " res=" + response.toString() + " ]");
				if (res.isResult()) {
					MySessageEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), MySessageEntity.class);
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
	 * 
	 * 批量删除课程观看记录
	 * 
	 * @param userId
	 * @param courseIds
	 * @param callback
	 */
	public void deleteCourseViewByIds(final int userId, final Set<Integer> courseIds, final SimpleCallback callback) {
		// courseIds.size() is read while logging the reply, so a null set throws inside the
		// response listener instead of producing a callback.
		mEngine.deleteCourseViewByIds(userId, courseIds, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "我的首页__观看历史删除", "[ " + "userId=" + userId + "--courseIds" + courseIds.size() + " res=" + response.toString() + " ]");
				if (res.isResult()) {
					// The deletion result is bound to MySeeHistoryDeleEntity, the same type
					// removeMyCollection uses.
					MySeeHistoryDeleEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), MySeeHistoryDeleEntity.class);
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
	 * 保存意见反馈
	 * 
	 * @param userId
	 * @param email
	 * @param content
	 * @param callback
	 */
	public void saveOpition(final int userId, final String email, final String content, final SimpleCallback callback) {
		// The log line below writes the email and feedback content in full. Success yields a
		// MyYijianFankuiEntity.
		mEngine.saveOpition(userId, email, content, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "我的首页__意见反馈", "[ " + "userId=" + userId + "--email" + email + "---content" + content + " res=" + response.toString() + " ]");
				if (res.isResult()) {
					MyYijianFankuiEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), MyYijianFankuiEntity.class);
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
	 * 我的笔记
	 */
	public void getMyNoteList(final int userId, final int pageSize, final int startIndex, final SimpleCallback callback) {
		// The argument order is pageSize before startIndex, the reverse of the other list methods,
		// and it is forwarded to the engine in that same order.
		mEngine.getMyNoteList(userId, pageSize, startIndex, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				// This log runs before isResult is checked, so it also logs the message of a
				// failed reply.
				Log.d(TAG + "我的笔记 列表", JsonUtils.toJson(res.getMessage()));
				if (res.isResult()) {
					// The note page is bound to MyNoteEntity only when isResult is true.
					MyNoteEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), MyNoteEntity.class);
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
	 * No entity is parsed here: the callback gets the JsonResultEntity on any reply, and the
	 * caller reads isResult to learn whether the note was deleted.
	 */
	public void delMyNoteDetail(final int userId, long courseNoteId, final SimpleCallback callback) {
		mEngine.delMyNoteDetail(userId, courseNoteId, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "我的笔记 删除", JsonUtils.toJson(res.getMessage()));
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

	/**
	 * noteContent and noteState go to the engine unchanged. As with deletion, the caller gets the
	 * raw JsonResultEntity and decides success from isResult.
	 */
	public void creatMyNoteDetail(final int userId, int courseId, String noteContent, final int noteState, final SimpleCallback callback) {
		mEngine.creatMyNoteDetail(userId, courseId, noteContent, noteState, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "我的笔记 删除", JsonUtils.toJson(res.getMessage()));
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

	/**
	 * 批量删除我的收藏
	 * 
	 * @param userId
	 * @param courseIds
	 * @param callback
	 */
	public void removeMyCollection(final int userId, final Set<Integer> courseIds, final SimpleCallback callback) {
		// courseIds must be non-null, because its size is read in the log line. The reply is bound
		// to MySeeHistoryDeleEntity just as in deleteCourseViewByIds.
		mEngine.removeMyCollection(userId, courseIds, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "我的首页__我的收藏删除", "[ " + "userId=" + userId + "--courseIds" + courseIds.size() + "p" + courseIds.size() + " res=" + response.toString() + " ]");
				if (res.isResult()) {
					MySeeHistoryDeleEntity entity = JsonUtils.jsonToBean(JsonUtils.toJson(res.getMessage()), MySeeHistoryDeleEntity.class);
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
	 * 自动登录状态设置
	 */
	public void setAutoLoginStatus(final long userId, String isAuto, final SimpleCallback callback) {
		// userId is a long here, unlike the int ids of the other methods. isAuto is sent as a
		// string, and the callback gets the JsonResultEntity on any reply.
		mEngine.setAutoLoginStatus(userId, isAuto, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response == null) {
					onCallback(callback, null);
					return;
				}
				JsonResultEntity res = getJsonResult(response);
				Log.d(TAG + "我的首页__自动", "[ " + " res=" + response.toString() + " ]");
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
