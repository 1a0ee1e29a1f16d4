/*
 * Builds requests for the education server's mobile API and hands them off, with one public method
 * per endpoint. Each endpoint method joins a path constant onto a prefix read once at construction
 * and asks the shared CommonDataHandler for that endpoint's parameters. Most methods then wrap
 * both in a CustomRequest and add it to the EducationRequestQueue singleton; the multipart uploads
 * run an UploadTask directly instead. Responses reach the caller only through its
 * Listener/ErrorListener or UploadCallback, and nothing is parsed or stored here. The engine is a
 * lazily created singleton reached through getInstance.
 */
package com.dralarex.educationhq.common;

import com.dralarex.educationhq.core.task.UploadTask;
import com.dralarex.educationhq.core.task.UploadTask.UploadCallback;
import com.dralarex.educationhq.core.volley.CustomRequest;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONObject;

/**
 * Keeps no per-request state: every field is set once at construction, so one instance can serve
 * any number of calls, and it enforces no order between them.
 */
public class CommonEngine {
    /**
     * Read from AppAssembly once, when the singleton is built; if AppAssembly's value changes
     * later, this instance keeps the old string.
     */
    private final String mBaseUrl = AppAssembly.getBaseUrl();

    /**
     * Prefix used by getTestUrl, which every endpoint method below uses to build its URL; it is
     * captured once, like mBaseUrl.
     */
    private final String mTestUrl = AppAssembly.getTestUrl();

    /**
     * Builds the parameters or multipart entity for each endpoint; this one instance is reused by
     * every call on the engine.
     */
    private CommonDataHandler mDHandler = new CommonDataHandler();
    /**
     * Shared request queue obtained once in the constructor; the null checks below drop work
     * rather than throw if it was never obtained.
     */
    private EducationRequestQueue mRequestQueue;


    /**
     * Initialization-on-demand holder: the JVM initializes this class, and so creates sEngine, on
     * the first getInstance call, and class initialization is thread-safe, so no locking is needed
     * and only one engine is made.
     */
    private static class EngineHolder {
        private static CommonEngine sEngine = new CommonEngine();
    }

    /**
     * Every caller gets the same engine, and so the same queue and data handler.
     */
    public static CommonEngine getInstance() {
        return EngineHolder.sEngine;
    }

    /**
     * Private so EngineHolder is the only creator; it fetches the queue singleton here, which is
     * why clearCache and addToRequestQueue act on the app-wide queue.
     */
    private CommonEngine() {
        mRequestQueue = EducationRequestQueue.getInstance();
    }

    /**
     * Generic so any Volley Request type can be queued. If the queue is null, the request is
     * silently discarded and no error reaches the caller.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue != null) {
            mRequestQueue.addToRequestQueue(req);
        }
    }

    /**
     * Plain string concatenation that adds or removes no separator: a base B and the action
     * "/x.do" give "B/x.do". This is why the action paths in this class start with a slash.
     */
    public String getUrl(String action) {
        return mBaseUrl + action;
    }
    /**
     * Same concatenation as getUrl, but on mTestUrl; all the endpoint methods route through here,
     * so changing this prefix redirects them all.
     */
    private String getTestUrl(String action){
        return mTestUrl + action;
    }

    /**
     * Delegates to the queue; if the queue is null, the callback is never run, so a caller waiting
     * on it would wait forever.
     */
    public void clearCache(Runnable callback) {
        if (mRequestQueue != null) {
            mRequestQueue.clearCache(callback);
        }
    }

    /**
     * A loginType of 0 picks the name/password path; any other value, 1 or -1 alike, takes the
     * cellphone path. loginType is also passed to getLoginParams with the credentials.
     */
    public void login(String userName, String passWord, int loginType, Listener<JSONObject> listener,
                      ErrorListener errorListener) {
        // login by user name and login by cellphone use different api urls
        String actionUrl;
        if(loginType == 0){
            actionUrl = "/api/mobile/user/login.do";
        } else {
            actionUrl = "/api/mobile/user/loginByCellphone.do";
        }
        String url = getTestUrl(actionUrl);
        CustomRequest loginRequest = new CustomRequest(url,
                mDHandler.getLoginParams(userName, passWord, loginType), listener, errorListener);
        addToRequestQueue(loginRequest);
    }

    /**
     * Sends only what getCommonNoParams supplies, the same builder getFoundFirCla uses.
     */
    public void getFoundTop(Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/discovery/getHotCourse.do");
        CustomRequest request = new CustomRequest(url, mDHandler.getCommonNoParams(), listener,
                errorListener);
        addToRequestQueue(request);
    }

    /**
     * startIndex goes to getFoundClaParams unchecked, so a negative value reaches the server as
     * is.
     */
    public void getFoundCla(int startIndex, Listener<JSONObject> listener,
                            ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/discovery/discoveryCourseList.do");
        CustomRequest request = new CustomRequest(url, mDHandler.getFoundClaParams(startIndex),
                listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * cellphone and sendType go unchanged into getVerifyParams; this class does not check the
     * phone number's format.
     */
    public void verify(String cellphone, String sendType, Listener<JSONObject> listener,
                       ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/user/sendMobileCheckCode.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getVerifyParams(cellphone, sendType), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * The cellphone and the code are posted for the server to judge; no local comparison with
     * anything from verify is made.
     */
    public void checkCode(String cellphone, String checkCode, Listener<JSONObject> listener,
                          ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/user/checkRetrieveCode.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.checkCodeParams(cellphone, checkCode), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Sends only the cellphone and the new password; the engine keeps no state between calls, so
     * nothing from an earlier checkCode call is carried into this request.
     */
    public void setPassword(String cellphone, String password, Listener<JSONObject> listener,
                            ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/user/resetPassword.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.setPasswordParams(cellphone, password), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Goes through UploadTask with a multipart entity built from the fields and imgpath, not
     * through the Volley queue, so clearCache and the queue's null check do not apply and the
     * result comes back through UploadCallback.
     */
    public void register(String userName, String cellphone, String password, String imgpath,
                         UploadCallback callback) {
        String url = getTestUrl("/api/mobile/user/register.do");
        MultipartEntity entity = mDHandler.getRegisterParams(userName, cellphone, password, imgpath);
        // A new UploadTask is made per call; the entity and callback go in through the constructor
        // and the URL through execute.
        new UploadTask(entity, callback).execute(url);
    }

    /**
     * Shares getCourseListByCondition.do with getFoundCourseBy, but sends an int catalogId and no
     * sort order; getFoundCourseBy is the variant that carries orderType.
     */
    public void foundSearch(String courseName, int startIndex, int catalogId,
                            Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/course/getCourseListByCondition.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getFoundSearchParam(courseName, startIndex, catalogId), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * authorId and startIndex pass unchecked to getTeacherSearchParam.
     */
    public void teacherSearch(int authorId, int startIndex, Listener<JSONObject> listener,
                              ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/course/getAuthorDetailAndCourse.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getTeacherSearchParam(authorId, startIndex), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Both ids are longs and go unchanged to getCourseDetailSearchParam.
     */
    public void courseDetailSearch(long courseId, long userId, Listener<JSONObject> listener,
                                   ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/course/getCourseDetail.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getCourseDetailSearchParam(courseId, userId), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Takes an int userId, unlike the long ids of the course calls, so a caller holding a long id
     * must narrow it first.
     */
    public void getMyZondeIndex(int userId, Listener<JSONObject> listener,
                                   ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/myZondeIndex.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getMyZondeIndex(userId), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * startIndex and pageSize both reach the builder; there is no default page size here, so
     * callers choose it on each call.
     */
    public void getNoticeList(int userId, int startIndex, int pageSize, Listener<JSONObject> listener,
                                ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/getNoticeList.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getNoticeList(userId, startIndex, pageSize), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Lives under /course/ and is keyed by both course and user, while getMyNoteList uses the same
     * file name under /myzone/ and is keyed by user only.
     */
    public void getNoteList(long courseId, long userId, int startIndex,
                            Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/course/getCourseNoteList.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getNoteListParam(courseId, userId, startIndex), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * isOnlyShowNote is an int passed straight to the builder; this class gives its values no
     * meaning.
     */
    public void getCourseEvaluateList(long courseId, int isOnlyShowNote, int startIndex,
                                      Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/course/getCourseEvaluateList.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getCourseEvaluateListParam(courseId, isOnlyShowNote, startIndex),
                listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Posts to saveCourseEvaluate.do. It submits an evaluation with
     * the text and the three degree values.
     */
    public void saveCourseEvaluate(long courseId, long userId, String evaluateStr,
                                  long teacherDegree, long courseDegree, long materialDegree,
                                  Listener<JSONObject> listener, ErrorListener errorListener) {
        // The three degree values are longs forwarded as is; no range check happens before
        // posting.
        String url = getTestUrl("/api/mobile/course/saveCourseEvaluate.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getCourseEvaluateParam(courseId, userId, evaluateStr,
                        teacherDegree, courseDegree, materialDegree), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Only a query: the pair of ids is sent to isCollectionCourse.do, and the answer arrives in
     * the listener's JSON.
     */
    public void getCourseIsCollect(long courseId, long userId, Listener<JSONObject> listener,
                                   ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/course/isCollectionCourse.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getCourseIsCollectParam(courseId, userId), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Posts to addCollectionCourse.do, so each call asks the server
     * to collect the course. getCourseIsCollect queries isCollectionCourse.do instead.
     */
    public void addCollectionCourse(long courseId, long userId, Listener<JSONObject> listener,
                                 ErrorListener errorListener) {
        // The engine does not consult getCourseIsCollect first, so callers that want to avoid
        // repeat collect requests must check for themselves.
        String url = getTestUrl("/api/mobile/course/addCollectionCourse.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getCourseCollectParam(courseId, userId), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * The argument order is pageSize, then startIndex, the reverse of getNoticeList and the other
     * list calls; swapping them compiles without complaint because both are int.
     */
    public void getMyNoteList(int userId, int pageSize, int startIndex, Listener<JSONObject> listener,
                                 ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/getCourseNoteList.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getMyNoteList(userId, pageSize, startIndex), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * courseNoteId is a long while userId is an int; both go to the handler's delMyNoteDetail.
     */
    public void delMyNoteDetail(int userId, long courseNoteId, Listener<JSONObject> listener,
                                 ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/deleteCourseNote.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.delMyNoteDetail(userId, courseNoteId), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * type is forwarded unchanged; the note is saved under /course/, while listing and deleting a
     * user's notes use /myzone/.
     */
    public void creatMyNoteDetail(int userId, int courseId,String noteContent, int type, Listener<JSONObject> listener,
                                ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/course/saveUserCourseNote.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.createMyNoteDetail(userId, courseId, noteContent, type), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * No address is built locally beyond the endpoint URL; whatever the caller needs comes back in
     * the listener's JSON.
     */
    public void getTrainingURL(long courseId, long trainingId, Listener<JSONObject> listener,
                               ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/play/getView.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getTrainingURL(courseId, trainingId), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Paging arguments come in startIndex, pageSize order, matching getNoticeList.
     */
    public void getCourseViewList(int userId, int startIndex, int pageSize, Listener<JSONObject> listener,
                              ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/getCourseViewList.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getCourseViewList(userId, startIndex, pageSize), listener, errorListener);
        addToRequestQueue(request);
    }

    public void getCourseCollectionList(int userId, int startIndex, int pageSize, Listener<JSONObject> listener,
                                  ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/getCourseCollectionList.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getCourseCollectionList(userId, startIndex, pageSize), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * type follows the paging values and reaches listMyGrade on the handler in the same order as
     * these parameters.
     */
    public void listMyGrade(int userId, int startIndex, int pageSize, int type, Listener<JSONObject> listener,
                                  ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/listMyGrade.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.listMyGrade(userId, startIndex, pageSize, type), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Both ids are ints here, while getInfoDetail takes a long noticeId.
     */
    public void getNoticeDetail(int userId, int noticeId, Listener<JSONObject> listener,
                                        ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/getNoticeDetail.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getNoticeDetail(userId, noticeId), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Top-level categories: no arguments, and the same no-parameter builder as getFoundTop.
     */
    public void getFoundFirCla(Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/course/getCourseFirstCategory.do");
        CustomRequest request = new CustomRequest(url, mDHandler.getCommonNoParams(), listener,
                errorListener);
        addToRequestQueue(request);
    }

    /**
     * parentId is a long, like the catalog id in getFoundGetChildCla, and goes to
     * getFoundTwoClaParams unchanged.
     */
    public void getFoundTwoCla(long parentId, Listener<JSONObject> listener,
                               ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/course/getCategoryInfo.do");
        CustomRequest request = new CustomRequest(url, mDHandler.getFoundTwoClaParams(parentId),
                listener, errorListener);
        addToRequestQueue(request);
    }

    public void getFoundGetChildCla(long lon_catalogId, Listener<JSONObject> listener,
                                    ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/course/getCourseCatalogByParent.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getFoundGetChildClaParams(lon_catalogId), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Uses the same endpoint as foundSearch, adding orderType and taking the catalog id as a long.
     */
    public void getFoundCourseBy(String str_coursename, int int_startIndex, long lon_catalogid,
                                 int orderType, Listener<JSONObject> listener,
                                 ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/course/getCourseListByCondition.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getFoundCourseByParams(str_coursename, int_startIndex, lon_catalogid,
                        orderType), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Sends only userId to toUpdateUserPassword.do; no password is checked locally.
     */
    public void getGetOldPwd(long userId, Listener<JSONObject> listener,
                             ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/toUpdateUserPassword.do");
        CustomRequest request = new CustomRequest(url, mDHandler.getGetOldPwdParams(userId),
                listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Both old and new passwords are posted; any comparison, between them or with the stored
     * password, is left to the server.
     */
    public void updatePwd(long userId, String str_oldpwd, String str_newpwd, Listener<JSONObject> listener,
                          ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/updateUserPassword.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getUpdatePwdParams(userId, str_oldpwd, str_newpwd), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Fetches through the Volley queue, while the matching updateUserInfo sends its changes
     * through UploadTask.
     */
    public void getUserInfo(long userId, Listener<JSONObject> listener,
        ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/toUpdateUserInfo.do");
        CustomRequest request = new CustomRequest(url,
            mDHandler.getUserInfoParams(userId), listener, errorListener);
        addToRequestQueue(request);
    }


    /**
     * A multipart upload like register: str_imagepath goes into the entity built by the handler's
     * updateUserInfo, results return through UploadCallback, and this method passes no user id.
     */
    public void updateUserInfo(String str_username, int int_sex, String str_phone, String str_email,
                               String str_birthday, String str_imagepath, UploadCallback callback) {
        String url = getTestUrl("/api/mobile/myzone/updateUserInfo.do");
        MultipartEntity entity = mDHandler.updateUserInfo(str_username, int_sex, str_phone,
                str_email, str_birthday, str_imagepath);
        new UploadTask(entity, callback).execute(url);
    }

    /**
     * Taking a Set means duplicate ids collapse before the call; an empty set is not rejected here
     * and is handed to the builder as is.
     */
    public void deleteCourseViewByIds(int userId, Set<Integer> courseIds, Listener<JSONObject> listener,
                                    ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/deleteCourseViewByIds.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.deleteCourseViewByIds(userId, courseIds), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * email and optionContent are passed unchecked, so blank input is not filtered here.
     */
    public void saveOpition(int userId, String email, String optionContent, Listener<JSONObject> listener,
                                ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/saveOpition.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.saveOpition(userId, email, optionContent), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Uses the same getMyHistoryTraining builder as getMyTrainingHistory, so both send the same
     * gradeId parameters to different endpoints, and changing that builder affects both.
     */
    public void getTrainingTitle(long gradeId, Listener<JSONObject> listener,
                                 ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/grade/gradeIndex.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getMyHistoryTraining(gradeId), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * noticeId is a long and gradeId an int; both go unchanged to getInfoDetailParams.
     */
    public void getInfoDetail(long noticeId, int gradeId, Listener<JSONObject> listener,
                              ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/grade/detailGradeNotice.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getInfoDetailParams(noticeId, gradeId), listener, errorListener);
        addToRequestQueue(request);
    }

    public void getMyTrainingHistory(long gradeId, Listener<JSONObject> listener,
                                     ErrorListener errorListener) {
        String url = getTestUrl("/api/grade/gradeRecord.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getMyHistoryTraining(gradeId), listener, errorListener);
        addToRequestQueue(request);
    }

    public void getTrainingDetail(long gradeId, Listener<JSONObject> listener,
                                  ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/grade/gradeInfo.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getTrainingDetail(gradeId), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Paging follows the startIndex, pageSize order, as in getTrainingClassMessageList below.
     */
    public void getTrainingClassList(long gradeId, int startIndex, int pageSize, Listener<JSONObject> listener,
                                  ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/grade/listGradeCourse.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getTrainingClassList(gradeId, startIndex, pageSize), listener, errorListener);
        addToRequestQueue(request);
    }

    public void getTrainingClassMessageList(long gradeId, int startIndex, int pageSize, Listener<JSONObject> listener,
                                     ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/grade/listGradeNotice.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getTrainingClassMessageList(gradeId, startIndex, pageSize), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * level is an int passed as is; no range is enforced before posting.
     */
    public void evaluateGrade(long gradeId, String content, int level, Listener<JSONObject> listener,
        ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/grade/evaluateGrade.do");
        CustomRequest request = new CustomRequest(url,
            mDHandler.evaluateGrade(gradeId, content, level), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * These activity listings take no caller input; each uses its own zero-argument builder on the
     * handler.
     */
    public void getHotActivity(Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/activity/getHotActivity.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getHotActivity(), listener, errorListener);
        addToRequestQueue(request);
    }

    public void getNewActivityList(Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/activity/getNewActivityList.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getNewActivityList(), listener, errorListener);
        addToRequestQueue(request);
    }

    public void getAllActivityType(Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/activity/getAllActivityType.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getAllActivityType(), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * activityId is an int and userId a long, the same pairing used by joinActivity and
     * delMyActivity.
     */
    public void getActivityDetail(int activityId, long userId, Listener<JSONObject> listener,
                                  ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/activity/activityDetail.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.getActivityDetail(activityId, userId), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Each call posts a join request; nothing here checks the activity's state first, so repeated
     * calls send repeated requests.
     */
    public void joinActivity(int activityId, long userId, Listener<JSONObject> listener,
                             ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/activity/joinActivity.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.joinActivity(activityId, userId), listener, errorListener);
        addToRequestQueue(request);
    }

    public void delMyActivity(int activityId, long userId, Listener<JSONObject> listener,
                             ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/activity/delMyActivity.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.delMyActivity(activityId, userId), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * acType and startIndex pass unchanged to the handler's getListActicity.
     */
    public void getListActicity(int acType, int startIndex, Listener<JSONObject> listener,
            ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/activity/listActivity.do");
        CustomRequest request = new CustomRequest(url,
            mDHandler.getListActicity(acType, startIndex), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Takes a startIndex and forwards it to getTrainTypeParams, although no other paging value is
     * sent.
     */
    public void getTrainCla(int startIndex, Listener<JSONObject> listener,
        ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/grade/getAllTrainType.do");
        CustomRequest request = new CustomRequest(url,
            mDHandler.getTrainTypeParams(startIndex), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * The builder gets startIndex, trainType, orderBy and keyword in that order; keyword is not
     * checked here, so an empty string is sent as is.
     */
    public void getTrainLst(int startIndex, long trainType, int orderBy, String keyword,
        Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/grade/getGradeListByTrainType.do");
        CustomRequest request = new CustomRequest(url,
            mDHandler.getTrainListParams(startIndex, trainType, orderBy, keyword), listener,
            errorListener);
        addToRequestQueue(request);
    }

    public void getTrainGradeDes(long gradeId, Listener<JSONObject> listener,
        ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/grade/getGradeDetail.do");
        CustomRequest request = new CustomRequest(url,
            mDHandler.getTrainGradeDesParams(gradeId), listener, errorListener);
        addToRequestQueue(request);
    }

    public void getTrainGradeCata(long gradeId, Listener<JSONObject> listener,
        ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/grade/getCourseListByGrade.do");
        CustomRequest request = new CustomRequest(url,
            mDHandler.getTrainGradeCataParams(gradeId), listener, errorListener);
        addToRequestQueue(request);
    }

    public void getTrainEva(long gradeId, int startIndex, Listener<JSONObject> listener,
        ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/grade/getGradeEvaluateList.do");
        CustomRequest request = new CustomRequest(url,
            mDHandler.getTrainGradeEvaParams(gradeId, startIndex), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * Only gradeId is passed; this method adds no user id of its own.
     */
    public void goTrainApply(long gradeId, Listener<JSONObject> listener,
        ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/grade/applyGrade.do");
        CustomRequest request = new CustomRequest(url,
            mDHandler.getTrainApplyParams(gradeId), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * A photo-only multipart upload through UploadTask, so the other profile fields that
     * updateUserInfo needs are not required here.
     */
    public void updateUserPhoto(String imagePath, UploadCallback callback) {
        String url = getTestUrl("/api/mobile/myzone/updateUserPhoto.do");
        MultipartEntity entity = mDHandler.updateUserPhoto(imagePath);
        new UploadTask(entity, callback).execute(url);
    }

    /**
     * As in deleteCourseViewByIds, the Set removes duplicate ids, and an empty set is passed on
     * unchecked.
     */
    public void removeMyCollection(int userId, Set<Integer> courseIds,Listener<JSONObject> listener,
                                     ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/removeMyCollection.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.removeMyCollection(userId, courseIds), listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * status is a String passed unchanged; the engine does not store the chosen status.
     */
    public void setAutoLoginStatus(long userId, String status,Listener<JSONObject> listener,
                                   ErrorListener errorListener) {
        String url = getTestUrl("/api/mobile/myzone/setAutoLoginStatus.do");
        CustomRequest request = new CustomRequest(url,
                mDHandler.setAutoLoginStatus(userId, status), listener, errorListener);
        addToRequestQueue(request);
    }

    // check update
    public void checkUpdate(int versionCode,Listener<JSONObject> listener,
        ErrorListener errorListener) {
        // versionCode goes to getVersionCodeParams; this class compares no versions, so any update
        // decision is read from the listener's JSON.
        String url = getTestUrl("/api/mobile/update/updateAppVersion.do");
        CustomRequest request = new CustomRequest(url,
            mDHandler.getVersionCodeParams(versionCode), listener, errorListener);
        addToRequestQueue(request);
    }

}
