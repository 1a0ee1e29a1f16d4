package com.dralarex.educationhq.common;

/**
 * Interface fields are implicitly public static final String compile-time constants, so the
 * compiler copies their values into every class that reads them; after changing a path, rebuild
 * all of those classes or they keep sending the old one. Each value is only a path starting with
 * "/", never a full address, and is meant to be joined to a server root. Nearly all of them sit
 * under "/api/mobile/", but ACTION_MY_HISTORY_TRAINING uses "/api/grade/", so code that adds or
 * strips that prefix must not assume it is shared. Names that look alike can point to different
 * folders: ACTION_REQ_NOTE_LIST_SEARCH and ACTION_REQ_MY_NOTE_LIST both end in
 * "getCourseNoteList.do", but one is under "course/" and the other under "myzone/". Likewise a
 * course note is saved under "course/" yet deleted under "myzone/", so pick these by name, never
 * by file ending. Every path here ends in ".do", and the server is expected to match the text
 * exactly, including letter case.
 */
public interface ActionConstants {

	/** 登录 接口地址 */
	String ACTION_REQ_LOGIN_USER = "/api/mobile/user/login.do";

	/** 注册 接口地址 */
	String ACTION_REQ_REGISTER_USER = "/api/mobile/user/register.do";

	/** 获取验证码 接口地址 */
	String ACTION_REQ_VERIFY_CODE = "/api/mobile/user/sendMobileCheckCode.do";

	/** 验证验证码 接口地址 */
	String ACTION_REQ_CHECK_CODE = "/api/mobile/user/checkRetrieveCode.do";

	/** 设置新密码请求 接口地址 */
	String ACTION_REQ_SET_PASSWORD = "/api/mobile/user/resetPassword.do";

	/** 手机登陆 接口地址 */
	String ACTION_REQ_LOGIN_PHONE = "/api/mobile/user/loginByCellphone.do";

	/** 搜索分类课程 接口地址 */
	String ACTION_REQ_FOUND_SEARCH = "/api/mobile/course/getCourseListByCondition.do";

	/** 获得一级分类 接口地址 */
	String ACTION_REQ_FOUND_FIR_CLA = "/api/mobile/course/getCourseFirstCategory.do";

	/** 获得二级分类 接口地址 */
	String ACTION_REQ_FOUND_TWO_CLA = "/api/mobile/course/getCategoryInfo.do";
	/** 榜单名殿 接口地址 */
	String ACTION_REQ_FOUND_TOP = "/api/mobile/discovery/getHotCourse.do";
	/** 获得课程的所有分类详情 接口地址 */
	String ACTION_REQ_FOUND_CLA = "/api/mobile/discovery/discoveryCourseList.do";
	/** 根据课程分类的id,获得该分类下的所有课程 */
	String ACTION_REQ_FOUND_GET_CHILD_CLA = "/api/mobile/course/getCourseCatalogByParent.do";

	/** 课程详情 介绍，同时查询当前课程是否被收藏 接口地址 */
	String ACTION_REQ_COURSE_DETAIL_SEARCH = "/api/mobile/course/getCourseDetail.do";

	/** 讲师详情 ,同时获取到当前讲师所有的课程 接口地址 */
	String ACTION_REQ_TEACHER_SEARCH = "/api/mobile/course/getAuthorDetailAndCourse.do";

	/** 获取某一课程下所有笔记 接口地址 */
	String ACTION_REQ_NOTE_LIST_SEARCH = "/api/mobile/course/getCourseNoteList.do";

	/** 更新用户的个人信息 接口地址 */
	String ACTION_REQ_UPDATE_USER_INFO = "/api/mobile/myzone/updateUserInfo.do";

	/** 获取个人信息(用户头像地址，用户登录昵称，用户所在单位，用户所属职务组，用户邮箱，用户手机号，用户登录ID，) 接口地址 */
	String ACTION_REQ_GET_USER_INFO = "/api/mobile/myzone/toUpdateUserInfo.do";

	/**
	 * 获取用户旧密码(用户登录昵称，用户登录密码) 接口地址
	 */
	String ACTION_REQ_GET_OLD_PWD = "/api/mobile/myzone/toUpdateUserPassword.do";

	/** 更新用户的密码 接口地址 */
	String ACTION_REQ_UPDATE_PWD = "/api/mobile/myzone/updateUserPassword.do";
	/** 设置自动登录状态(是否自动登录，是否在线) 接口地址 */
	String ACTION_REQ_MY_AUTO_LOGIN = "/api/mobile/myzone/setAutoLoginStatus.do";

	/** 设置意见反馈(反馈失败原因) 接口地址 */
	String ACTION_REQ_MY_SAVE_OPINION = "/api/mobile/myzone/saveOpition.do";
	/**
	 * 更新用户的个人信息中的头像 接口地址
	 */
	String ACTION_REQ_UPDATE_USER_PHOTO = "/api/mobile/myzone/updateUserPhoto.do";

	/** 我的个人中心入口 接口地址 */
	String ACTION_REQ_MY_INDEX = "/api/mobile/myzone/myZondeIndex.do";

	/** 删除课程笔记 接口地址 */
	String ACTION_REQ_MY_NOTE_DEL = "/api/mobile/myzone/deleteCourseNote.do";
	/** 后台 新建课程笔记 接口地址 */
	String ACTION_REQ_MY_NOTE_NEW = "/api/mobile/course/saveUserCourseNote.do";

	/** 我的个人中心全部培训记录 接口地址 */
	String ACTION_REQ_MY_LISTMYGRADE = "/api/mobile/myzone/listMyGrade.do";

	/** 获取我的公告列表 接口地址 */
	String ACTION_REQ_MY_NOTICELIST = "/api/mobile/myzone/getNoticeList.do";

	/** 根据Id 获取我的公告详情 接口地址 */
	String ACTION_REQ_MY_NOTICELISTDETAIL = "/api/mobile/myzone/getNoticeDetail.do";
	/** 获取用户学习课程记录列表 */
	String ACTION_REQ_MY_COURSEVIEWLIST = "/api/mobile/myzone/getCourseViewList.do";

	/** 删除学习课程记录 */
	String ACTION_REQ_MY_COURSEVIEW_DELETE = "/api/mobile/myzone/deleteCourseViewByIds.do";

	/** 获取我的收藏列表 */
	String ACTION_REQ_MY_COLLECTIONLIST = "/api/mobile/myzone/getCourseCollectionList.do";

	/** 删除收藏列表 */
	String ACTION_REQ_MY_COLLECTION_DELETE = "/api/mobile/myzone/removeMyCollection.do";

	/** 收藏课程 接口地址 */
	String ACTION_REQ_COURSE_COLLECT = "/api/mobile/course/addCollectionCourse.do";

	/** 查询用户是否收藏当前课程 接口地址 */
	String ACTION_REQ_COURSE_IS_COLLECT = "/api/mobile/course/isCollectionCourse.do";

	/** 课程评论 以及用户对此课程是否已经评论 接口地址 */
	String ACTION_REQ_COURSE_EVALUTION_SEARCH = "/api/mobile/course/getCourseEvaluateList.do";
	/** 课程评论 接口地址 */
	String ACTION_REQ_COURSE_EVALUTION_COMMIT = "/api/mobile/course/saveCourseEvaluate.do";

	/** 获取置顶活动 接口地址 */
	String ACTION_REQ_ACTIVITY_HOT = "/api/mobile/activity/getHotActivity.do";

	/** 查询活动类型 接口地址 */
	String ACTION_REQ_ACTIVITY_ALL = "/api/mobile/activity/getAllActivityType.do";

	/** 最新活动 接口地址 */
	String ACTION_REQ_ACTIVITY_NEW = "/api/mobile/activity/getNewActivityList.do";

	/** 获取按月获取活动 接口地址 */
	String ACTION_REQ_LIST_ACTIVITY = "/api/mobile/activity/listActivity.do";

	/** 获取活动详情 接口地址 */
	String ACTION_REQ_ACTIVITY_DETAIL = "/api/mobile/activity/activityDetail.do";

	/** 参与活动 接口地址 */
	String ACTION_REQ_JOIN_ACTIVITY = "/api/mobile/activity/joinActivity.do";

	/** 删除活动 接口地址 */
	String ACTION_REQ_DEL_ACTIVITY = "/api/mobile/activity/delMyActivity.do";

	// 培训地址
	/** 获取所有的培训类型 接口地址 */
	String ACTION_REQ_TRAIN_GET_TYPE = "/api/mobile/grade/getAllTrainType.do";
	/** 获取某类型下的培训数据 接口地址 */
	String ACTION_REQ_TRAIN_GET_LIST = "/api/mobile/grade/getGradeListByTrainType.do";
	/** 获取某培训班下 所有的课程 接口地址 */
	String ACTION_REQ_TRAIN_GRADE_CATA = "/api/mobile/grade/getCourseListByGrade.do";
	/** 获取某培训班下 所有的评论 接口地址 */
	String ACTION_REQ_TRAIN_GRADE_EVA = "/api/mobile/grade/getGradeEvaluateList.do";

	/** 获取某培训班详情数据 接口地址 */
	String ACTION_REQ_TRAIN_GRADE_DES = "/api/mobile/grade/getGradeDetail.do";

	/** 申请参加某培训 接口地址 */
	String ACTION_REQ_TRAIN_APPLY = "/api/mobile/grade/applyGrade.do";

	// 我的培训课堂地址
	/**
	 * 获取我的培训课堂主页
	 */
	String ACTION_TRAINING_TITLE = "/api/mobile/grade/gradeIndex.do";
	/**
	 * 我的培训详细信息
	 */
	String ACTION_TRAINING_DETAIL = "/api/mobile/grade/gradeInfo.do";

	/**
	 * 我的培训课程列表
	 */
	String ACTION_TRAINING_CLASS_LIST = "/api/mobile/grade/listGradeCourse.do";
	/**
	 * 我的培训通知消息列表
	 */
	String ACTION_TRAINING_CLASS_MESSAGE_LIST = "/api/mobile/grade/listGradeNotice.do";
	/**
	 * 获取用户历史的培训课堂
	 */
	String ACTION_MY_HISTORY_TRAINING = "/api/grade/gradeRecord.do";
	/**
	 * 评价当前的培训课堂
	 */
	String ACTION_TRAINING_CLASS_EVALUATEGRADE = "/api/mobile/grade/evaluateGrade.do";
	/**
	 * 获取课程视频地址
	 */
	String ACTION_TRAINING_URL = "/api/mobile/play/getView.do";

	/**
	 * 获取我的课程笔记列表
	 */
	String ACTION_REQ_MY_NOTE_LIST = "/api/mobile/myzone/getCourseNoteList.do";

	/**
	 * 获取网络培训班公告详情内容
	 */
	String ACTION_REQ_INFO_DETAIL = "/api/mobile/grade/detailGradeNotice.do";

	/**
	 * 检查版本升级
	 */
	String ACTION_CHECK_UPDATE = "/api/mobile/update/updateAppVersion.do";

}
