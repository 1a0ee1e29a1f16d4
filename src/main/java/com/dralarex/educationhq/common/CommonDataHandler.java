/*
 * Builds the signed request parameters that the app sends to its backend. Each public builder puts
 * its endpoint fields into a fresh map and passes it to getCommonParams. That method adds user,
 * channel, device, version and timestamp fields, turns the whole map into JSON, and returns a
 * three-entry form map holding the JSON, the timestamp and an MD5 signature over getSign's string.
 * Upload builders go through getMultiPartParams instead, which returns a MultipartEntity of text
 * parts to which a picture file may be appended. Values read across calls are the static VERSION
 * fixed at class load, the current user id from ConfigDao and the API key from AppAssembly; the
 * class has no instance fields.
 */
package com.dralarex.educationhq.common;

import android.text.TextUtils;
import android.util.Log;

import com.dralarex.educationhq.MainApp;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.util.AppUtils;
import com.dralarex.educationhq.util.JsonUtils;
import com.dralarex.educationhq.util.MD5Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class CommonDataHandler {
	
	/**
	 * Sent under JSON key l by both getCommonParams and getMultiPartParams.
	 */
	private static final int CHANNELID = 20001;
	/**
	 * Sent under JSON key d in every payload.
	 */
	private static final int DEVICE_ID = 3;
	private static final int LISE_DOCTOR = 1;
	private static final int LISE_AV = 2;
	private static final int LISE_ADD = 3;
	private static final int LISE_PEIZHEN = 4;
	/**
	 * Filled once by the static block below, so every request made by this process carries the
	 * same value under key v.
	 */
	private static final String VERSION;
	/**
	 * Sent under JSON key c in every payload.
	 */
	private static final int PORT = 1;

	static {
		// Runs when the class is first loaded, so MainApp.getContext() is needed at that moment
		// rather than at each request.
		VERSION = AppUtils.getVersion(MainApp.getContext());
	}
	
	/**
	 * 将map转换成json字符串
	 */
	public String map2JsonString(Map<String, Object> commonMap) {
		// Both the data field and the signature are built from this one string, so the signature
		// matches the data only because neither is re-serialized later.
		return JsonUtils.toJson(commonMap);
	}
	
	/**
	 * 在参数中加入公用数据，并生成请求后台时使用的map参数（data、t、s）
	 */
	public Map<String, String> getCommonParams(HashMap<String, Object> commonMap) {
		// The common fields go in after the caller's own entries, so a caller key named l, c, u,
		// d, v or t is overwritten, and the caller's map is changed in place.
		commonMap.put("l", CHANNELID);
		commonMap.put("c", PORT);
		commonMap.put("u", ConfigDao.getInstance().getUserId());
		commonMap.put("d", DEVICE_ID);
		commonMap.put("v", VERSION);
		// 发送当前时间
		long currentTime = System.currentTimeMillis();
		// Stored as a String inside the JSON, so a time of 1000 ms goes in as the text "1000", not
		// as a number.
		commonMap.put("t", currentTime + "");
		// 数据后面拼接key生成签名
		String data = map2JsonString(commonMap);
		// Signs the JSON, the API key and the timestamp together. For example, data {"a":1} at
		// time 1000 hashes "data={"a":1}&key=<key>&timestamp=1000".
		String sign = MD5Util.encrypt_string(getSign(data, currentTime));
		// The result has exactly three entries: data is the JSON text, t is the same timestamp as
		// a decimal string, and s is the hex MD5 signature.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("data", data);
		map.put("t", currentTime + "");
		map.put("s", sign);
		return map;
	}

	/**
	 * Multipart counterpart of getCommonParams: it adds the same fields except t, then signs and
	 * wraps the result as UTF-8 text parts named data, timestamp and sign, not t and s. Callers
	 * may add file parts to the returned entity afterwards.
	 */
	public MultipartEntity getMultiPartParams(Map<String, Object> commonMap) {
		// As in getCommonParams, these entries overwrite caller keys with the same names and
		// modify the caller's map.
		commonMap.put("u", ConfigDao.getInstance().getUserId());
		commonMap.put("l", CHANNELID);
		commonMap.put("d", DEVICE_ID);
		commonMap.put("v", VERSION);
		commonMap.put("c", PORT);
		MultipartEntity entity = new MultipartEntity();
		try {
			String data = map2JsonString(commonMap);
			// The clock is read after the JSON is built, so the timestamp appears only in the
			// signed string and in the timestamp part, never inside data.
			long currentTime = System.currentTimeMillis();
			String sign = MD5Util.encrypt_string(getSign(data, currentTime));
			StringBody dataKey = new StringBody(data, Charset.forName("UTF-8"));
			System.out.println(dataKey);
			entity.addPart("data", dataKey);
			StringBody timeKey = new StringBody(String.valueOf(currentTime), Charset.forName("UTF-8"));
			entity.addPart("timestamp", timeKey);
			StringBody signKey = new StringBody(sign, Charset.forName("UTF-8"));
			entity.addPart("sign", signKey);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Builds the plain string that both signing paths hash. The key from AppAssembly.getApiKey()
	 * is part of the hashed text but is never placed in any request field, so it takes part in
	 * signing without being sent.
	 */
	public String getSign(String data, long currentTime) {
		return "data=" + data + "&key=" + AppAssembly.getApiKey()
				+ "&timestamp=" + currentTime;
	}
	
	/**
	 * loginType selects the credential key names. 0 sends userName and passWord, and 1 sends the
	 * first argument as cellPhone and the second as checkCode. Any other value sends only the
	 * common fields.
	 */
	public Map<String, String> getLoginParams(String userName, String passWord, int loginType) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		if(loginType == 0){
			commonMap.put("userName", userName);
			commonMap.put("passWord", passWord);
		}else if(loginType == 1){
			commonMap.put("cellPhone", userName);
			commonMap.put("checkCode", passWord);
		}
		return getCommonParams(commonMap);
	}
	
	/**
	 * The user id comes from ConfigDao rather than from an argument, and is turned into a String
	 * before serialization; getHomeParams builds the same map.
	 */
	public Map<String, String> getDataWithUserId() {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userId", ConfigDao.getInstance().getUserId() + "");
		return getCommonParams(commonMap);
	}
	
	/**
	 * uid goes in as a Long object, while the other identifiers are turned into strings first.
	 */
	public Map<String, String> getBindParams(Long uid, String clientId, String channelId, int deviceType, int versionCode) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("uid", uid);
		// Concatenating with "" turns a null clientId or channelId into the text "null" instead of
		// leaving the key out.
		commonMap.put("clientId", clientId + "");
		commonMap.put("channelId", channelId + "");
		commonMap.put("deviceType", deviceType + "");
		return getCommonParams(commonMap);
	}

	/**
	 * The payload carries only the common fields, including t, with nothing endpoint-specific.
	 */
	public Map<String, String> getCommonNoParams() {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		return getCommonParams(commonMap);
	}
	
	/**
	 * 封装home界面请求的参数
	 */
	public Map<String, String> getHomeParams() {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userId", ConfigDao.getInstance().getUserId() + "");
		return getCommonParams(commonMap);
	}

	/**
	 * versionCode is put in as a number, not a string.
	 */
	public Map<String, String> getVersionCodeParams(int versionCode) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("versionCode", versionCode);
		return getCommonParams(commonMap);
	}
	
	/**
	 * 加载TAG的数据参数
	 */
	public Map<String, String> getFoundClaParams(int startIndex) {
		HashMap<String, Object> recommendMap = new HashMap<String, Object>();
		recommendMap.put("startIndex", startIndex);
		recommendMap.put("pageSize", 10);
		return getCommonParams(recommendMap);
	}
	
	/**
	 * 加载搜索的参数
	 */
	public Map<String, String> getFoundSearchParam(String courseName, int startIndex, int catalogId) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		Log.d("getFoundSearchParam", "==================================");
		Log.d("getFoundSearchParam", "courseName:" + courseName);
		Log.d("getFoundSearchParam", "startIndex:" + startIndex);
		Log.d("getFoundSearchParam", "catalogId:" + catalogId);
		Log.d("getFoundSearchParam", "==================================");
		searchMap.put("searchName", courseName);
		searchMap.put("startIndex", startIndex);
		searchMap.put("pageSize", 10);
		// catalogId is sent only when it is positive, so 0 or a negative value leaves the key out
		// of the payload entirely.
		if (catalogId > 0) {
			searchMap.put("catalogId", catalogId);
		}
		return getCommonParams(searchMap);
	}
	
	/**
	 * 加载我的进修界面的数据参数
	 */
	public Map<String, String> getMyZondeIndex(int userId) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userId", userId);
		return getCommonParams(commonMap);
	}
	
	/**
	 * startIndex and pageSize are both taken from the caller, not fixed at 10.
	 */
	public Map<String, String> getNoticeList(int userId, int startIndex, int pageSize) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userId", userId);
		commonMap.put("startIndex", startIndex);
		commonMap.put("pageSize", pageSize);
		return getCommonParams(commonMap);
	}

	/**
	 * Same payload shape as getNoticeList: the caller's userId, startIndex and pageSize.
	 */
	public Map<String, String> getCourseViewList(int userId, int startIndex, int pageSize) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userId", userId);
		commonMap.put("startIndex", startIndex);
		commonMap.put("pageSize", pageSize);
		return getCommonParams(commonMap);
	}

	/**
	 * Same payload shape as getNoticeList and getCourseViewList.
	 */
	public Map<String, String> getCourseCollectionList(int userId, int startIndex, int pageSize) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userId", userId);
		commonMap.put("startIndex", startIndex);
		commonMap.put("pageSize", pageSize);
		return getCommonParams(commonMap);
	}
	
	/**
	 * Adds gradeType as given to the usual userId and paging fields.
	 */
	public Map<String, String> listMyGrade(int userId, int startIndex, int pageSize, int gradeType) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userId", userId);
		commonMap.put("startIndex", startIndex);
		commonMap.put("pageSize", pageSize);
		commonMap.put("gradeType", gradeType);
		return getCommonParams(commonMap);
	}
	
	public Map<String, String> getNoticeDetail(int userId, int noticeId) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userId", userId);
		commonMap.put("noticeId", noticeId);
		return getCommonParams(commonMap);
	}
	
	/**
	 * 加载老师的请求参数
	 */
	public Map<String, String> getTeacherSearchParam(int authorId, int startIndex) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		Log.d("getTeacherSearchParam", "==================================");
		Log.d("getTeacherSearchParam", "authorId:" + authorId);
		Log.d("getTeacherSearchParam", "startIndex:" + startIndex);
		Log.d("getTeacherSearchParam", "==================================");
		searchMap.put("authorId", authorId);
		searchMap.put("startIndex", startIndex);
		searchMap.put("pageSize", 10);
		return getCommonParams(searchMap);
	}
	
	/*
	 * 加载课程的详情的请求参数
	 */
	public Map<String, String> getCourseDetailSearchParam(long courseId, long userId) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		Log.d("getCourseDetailSearchParam", "==================================");
		Log.d("getCourseDetailSearchParam", "courseId:" + courseId);
		Log.d("getCourseDetailSearchParam", "userId:" + userId);
		Log.d("getCourseDetailSearchParam", "==================================");
		searchMap.put("courseId", courseId);
		searchMap.put("userId", userId);
		return getCommonParams(searchMap);
	}
	
	/*
	 * 加载课程笔记列表的请求参数
	 */
	public Map<String, String> getNoteListParam(long courseId, long userId, int startIndex) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		Log.d("", "courseId:" + courseId);
		searchMap.put("authorId", courseId);
		Log.d("getNoteListParam", "==================================");
		Log.d("getNoteListParam", "courseId:" + courseId);
		Log.d("getNoteListParam", "userId:" + userId);
		Log.d("getNoteListParam", "startIndex:" + startIndex);
		Log.d("getNoteListParam", "==================================");
		searchMap.put("courseId", courseId);
		searchMap.put("userId", userId);
		searchMap.put("startIndex", startIndex);
		searchMap.put("pageSize", 10);
		return getCommonParams(searchMap);
	}
	
	/*
	 * 课程评价列表
	 */
	public Map<String, String> getCourseEvaluateListParam(long courseId, int isOnlyShowNote, int startIndex) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		Log.d("getCourseEvaluateListParam", "==================================");
		Log.d("getCourseEvaluateListParam", "courseId:" + courseId);
		Log.d("getCourseEvaluateListParam", "isOnlyShowNote:" + isOnlyShowNote);
		Log.d("getCourseEvaluateListParam", "startIndex:" + startIndex);
		Log.d("getCourseEvaluateListParam", "==================================");
		searchMap.put("courseId", courseId);
		searchMap.put("isOnlyShowNote", isOnlyShowNote);
		searchMap.put("startIndex", startIndex);
		searchMap.put("pageSize", 10);
		return getCommonParams(searchMap);
	}
	
	/*
	 * 课程评论
	 */
	public Map<String, String> getCourseEvaluateParam(long courseId, long userId, String evaluateContent, long teacherScore, long courseContentScore, long courseWareScore) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		Log.d("getCourseEvaluateParam", "==================================");
		Log.d("getCourseEvaluateParam", "courseId:" + courseId);
		Log.d("getCourseEvaluateParam", "userId:" + userId);
		Log.d("getCourseEvaluateParam", "evaluateContent:" + evaluateContent);
		Log.d("getCourseEvaluateParam", "teacherScore:" + teacherScore);
		Log.d("getCourseEvaluateParam", "courseContentScore:" + courseContentScore);
		Log.d("getCourseEvaluateParam", "courseWareScore:" + courseWareScore);
		Log.d("getCourseEvaluateParam", "==================================");
		searchMap.put("courseId", courseId);
		searchMap.put("userId", userId);
		searchMap.put("evaluateContent", evaluateContent);
		searchMap.put("teacherScore", teacherScore);
		searchMap.put("courseContentScore", courseContentScore);
		searchMap.put("courseWareScore", courseWareScore);
		return getCommonParams(searchMap);
	}
	
	/*
	 * 是否收藏课程
	 */
	public Map<String, String> getCourseIsCollectParam(long courseId, long userId) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		Log.d("getCourseIsCollectParam", "==================================");
		Log.d("getCourseIsCollectParam", "courseId:" + courseId);
		Log.d("getCourseIsCollectParam", "userId:" + userId);
		Log.d("getCourseIsCollectParam", "==================================");
		searchMap.put("courseId", courseId);
		searchMap.put("userId", userId);
		return getCommonParams(searchMap);
	}
	
	/*
	 * 收藏和取消收藏课程
	 */
	public Map<String, String> getCourseCollectParam(long courseId, long userId) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		Log.d("getCourseCollectParam", "==================================");
		Log.d("getCourseCollectParam", "courseId:" + courseId);
		Log.d("getCourseCollectParam", "userId:" + userId);
		Log.d("getCourseCollectParam", "==================================");
		searchMap.put("courseId", courseId);
		searchMap.put("userId", userId);
		return getCommonParams(searchMap);
	}
	
	/*
	 * 获得我的笔记列表
	 */
	public Map<String, String> getMyNoteList(int userId, int pageSize, int startIndex) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		Log.d("getMyNoteList", "==================================");
		Log.d("getMyNoteList", "userId:" + userId);
		Log.d("getMyNoteList", "pageSize:" + pageSize);
		Log.d("getMyNoteList", "startIndex:" + startIndex);
		Log.d("getMyNoteList", "==================================");
		searchMap.put("userId", userId);
		searchMap.put("pageSize", pageSize);
		searchMap.put("startIndex", startIndex);
		return getCommonParams(searchMap);
	}
	
	/**
	 * courseNoteId goes in as a long, userId as an int.
	 */
	public Map<String, String> delMyNoteDetail(int userId, long courseNoteId) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		Log.d("delMyNoteDetail", "==================================");
		Log.d("delMyNoteDetail", "userId:" + userId);
		Log.d("delMyNoteDetail", "courseNoteId:" + courseNoteId);
		Log.d("delMyNoteDetail", "==================================");
		searchMap.put("userId", userId);
		searchMap.put("courseNoteId", courseNoteId);
		return getCommonParams(searchMap);
	}

	/**
	 * noteContent and noteState are passed through as given, next to the numeric userId and
	 * courseId.
	 */
	public Map<String, String> createMyNoteDetail(int userId, int courseId, String noteContent, int noteState) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		Log.d("createMyNoteDetail", "==================================");
		Log.d("createMyNoteDetail", "userId:" + userId);
		Log.d("createMyNoteDetail", "courseId:" + courseId);
		Log.d("createMyNoteDetail", "noteContent:" + noteContent);
		Log.d("createMyNoteDetail", "noteState:" + noteState);
		Log.d("createMyNoteDetail", "==================================");
		searchMap.put("userId", userId);
		searchMap.put("courseId", courseId);
		searchMap.put("noteContent", noteContent);
		searchMap.put("noteState", noteState);
		return getCommonParams(searchMap);
	}
	
	/**
	 * 加载播放培训视频的URL
	 */
	public Map<String, String> getTrainingURL(long courseId, long gradeId) {
		HashMap<String, Object> recommendMap = new HashMap<String, Object>();
		// userId is put in as the value ConfigDao returns, without the string conversion some
		// other builders apply.
		recommendMap.put("userId", ConfigDao.getInstance().getUserId());
		// gradeId values -1 and 0 are replaced by an empty string. For example, 7 is sent as the
		// number 7, while 0 or -1 is sent as "gradeId":"".
		if(gradeId == -1 || gradeId == 0){
			recommendMap.put("gradeId", "");
		} else {
			recommendMap.put("gradeId", gradeId);
		}
		recommendMap.put("courseId", courseId);
		return getCommonParams(recommendMap);
	}
	
	/**
	 * 加载所有二级分类的数据参数
	 */
	public Map<String, String> getFoundTwoClaParams(long parentId) {
		HashMap<String, Object> recommendMap = new HashMap<String, Object>();
		recommendMap.put("parentId", parentId);
		return getCommonParams(recommendMap);
	}
	
	/**
	 * 加载所有三级分类的数据参数
	 */
	public Map<String, String> getFoundGetChildClaParams(long categoryId) {
		HashMap<String, Object> recommendMap = new HashMap<String, Object>();
		recommendMap.put("categoryId", categoryId);
		return getCommonParams(recommendMap);
	}
	
	/**
	 * 加载分类课程的数据参数
	 */
	public Map<String, String> getFoundCourseByParams(String searchName, int startIndex, long catalogId, int orderType) {
		HashMap<String, Object> recommendMap = new HashMap<String, Object>();
		if (catalogId > 0) {
			recommendMap.put("catalogId", catalogId);
		}
		if(!TextUtils.isEmpty(searchName)){
			recommendMap.put("searchName", searchName);
		}
		recommendMap.put("startIndex", startIndex);
		recommendMap.put("pageSize", 10);
		if(orderType > 0){
			recommendMap.put("orderType", orderType);
		}
		return getCommonParams(recommendMap);
	}
	
	/**
	 * 获取原始密码状态
	 */
	public Map<String, String> getGetOldPwdParams(long userId) {
		HashMap<String, Object> recommendMap = new HashMap<String, Object>();
		recommendMap.put("userId", userId);
		return getCommonParams(recommendMap);
	}

	/**
	 * 修改密码
	 */
	public Map<String, String> getUpdatePwdParams(long userId, String oldPassWord, String newPassWord) {
		HashMap<String, Object> recommendMap = new HashMap<String, Object>();
		recommendMap.put("userId", userId);
		recommendMap.put("oldPassword", oldPassWord);
		recommendMap.put("newPassword", newPassWord);
		return getCommonParams(recommendMap);
	}
	
	/**
	 * 获取个人信息
	 */
	public Map<String, String> getUserInfoParams(long userId) {
		HashMap<String, Object> recommendMap = new HashMap<String, Object>();
		recommendMap.put("userId", userId);
		return getCommonParams(recommendMap);
	}

	/**
	 * 修改个人信息
	 */
	public MultipartEntity updateUserInfo(String realName, int sex, String cellPhone, String mail, String birthday, String headPicpath) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userId", ConfigDao.getInstance().getUserId() + "");
		commonMap.put("realName", realName);
		commonMap.put("sex", sex);
		commonMap.put("cellPhone", cellPhone);
		commonMap.put("mail", mail);
		commonMap.put("birthday", birthday);
		MultipartEntity mpEntity = getMultiPartParams(commonMap);
		// The picture is attached only when the path is non-empty and the file exists; otherwise
		// the entity holds only the text parts and nothing signals the omission. The part is
		// labelled image/png whatever the file's contents.
		if(!TextUtils.isEmpty(headPicpath)){
			File file = new File(headPicpath);
			if(file.exists()){
				ContentBody cbFile = new FileBody(file, "image/png");
				mpEntity.addPart("headPicpath", cbFile);
			}
		}
		return mpEntity;
	}
	
	/**
	 * 发送验证码的参数
	 */
	public Map<String, String> getVerifyParams(String userMobile,
			String type) {
		HashMap<String, Object> recommendMap = new HashMap<String, Object>();
		recommendMap.put("cellPhone", userMobile);
		recommendMap.put("sendType", type);
		return getCommonParams(recommendMap);
	}

	/**
	 * The phone number and the code are passed through as given.
	 */
	public Map<String, String> checkCodeParams(String userMobile,
			String checkCode) {
		HashMap<String, Object> recommendMap = new HashMap<String, Object>();
		recommendMap.put("cellPhone", userMobile);
		recommendMap.put("checkCode", checkCode);
		return getCommonParams(recommendMap);
	}

	/**
	 * The password key here is spelled password in lower case.
	 */
	public Map<String, String> setPasswordParams(String userMobile, String password) {
		HashMap<String, Object> recommendMap = new HashMap<String, Object>();
		recommendMap.put("cellPhone", userMobile);
		recommendMap.put("password", password);
		return getCommonParams(recommendMap);
	}
	
	/**
	 * Registration also goes through getMultiPartParams, which adds u from ConfigDao whatever id
	 * it holds at that time. The optional picture follows the same non-empty-and-exists rule as
	 * updateUserInfo.
	 */
	public MultipartEntity getRegisterParams(String userName, String cellPhone, String passWord, String userImage) {
		Map<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userName", userName);
		commonMap.put("cellPhone", cellPhone);
		commonMap.put("passWord", passWord);
		MultipartEntity mpEntity = getMultiPartParams(commonMap);
		if(!TextUtils.isEmpty(userImage)){
			File file = new File(userImage);
			if(file.exists()){
				ContentBody cbFile = new FileBody(file, "image/png");
				mpEntity.addPart("headPicpath", cbFile);
			}
		}
		return mpEntity;
	}
	
	// 批量删除课程浏览记录
	public Map<String, String> deleteCourseViewByIds(int userId, Set<Integer> courseIds) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userId", userId);
		// The Set object itself goes into the map, so its JSON form is whatever JsonUtils produces
		// for a collection; an empty set is still sent.
		commonMap.put("courseIds", courseIds);
		return getCommonParams(commonMap);
	}
	
	/**
	 * 意见反馈
	 */
	public Map<String, String> saveOpition(int userId, String email, String content) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userId", userId);
		commonMap.put("email", email);
		commonMap.put("content",content );
		return getCommonParams(commonMap);
	}
	
	/*
	 * 获得我的历史培训
	 */
	public Map<String, String> getMyHistoryTraining(long gradeId) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		// userId and gradeId are turned into strings here, whereas getTrainGradeDesParams puts the
		// same kinds of values in as numbers.
		searchMap.put("userId", ConfigDao.getInstance().getUserId()+ "");
		searchMap.put("gradeId", gradeId+ "");
		return getCommonParams(searchMap);
	}
	
	/**
	 * 根据通知id获取通知详细信息
	 */
	public Map<String, String> getInfoDetailParams(long noticeId, int gradeId) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userId", ConfigDao.getInstance().getUserId());
		commonMap.put("noticeId", noticeId);
		commonMap.put("gradeId",gradeId);
		return getCommonParams(commonMap);
	}
	
	/*
	 * 培训详细信息
	 */
	public Map<String, String> getTrainingDetail(long gradeId) {
		// Same two string-converted fields as getMyHistoryTraining.
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		searchMap.put("gradeId", gradeId+ "");
		searchMap.put("userId", ConfigDao.getInstance().getUserId()+ "");
		return getCommonParams(searchMap);
	}
	
	/*
	 * 培训班级列表
	 */
	public Map<String, String> getTrainingClassList(long gradeId, int startIndex, int pageSize) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		searchMap.put("gradeId", gradeId+ "");
		searchMap.put("startIndex", startIndex+ "");
		searchMap.put("pageSize", pageSize+ "");
		searchMap.put("userId", ConfigDao.getInstance().getUserId()+ "");
		return getCommonParams(searchMap);
	}

	/*
	 * 培训班班级留言列表
	 */
	public Map<String, String> getTrainingClassMessageList(long gradeId, int startIndex, int pageSize) {
		// Same string-converted payload shape as getTrainingClassList.
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		searchMap.put("gradeId", gradeId+ "");
		searchMap.put("startIndex", startIndex+ "");
		searchMap.put("pageSize", pageSize+ "");
		searchMap.put("userId", ConfigDao.getInstance().getUserId()+ "");
		return getCommonParams(searchMap);
	}
	
	/*
	 * 培训班评价
	 */
	public Map<String, String> evaluateGrade(long gradeId, String content, int level) {
		// gradeId is sent as a string but level as a number, and content is passed through as
		// given.
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		searchMap.put("gradeId", gradeId+ "");
		searchMap.put("content", content);
		searchMap.put("level", level);
		searchMap.put("userId", ConfigDao.getInstance().getUserId()+ "");
		return getCommonParams(searchMap);
	}

	/**
	 * Page size is fixed at 10.
	 */
	public Map<String, String> getTrainTypeParams(int startIndex) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		searchMap.put("startIndex", startIndex);
		searchMap.put("pageSize", 10);
		return getCommonParams(searchMap);
	}

	/**
	 * Optional filters follow the same rule as getFoundCourseByParams: trainType above 0, orderBy
	 * above 0, and a non-empty name. startIndex and a pageSize of 10 are always included.
	 */
	public Map<String, String> getTrainListParams(int startIndex, long trainType, int orderBy, String name) {
		HashMap<String, Object> searchMap = new HashMap<String, Object>();
		if(trainType > 0){
			searchMap.put("trainType", trainType);
		}
		if(orderBy > 0){
			searchMap.put("orderBy", orderBy);
		}
		if(!TextUtils.isEmpty(name)){
			searchMap.put("name", name);
		}
		searchMap.put("startIndex", startIndex);
		searchMap.put("pageSize", 10);
		return getCommonParams(searchMap);
	}
	
	/*
	 * 根据培训班id获取培训班介绍
	 */
	public Map<String, String> getTrainGradeDesParams(long gradeId) {
		// gradeId and ConfigDao's user id both go in without string conversion.
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("gradeId", gradeId);
		paramsMap.put("userId", ConfigDao.getInstance().getUserId());
		return getCommonParams(paramsMap);
	}

	/**
	 * Sends only gradeId next to the common fields.
	 */
	public Map<String, String> getTrainGradeCataParams(long gradeId) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("gradeId", gradeId);
		return getCommonParams(paramsMap);
	}

	/**
	 * Page size is fixed at 10.
	 */
	public Map<String, String> getTrainGradeEvaParams(long gradeId, int startIndex) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("gradeId", gradeId);
		paramsMap.put("startIndex", startIndex);
		paramsMap.put("pageSize", 10);
		return getCommonParams(paramsMap);
	}

	/**
	 * Same payload shape as getTrainGradeDesParams.
	 */
	public Map<String, String> getTrainApplyParams(long gradeId) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("gradeId", gradeId);
		paramsMap.put("userId", ConfigDao.getInstance().getUserId());
		return getCommonParams(paramsMap);
	}

	/**
	 * This and the next two builders add no fields of their own, so their payloads equal
	 * getCommonNoParams apart from the debug log line.
	 */
	public Map<String, String> getHotActivity() {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		Log.d("getHotActivity", "==============getHotActivity====================");
		return getCommonParams(paramsMap);
	}
	
	public Map<String, String> getNewActivityList() {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		Log.d("getNewActivityList", "==============getNewActivityList====================");
		return getCommonParams(paramsMap);
	}

	public Map<String, String> getAllActivityType() {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		Log.d("getAllActivityType", "==============getAllActivityType====================");
		return getCommonParams(paramsMap);
	}
	
	/**
	 * The debug lines are written under the getHotActivity tag; the payload is activityId and the
	 * caller's userId.
	 */
	public Map<String, String> getActivityDetail(int activityId, long userId) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		Log.d("getHotActivity", "==================================");
		Log.d("getHotActivity", "activityId : " + activityId);
		Log.d("getHotActivity", "userId : " + userId);
		Log.d("getHotActivity", "==================================");
		paramsMap.put("activityId", activityId);
		paramsMap.put("userId", userId);
		return getCommonParams(paramsMap);
	}

	/**
	 * Same payload shape as getActivityDetail.
	 */
	public Map<String, String> joinActivity(int activityId, long userId) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		Log.d("joinActivity", "==================================");
		Log.d("joinActivity", "activityId : " + activityId);
		Log.d("joinActivity", "userId : " + userId);
		Log.d("joinActivity", "==================================");
		paramsMap.put("activityId", activityId);
		paramsMap.put("userId", userId);
		return getCommonParams(paramsMap);
	}

	/**
	 * Same payload shape as getActivityDetail and joinActivity.
	 */
	public Map<String, String> delMyActivity(int activityId, long userId) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		Log.d("delMyActivity", "==================================");
		Log.d("delMyActivity", "activityId : " + activityId);
		Log.d("delMyActivity", "userId : " + userId);
		Log.d("delMyActivity", "==================================");
		paramsMap.put("activityId", activityId);
		paramsMap.put("userId", userId);
		return getCommonParams(paramsMap);
	}

	/**
	 * acType is always sent, even 0, unlike the positive-only filters in other list builders, and
	 * page size is fixed at 10.
	 */
	public Map<String, String> getListActicity(int acType, int startIndex) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		Log.d("getListActicity", "==================================");
		Log.d("getListActicity", "acType : " + acType);
		Log.d("getListActicity", "startIndex : " + startIndex);
		Log.d("getListActicity", "==================================");
		paramsMap.put("acType", acType);
		paramsMap.put("startIndex", startIndex);
		paramsMap.put("pageSize", 10);
		return getCommonParams(paramsMap);
	}
	
	/**
	 * The data part carries only the string user id from ConfigDao; the photo follows the same
	 * non-empty-and-exists rule as updateUserInfo.
	 */
	public MultipartEntity updateUserPhoto(String headPicpath) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userId", ConfigDao.getInstance().getUserId() + "");
		MultipartEntity mpEntity = getMultiPartParams(commonMap);
		if(!TextUtils.isEmpty(headPicpath)){
			File file = new File(headPicpath);
			if(file.exists()){
				ContentBody cbFile = new FileBody(file, "image/png");
				mpEntity.addPart("headPicpath", cbFile);
			}
		}
		return mpEntity;
	}

	/**
	 * Same payload shape as deleteCourseViewByIds, with the Set placed directly in the map.
	 */
	public Map<String, String> removeMyCollection(int userId,
			Set<Integer> courseIds) {
		HashMap<String, Object> commonMap = new HashMap<String, Object>();
		commonMap.put("userId", userId);
		commonMap.put("courseIds", courseIds);
		return getCommonParams(commonMap);
	}
	
	/**
	 * 设置自动登录状态
	 */
	public Map<String, String> setAutoLoginStatus(long userId, String isAuto) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("userId", userId);
		paramsMap.put("isAuto", isAuto);
		return getCommonParams(paramsMap);
	}
}
