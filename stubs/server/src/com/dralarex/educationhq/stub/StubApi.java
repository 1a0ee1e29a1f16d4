package com.dralarex.educationhq.stub;

import com.dralarex.educationhq.stub.StubData.Activity;
import com.dralarex.educationhq.stub.StubData.ActType;
import com.dralarex.educationhq.stub.StubData.Apply;
import com.dralarex.educationhq.stub.StubData.Category;
import com.dralarex.educationhq.stub.StubData.Collect;
import com.dralarex.educationhq.stub.StubData.Course;
import com.dralarex.educationhq.stub.StubData.CourseEval;
import com.dralarex.educationhq.stub.StubData.Feedback;
import com.dralarex.educationhq.stub.StubData.Grade;
import com.dralarex.educationhq.stub.StubData.GradeEval;
import com.dralarex.educationhq.stub.StubData.Join;
import com.dralarex.educationhq.stub.StubData.Note;
import com.dralarex.educationhq.stub.StubData.Notice;
import com.dralarex.educationhq.stub.StubData.Teacher;
import com.dralarex.educationhq.stub.StubData.TrainType;
import com.dralarex.educationhq.stub.StubData.User;
import com.dralarex.educationhq.stub.StubData.View;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The endpoints of the stub server: one method per path of the app's CommonEngine, working on
 * StubData. Replies follow the app's entities (JSON key = entity field name).
 */
class StubApi {
	static final String APP_NAME = "教育培训";

	/** Envelope content: result flag and message (an object, or a string where the app toasts it). */
	static final class Reply {
		final boolean ok;
		final Object message;

		Reply(boolean ok, Object message) {
			this.ok = ok;
			this.message = message;
		}
	}

	/** One request: the parsed data JSON, the optional headPicpath file and "http://host:port". */
	static final class Req {
		final JsonObject q;
		final byte[] upload;
		final String site;

		Req(JsonObject q, byte[] upload, String site) {
			this.q = q;
			this.upload = upload;
			this.site = site;
		}

		String str(String key) {
			JsonElement e = q.get(key);
			if (e == null || e.isJsonNull()) return "";
			return e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}

		long lng(String key, long def) {
			try {
				return new BigDecimal(str(key).trim()).longValue();
			} catch (NumberFormatException e) {
				return def;
			}
		}

		List<Long> ids(String key) {
			List<Long> list = new ArrayList<>();
			JsonElement e = q.get(key);
			if (e != null && e.isJsonArray()) {
				for (JsonElement x : (JsonArray) e) list.add(x.getAsLong());
			}
			return list;
		}
	}

	private final StubData d;
	private final SecureRandom random = new SecureRandom();

	StubApi(StubData d) {
		this.d = d;
	}

	synchronized String checkCode(String phone) {
		return d.codes.get(phone);
	}

	synchronized byte[] file(String path) {
		return d.files.get(path);
	}

	/** Answers one API path, or null when the path is unknown. */
	synchronized Reply call(String path, Req r) {
		switch (path) {
		// user
		case "/api/mobile/user/login.do": return login(r);
		case "/api/mobile/user/loginByCellphone.do": return loginByCellphone(r);
		case "/api/mobile/user/sendMobileCheckCode.do": return sendCode(r);
		case "/api/mobile/user/checkRetrieveCode.do": return checkRetrieveCode(r.str("cellPhone"), r.str("checkCode"));
		case "/api/mobile/user/resetPassword.do": return resetPassword(r);
		case "/api/mobile/user/register.do": return register(r);
		// discover and courses
		case "/api/mobile/discovery/getHotCourse.do": return hotCourses();
		case "/api/mobile/discovery/discoveryCourseList.do": return discoveryList(r);
		case "/api/mobile/course/getCourseFirstCategory.do": return firstCategories();
		case "/api/mobile/course/getCategoryInfo.do": return categoryInfo(r.lng("parentId", 0));
		case "/api/mobile/course/getCourseCatalogByParent.do": return categoryInfo(r.lng("categoryId", 0));
		case "/api/mobile/course/getCourseListByCondition.do": return courseList(r);
		case "/api/mobile/course/getAuthorDetailAndCourse.do": return authorCourses(r);
		case "/api/mobile/course/getCourseDetail.do": return courseDetail(r);
		case "/api/mobile/course/getCourseNoteList.do": return courseNotes(r);
		case "/api/mobile/course/saveUserCourseNote.do": return saveNote(r);
		case "/api/mobile/course/getCourseEvaluateList.do": return courseEvaluations(r);
		case "/api/mobile/course/saveCourseEvaluate.do": return saveCourseEvaluation(r);
		case "/api/mobile/course/isCollectionCourse.do": return isCollect(r);
		case "/api/mobile/course/addCollectionCourse.do": return addCollect(r);
		case "/api/mobile/play/getView.do": return play(r);
		// my zone
		case "/api/mobile/myzone/myZondeIndex.do": return myIndex(r);
		case "/api/mobile/myzone/getNoticeList.do": return messages(r);
		case "/api/mobile/myzone/getNoticeDetail.do": return messageDetail(r);
		case "/api/mobile/myzone/getCourseViewList.do": return viewList(r);
		case "/api/mobile/myzone/deleteCourseViewByIds.do": return deleteViews(r);
		case "/api/mobile/myzone/getCourseCollectionList.do": return collectList(r);
		case "/api/mobile/myzone/removeMyCollection.do": return removeCollects(r);
		case "/api/mobile/myzone/listMyGrade.do": return myGrades(r);
		case "/api/mobile/myzone/getCourseNoteList.do": return myNotes(r);
		case "/api/mobile/myzone/deleteCourseNote.do": return deleteNote(r);
		case "/api/mobile/myzone/saveOpition.do": return feedback(r);
		case "/api/mobile/myzone/toUpdateUserPassword.do": return oldPassword(r);
		case "/api/mobile/myzone/updateUserPassword.do": return updatePassword(r);
		case "/api/mobile/myzone/toUpdateUserInfo.do": return userInfo(r);
		case "/api/mobile/myzone/updateUserInfo.do": return updateUserInfo(r);
		case "/api/mobile/myzone/updateUserPhoto.do": return updateUserPhoto(r);
		case "/api/mobile/myzone/setAutoLoginStatus.do": return autoLogin(r);
		// activities
		case "/api/mobile/activity/getHotActivity.do": return hotActivities();
		case "/api/mobile/activity/getNewActivityList.do": return newActivities();
		case "/api/mobile/activity/getAllActivityType.do": return ok(m("activityTypeList", activityTypes()));
		case "/api/mobile/activity/listActivity.do": return listActivity(r);
		case "/api/mobile/activity/activityDetail.do": return activityDetail(r);
		case "/api/mobile/activity/joinActivity.do": return joinActivity(r);
		case "/api/mobile/activity/delMyActivity.do": return quitActivity(r);
		// training catalogue and classroom
		case "/api/mobile/grade/getAllTrainType.do": return trainTypes(r);
		case "/api/mobile/grade/getGradeListByTrainType.do": return gradeList(r);
		case "/api/mobile/grade/getGradeDetail.do": return gradeDetail(r);
		case "/api/mobile/grade/getCourseListByGrade.do": return gradeCatalogue(r);
		case "/api/mobile/grade/getGradeEvaluateList.do": return gradeEvaluations(r);
		case "/api/mobile/grade/applyGrade.do": return applyGrade(r);
		case "/api/mobile/grade/gradeIndex.do": return gradeIndex(r);
		case "/api/mobile/grade/gradeInfo.do": return gradeInfo(r);
		case "/api/mobile/grade/listGradeCourse.do": return gradeCourses(r);
		case "/api/mobile/grade/listGradeNotice.do": return gradeNotices(r);
		case "/api/mobile/grade/detailGradeNotice.do": return gradeNoticeDetail(r);
		case "/api/mobile/grade/evaluateGrade.do": return evaluateGrade(r);
		case "/api/grade/gradeRecord.do": return gradeRecord(r);
		case "/api/mobile/update/updateAppVersion.do": return updateVersion(r);
		default: return null;
		}
	}

	// ---------------------------------------------------------------- user

	private Reply login(Req r) {
		String name = r.str("userName");
		String pwd = r.str("passWord");
		if (name.isEmpty() || pwd.isEmpty()) return fail("用户名和密码不能为空");
		User u = d.userByName(name);
		if (u == null) u = d.userByPhone(name);
		if (u == null || !u.passWord.equals(pwd)) return fail("用户名或密码错误");
		return ok(m("userId", u.id, "imgServer", r.site));
	}

	private Reply loginByCellphone(Req r) {
		String phone = r.str("cellPhone");
		User u = d.userByPhone(phone);
		if (u == null) return fail("该手机号未注册");
		if (!takeCode(phone, r.str("checkCode"))) return fail("验证码错误");
		return ok(m("userId", u.id, "imgServer", r.site));
	}

	private Reply sendCode(Req r) {
		String phone = r.str("cellPhone");
		String type = r.str("sendType");
		if (!"login".equals(type) && !"findPwd".equals(type)) return fail("未知的验证码类型");
		if (d.userByPhone(phone) == null) return fail("该手机号未注册");
		String code = String.format("%06d", random.nextInt(1000000));
		d.codes.put(phone, code);
		System.out.println("SMS code for " + phone + ": " + code);
		return ok("验证码已发送");
	}

	private boolean takeCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(d.codes.get(phone))) return false;
		d.codes.remove(phone);
		return true;
	}

	private Reply checkRetrieveCode(String phone, String code) {
		if (!takeCode(phone, code)) return fail("验证码错误");
		d.verifiedPhones.add(phone);
		return ok("验证成功");
	}

	private Reply resetPassword(Req r) {
		String phone = r.str("cellPhone");
		String pwd = r.str("password");
		User u = d.userByPhone(phone);
		if (u == null) return fail("该手机号未注册");
		if (!d.verifiedPhones.contains(phone)) return fail("请先验证手机号");
		if (pwd.isEmpty()) return fail("密码不能为空");
		u.passWord = pwd;
		d.verifiedPhones.remove(phone);
		return ok(m("msg", "密码重置成功"));
	}

	private Reply register(Req r) {
		String name = r.str("userName");
		String phone = r.str("cellPhone");
		String pwd = r.str("passWord");
		if (name.isEmpty() || phone.isEmpty() || pwd.isEmpty()) return fail("请填写完整的注册信息");
		if (d.userByName(name) != null) return fail("用户名已存在");
		if (d.userByPhone(phone) != null) return fail("该手机号已注册");
		User u = new User();
		u.id = d.nextId();
		u.userName = name;
		u.cellPhone = phone;
		u.passWord = pwd;
		u.headPicpath = r.upload != null ? store(r.upload) : "/images/user.png";
		d.users.add(u);
		return ok(m("msg", "注册成功"));
	}

	// ---------------------------------------------------------------- discover and courses

	private Reply hotCourses() {
		List<Object> list = new ArrayList<>();
		for (Course c : d.courses) {
			if (c.hot) list.add(m("id", c.id, "name", c.name, "authorName", teacherName(c), "pathImg", c.pathImg));
		}
		return ok(m("topCourseList", list));
	}

	private Reply discoveryList(Req r) {
		List<Object> rows = new ArrayList<>();
		for (Category top : d.categories) {
			if (top.parentId != 0) continue;
			List<Course> list = new ArrayList<>();
			for (Course c : d.courses) if (d.inCatalog(c.catalog, top.id)) list.add(c);
			list.sort(Comparator.comparingInt((Course c) -> c.clickNum).reversed());
			List<Object> strip = new ArrayList<>();
			for (Course c : list.subList(0, Math.min(4, list.size()))) {
				strip.add(m("id", c.id, "name", c.name, "duration", c.duration, "pathImg", c.pathImg));
			}
			rows.add(m("id", top.id, "name", top.name, "catalogCourseList", strip));
		}
		return ok(m("page", page(rows, r, "list")));
	}

	private Reply firstCategories() {
		List<Object> list = new ArrayList<>();
		for (Category c : d.categories) if (c.parentId == 0) list.add(m("id", c.id, "name", c.name));
		return ok(m("courseCatalogList", list));
	}

	private Reply categoryInfo(long id) {
		Category cat = d.category(id);
		if (cat == null) return fail("分类不存在");
		List<Object> children = new ArrayList<>();
		for (Category c : d.categories) {
			if (c.parentId != id) continue;
			int n = 0;
			for (Course k : d.courses) if (d.inCatalog(k.catalog, c.id)) n++;
			children.add(m("id", c.id, "name", c.name, "courseNum", n));
		}
		return ok(m("catalog", m("id", cat.id, "name", cat.name, "imageUrl", cat.imageUrl), "childrenCatalogList", children));
	}

	private Reply courseList(Req r) {
		long catalog = r.lng("catalogId", 0);
		String name = r.str("searchName");
		long uid = uid(r);
		List<Course> list = new ArrayList<>();
		for (Course c : d.courses) {
			if ((catalog <= 0 || d.inCatalog(c.catalog, catalog)) && c.name.contains(name)) list.add(c);
		}
		long order = r.lng("orderType", 0);
		if (order == 1) list.sort(Comparator.comparingInt((Course c) -> c.clickNum).reversed());
		else if (order == 2) list.sort(Comparator.comparingLong((Course c) -> c.createDate).reversed());
		else if (order == 3) list.sort(Comparator.comparingInt((Course c) -> c.credit).reversed());
		List<Object> rows = new ArrayList<>();
		for (Course c : list) rows.add(courseRow(c, uid));
		return ok(m("page", page(rows, r, "elements")));
	}

	private Reply authorCourses(Req r) {
		Teacher t = d.teacher(r.lng("authorId", 0));
		if (t == null) return fail("讲师不存在");
		long uid = uid(r);
		List<Object> rows = new ArrayList<>();
		for (Course c : d.courses) if (c.author == t.id) rows.add(courseRow(c, uid));
		return ok(m("author", m("name", t.name, "resume", t.resume, "picPath", t.picPath), "page", page(rows, r, "elements")));
	}

	private Reply courseDetail(Req r) {
		Course c = d.course(r.lng("courseId", 0));
		if (c == null) return fail("课程不存在");
		long uid = uid(r);
		Teacher t = d.teacher(c.author);
		List<CourseEval> evals = d.courseEvals(c.id);
		long teacher = 0, teach = 0, video = 0;
		boolean evaluated = false;
		for (CourseEval e : evals) {
			teacher += e.teacher;
			teach += e.teach;
			video += e.video;
			evaluated |= e.userId == uid;
		}
		int n = Math.max(1, evals.size());
		Map<String, Object> course = m("id", c.id, "name", c.name, "description", c.description, "pathImg", c.pathImg,
				"author", c.author, "authorName", teacherName(c), "chooseNum", chooseNum(c), "teachscorecount", evals.size(),
				"clickNum", c.clickNum, "createDate", c.createDate, "courseCatalogName", catalogName(c),
				"courseCatalog", c.catalog, "credit_f", c.credit);
		return ok(m("course", course, "authorDescription", t == null ? "" : t.resume, "authorPicPath", t == null ? "" : t.picPath,
				"teacherScore", Math.round((double) teacher / n), "teachScore", Math.round((double) teach / n),
				"videoScore", Math.round((double) video / n), "evaluateCount50", !evals.isEmpty(),
				"isCollect", uid > 0 && d.collect(c.id, uid) != null ? "yes" : "no", "isEvaluate", evaluated,
				"shareUrl", r.site + "/page/share.html?courseId=" + c.id, "appName", APP_NAME));
	}

	private Reply courseNotes(Req r) {
		long courseId = r.lng("courseId", 0);
		long uid = uid(r);
		List<Note> list = new ArrayList<>();
		for (Note n : d.notes) {
			if (n.courseId == courseId && (n.state == 0 || n.userId == uid)) list.add(n);
		}
		list.sort(Comparator.comparingLong((Note n) -> n.createDate).reversed());
		List<Object> rows = new ArrayList<>();
		for (Note n : list) {
			User u = d.user(n.userId);
			rows.add(m("id", n.id, "content", n.content, "createdate", n.createDate, "headPicpath", u.headPicpath,
					"username", u.userName, "userrealname", u.realName));
		}
		return ok(m("page", page(rows, r, "elements")));
	}

	private Reply saveNote(Req r) {
		User u = me(r);
		if (u == null) return fail(m("succ", "请先登录"));
		Course c = d.course(r.lng("courseId", 0));
		if (c == null) return fail(m("succ", "课程不存在"));
		String content = r.str("noteContent").trim();
		if (content.isEmpty()) return fail(m("succ", "笔记内容不能为空"));
		Note n = new Note();
		n.id = d.nextId();
		n.courseId = c.id;
		n.userId = u.id;
		n.content = content;
		n.state = r.lng("noteState", 0) == 1 ? 1 : 0;
		n.createDate = System.currentTimeMillis();
		d.notes.add(n);
		return ok(m("succ", "笔记保存成功"));
	}

	private Reply courseEvaluations(Req r) {
		boolean onlyText = r.lng("isOnlyShowNote", 0) == 1;
		List<CourseEval> list = new ArrayList<>();
		for (CourseEval e : d.courseEvals(r.lng("courseId", 0))) {
			if (!onlyText || !e.content.isEmpty()) list.add(e);
		}
		list.sort(Comparator.comparingLong((CourseEval e) -> e.createDate).reversed());
		List<Object> rows = new ArrayList<>();
		for (CourseEval e : list) {
			User u = d.user(e.userId);
			rows.add(m("evaluateNote", e.content, "createdate", e.createDate, "headpicpath", u.headPicpath,
					"username", u.userName, "teacherscore", e.teacher, "teachscore", e.teach, "videoscore", e.video));
		}
		Map<String, Object> page = page(rows, r, "elements");
		page.put("totalRecords", rows.size());
		return ok(m("page", page));
	}

	private Reply saveCourseEvaluation(Req r) {
		User u = me(r);
		if (u == null) return fail(m("msg", "请先登录"));
		Course c = d.course(r.lng("courseId", 0));
		if (c == null) return fail(m("msg", "课程不存在"));
		for (CourseEval e : d.courseEvals(c.id)) {
			if (e.userId == u.id) return fail(m("msg", "您已评价过该课程"));
		}
		CourseEval e = new CourseEval();
		e.teacher = r.lng("teacherScore", 0);
		e.teach = r.lng("courseContentScore", 0);
		e.video = r.lng("courseWareScore", 0);
		if (e.teacher <= 0 || e.teach <= 0 || e.video <= 0) return fail(m("msg", "请为课程打分"));
		e.courseId = c.id;
		e.userId = u.id;
		e.content = r.str("evaluateContent").trim();
		e.createDate = System.currentTimeMillis();
		d.courseEvaluations.add(e);
		return ok(m("msg", "评价成功"));
	}

	private Reply isCollect(Req r) {
		long uid = uid(r);
		return ok(m("isCollect", uid > 0 && d.collect(r.lng("courseId", 0), uid) != null ? "yes" : "no"));
	}

	private Reply addCollect(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		Course c = d.course(r.lng("courseId", 0));
		if (c == null) return fail("课程不存在");
		if (d.collect(c.id, u.id) != null) return fail("您已收藏该课程");
		Collect k = new Collect();
		k.id = d.nextId();
		k.courseId = c.id;
		k.userId = u.id;
		d.collections.add(k);
		return ok(m("msg", "收藏成功"));
	}

	/** Records the view (the play page has no player: opening it counts as watching the course). */
	private Reply play(Req r) {
		Course c = d.course(r.lng("courseId", 0));
		if (c == null) return fail("课程不存在");
		long uid = uid(r);
		if (uid > 0 && d.user(uid) != null) {
			View v = d.view(c.id, uid);
			if (v != null) d.views.remove(v);
			v = new View();
			v.courseId = c.id;
			v.userId = uid;
			v.date = System.currentTimeMillis();
			d.views.add(v);
		}
		c.clickNum++;
		return ok(r.site + "/page/play.html?courseId=" + c.id);
	}

	// ---------------------------------------------------------------- my zone

	private Reply myIndex(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		long seconds = 0;
		int credit = 0;
		for (View v : d.views) {
			Course c = d.course(v.courseId);
			if (v.userId == u.id && c != null) {
				seconds += c.duration;
				credit += c.credit;
			}
		}
		int unread = 0;
		for (Notice n : d.notices) if (n.gradeId == 0 && !isRead(n, u.id)) unread++;
		String level = credit < 5 ? "初学乍练" : credit < 15 ? "学有所成" : "博学多才";
		return ok(m("userName", u.userName, "userPicPath", u.headPicpath, "userCreditLevelName", level,
				"totalStudyTime", hms(seconds), "userCreditCount", String.valueOf(credit), "messageCount", String.valueOf(unread),
				"shareUrl", "/page/share.html", "appName", APP_NAME, "isauto", u.isAuto));
	}

	private Reply messages(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		List<Notice> list = new ArrayList<>();
		for (Notice n : d.notices) if (n.gradeId == 0) list.add(n);
		list.sort(Comparator.comparingLong((Notice n) -> n.createDate).reversed());
		List<Object> rows = new ArrayList<>();
		for (Notice n : list) rows.add(message(n, u.id));
		return ok(m("page", page(rows, r, "list")));
	}

	private Map<String, Object> message(Notice n, long uid) {
		return m("id", n.id, "title", n.title, "content", n.content, "creatorname", n.creator, "createdate", n.createDate,
				"isRead", isRead(n, uid) ? 1 : 2);
	}

	private Reply messageDetail(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		Notice n = d.notice(r.lng("noticeId", 0));
		if (n == null || n.gradeId != 0) return fail("消息不存在");
		d.readNotices.add(u.id + ":" + n.id);
		return ok(message(n, u.id));
	}

	private Reply viewList(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		List<Object> rows = new ArrayList<>();
		for (int i = d.views.size() - 1; i >= 0; i--) {
			View v = d.views.get(i);
			Course c = d.course(v.courseId);
			if (v.userId != u.id || c == null) continue;
			rows.add(m("courseId", c.id, "courseName", c.name, "coursePicPath", c.pathImg, "lastPositionStr", hms(c.duration),
					"lastSessionTimeLong", c.duration, "courseDuration", c.duration, "isoncheck", false));
		}
		return ok(m("page", page(rows, r, "list")));
	}

	private Reply deleteViews(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		List<Long> ids = r.ids("courseIds");
		if (ids.isEmpty()) return fail("请选择要删除的记录");
		d.views.removeIf(v -> v.userId == u.id && ids.contains(v.courseId));
		return ok(m("msg", "删除成功"));
	}

	private Reply collectList(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		List<Object> rows = new ArrayList<>();
		for (int i = d.collections.size() - 1; i >= 0; i--) {
			Collect k = d.collections.get(i);
			Course c = d.course(k.courseId);
			if (k.userId != u.id || c == null) continue;
			rows.add(m("id", k.id, "courseId", c.id, "courseName", c.name, "coursecatalogname", catalogName(c),
					"author", teacherName(c), "durationTime", hms(c.duration), "pathImg", c.pathImg, "cwType", "视频",
					"isoncheck", false));
		}
		return ok(m("page", page(rows, r, "list")));
	}

	private Reply removeCollects(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		List<Long> ids = r.ids("courseIds");
		if (ids.isEmpty()) return fail("请选择要取消收藏的课程");
		d.collections.removeIf(k -> k.userId == u.id && ids.contains(k.courseId));
		return ok(m("msg", "取消收藏成功"));
	}

	/** gradeType 2 lists ended grades (history); any other value the current ones. */
	private Reply myGrades(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		boolean history = r.lng("gradeType", 1) == 2;
		long now = System.currentTimeMillis();
		List<Object> rows = new ArrayList<>();
		for (Apply a : d.applies) {
			Grade g = d.grade(a.gradeId);
			if (a.userId != u.id || g == null || (g.endDate < now) != history) continue;
			rows.add(m("id", g.id, "name", g.name, "logoPath", g.logoPath, "startDate", g.startDate, "endDate", g.endDate,
					"onStarted", g.startDate <= now ? "on" : "off", "frontremaindays", daysUntil(g.startDate),
					"remainedDays", daysUntil(g.endDate), "audited", a.audited, "peopleNum", peopleNum(g),
					"optionalCourse_total", g.elective.size(), "requiredCourse_total", g.required.size(),
					"userCredit", credit(g, u.id), "isGuradue", graduated(g, u.id) ? 1 : 0));
		}
		return ok(page(rows, r, "list"));
	}

	private Reply myNotes(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		List<Note> list = new ArrayList<>();
		for (Note n : d.notes) if (n.userId == u.id) list.add(n);
		list.sort(Comparator.comparingLong((Note n) -> n.createDate).reversed());
		List<Object> rows = new ArrayList<>();
		for (Note n : list) {
			Course c = d.course(n.courseId);
			rows.add(m("id", n.id, "coursename", c == null ? "" : c.name, "createdate", n.createDate, "content", n.content,
					"courseid", n.courseId));
		}
		return ok(m("page", page(rows, r, "elements")));
	}

	private Reply deleteNote(Req r) {
		User u = me(r);
		if (u == null) return fail(m("succ", "请先登录"));
		long id = r.lng("courseNoteId", 0);
		if (!d.notes.removeIf(n -> n.id == id && n.userId == u.id)) return fail(m("succ", "笔记不存在"));
		return ok(m("succ", "删除成功"));
	}

	private Reply feedback(Req r) {
		String content = r.str("content").trim();
		if (content.isEmpty()) return fail("反馈内容不能为空");
		Feedback f = new Feedback();
		f.userId = uid(r);
		f.email = r.str("email");
		f.content = content;
		f.date = System.currentTimeMillis();
		d.feedbacks.add(f);
		return ok(m("msg", "感谢您的反馈"));
	}

	private Reply oldPassword(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		return ok(m()); // the password's hash stays here: updatePassword checks the old password
	}

	private Reply updatePassword(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		String pwd = r.str("newPassword");
		if (!u.passWord.equals(r.str("oldPassword"))) return fail("旧密码填写有误");
		if (pwd.isEmpty()) return fail("新密码不能为空");
		u.passWord = pwd;
		return ok(m("msg", "密码修改成功"));
	}

	private Reply userInfo(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		return ok(userInfo(u));
	}

	private Map<String, Object> userInfo(User u) {
		long birthday = 0;
		try {
			if (!u.birthday.isEmpty()) birthday = new SimpleDateFormat("yyyy-MM-dd").parse(u.birthday).getTime();
		} catch (ParseException e) {
			birthday = 0;
		}
		return m("id", u.id, "headPicpath", u.headPicpath, "userName", u.userName, "realName", u.realName,
				"birthday", birthday, "sex", u.sex, "mail", u.mail, "cellPhone", u.cellPhone);
	}

	private Reply updateUserInfo(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		String phone = r.str("cellPhone").trim();
		User other = d.userByPhone(phone);
		if (other != null && other != u) return fail("该手机号已被使用");
		String birthday = r.str("birthday").trim();
		if (!birthday.isEmpty()) {
			try {
				new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
			} catch (ParseException e) {
				return fail("生日格式不正确");
			}
		}
		long sex = r.lng("sex", 0);
		if (sex == 11) u.sex = "男";
		if (sex == 13) u.sex = "女";
		if (!phone.isEmpty()) u.cellPhone = phone;
		u.realName = r.str("realName");
		u.mail = r.str("mail");
		u.birthday = birthday;
		if (r.upload != null) u.headPicpath = store(r.upload);
		return ok(m("succ", "个人资料修改成功", "user", userInfo(u)));
	}

	private Reply updateUserPhoto(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		if (r.upload == null) return fail("请选择头像");
		u.headPicpath = store(r.upload);
		return ok(m("succ", "头像修改成功", "user", userInfo(u)));
	}

	private Reply autoLogin(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		String isAuto = r.str("isAuto");
		if (!"1".equals(isAuto) && !"2".equals(isAuto)) return fail("参数错误");
		u.isAuto = isAuto;
		return ok(m("msg", "设置成功"));
	}

	// ---------------------------------------------------------------- activities

	private Map<String, Object> activity(Activity a) {
		return m("id", a.id, "name", a.name, "picture", a.picture, "location", a.location, "sponsor", a.sponsor,
				"content", a.content, "startDate", a.startDate, "endDate", a.endDate);
	}

	private List<Object> activityTypes() {
		List<Object> list = new ArrayList<>();
		for (ActType t : d.activityTypes) list.add(m("id", t.id, "valueName", t.valueName));
		return list;
	}

	/** Activities, newest start first. */
	private List<Activity> activitiesByStart() {
		List<Activity> list = new ArrayList<>(d.activities);
		list.sort(Comparator.comparingLong((Activity a) -> a.startDate).reversed());
		return list;
	}

	/** "no" before the start (can join), "yes" while it runs, "close" after the end. */
	private static String isEnd(Activity a) {
		long now = System.currentTimeMillis();
		return now < a.startDate ? "no" : now <= a.endDate ? "yes" : "close";
	}

	private Reply hotActivities() {
		List<Object> hot = new ArrayList<>();
		for (Activity a : d.activities) if (a.hot) hot.add(activity(a));
		return ok(m("hotActivityList", hot, "activityTypeList", activityTypes()));
	}

	private Reply newActivities() {
		List<Object> list = new ArrayList<>();
		for (Activity a : activitiesByStart()) list.add(activity(a));
		return ok(m("newActivityList", list));
	}

	private Reply listActivity(Req r) {
		int type = (int) r.lng("acType", 0);
		List<Object> rows = new ArrayList<>();
		for (Activity a : activitiesByStart()) if (type <= 0 || a.type == type) rows.add(activity(a));
		return ok(m("currentAcType", Math.max(0, type), "activityTypeList", activityTypes(), "page", page(rows, r, "elements")));
	}

	private Reply activityDetail(Req r) {
		Activity a = d.activity(r.lng("activityId", 0));
		if (a == null) return fail("活动不存在");
		long uid = uid(r);
		return ok(m("isJoin", uid > 0 && d.joined(a.id, uid) ? "yes" : "no", "isEnd", isEnd(a), "activity", activity(a),
				"shareUrl", r.site + "/page/share.html?activityId=" + a.id, "appName", APP_NAME));
	}

	private Reply joinActivity(Req r) {
		User u = me(r);
		if (u == null) return fail(m("succ", "请先登录"));
		Activity a = d.activity(r.lng("activityId", 0));
		if (a == null) return fail(m("succ", "活动不存在"));
		if (!"no".equals(isEnd(a))) return fail(m("succ", "活动报名已截止"));
		if (d.joined(a.id, u.id)) return fail(m("succ", "您已报名该活动"));
		Join j = new Join();
		j.activityId = a.id;
		j.userId = u.id;
		d.activityJoins.add(j);
		return ok(m("succ", "报名成功"));
	}

	private Reply quitActivity(Req r) {
		User u = me(r);
		if (u == null) return fail(m("succ", "请先登录"));
		Activity a = d.activity(r.lng("activityId", 0));
		if (a == null) return fail(m("succ", "活动不存在"));
		if (!d.joined(a.id, u.id)) return fail(m("succ", "您未报名该活动"));
		if (!"no".equals(isEnd(a))) return fail(m("succ", "活动已开始，不能退出"));
		d.activityJoins.removeIf(j -> j.activityId == a.id && j.userId == u.id);
		return ok(m("succ", "已退出活动"));
	}

	// ---------------------------------------------------------------- training catalogue

	private Reply trainTypes(Req r) {
		List<Object> rows = new ArrayList<>();
		for (TrainType t : d.trainTypes) rows.add(m("id", t.id, "name", t.name));
		return ok(m("page", page(rows, r, "elements")));
	}

	private Reply gradeList(Req r) {
		long type = r.lng("trainType", 0);
		String name = r.str("name");
		List<Grade> list = new ArrayList<>();
		for (Grade g : d.grades) if ((type <= 0 || g.trainType == type) && g.name.contains(name)) list.add(g);
		long order = r.lng("orderBy", 0);
		if (order == 1) list.sort(Comparator.comparingInt((Grade g) -> peopleNum(g)).reversed());
		else if (order == 2) list.sort(Comparator.comparingLong((Grade g) -> g.startDate).reversed());
		List<Object> rows = new ArrayList<>();
		for (Grade g : list) {
			rows.add(m("id", g.id, "name", g.name, "logoPath", g.logoPath, "peopleNum", peopleNum(g),
					"optionalCourse_total", g.elective.size(), "requiredPeriod_total", g.required.size(),
					"requiredCourse_total", g.required.size(), "startDate", g.startDate, "endDate", g.endDate));
		}
		return ok(m("page", page(rows, r, "elements")));
	}

	private Reply gradeDetail(Req r) {
		Grade g = d.grade(r.lng("gradeId", 0));
		if (g == null) return fail("班级不存在");
		long uid = uid(r);
		Apply a = d.apply(g.id, uid);
		// joined: "yes"/"no" for a user; anything else makes the app ask for a login
		String joined = uid <= 0 ? "" : a != null ? "yes" : "no";
		return ok(m("gradeName", g.name, "description", g.description, "target", g.target, "trainRequired", g.trainRequired,
				"tsList", g.teamPictures, "gradeLogo", g.logoPath, "shareUrl", "/page/share.html?gradeId=" + g.id,
				"tuwenUrl", "/page/tuwen.html?gradeId=" + g.id, "joined", joined, "isStarted", isStarted(g),
				"days", daysUntil(g.startDate), "audited", a == null ? 0 : a.audited, "msg", "", "appName", APP_NAME));
	}

	private Reply gradeCatalogue(Req r) {
		Grade g = d.grade(r.lng("gradeId", 0));
		if (g == null) return fail("班级不存在");
		return ok(m("bixiuList", courseItems(g.required), "xuanxiuList", courseItems(g.elective)));
	}

	private List<Object> courseItems(List<Long> ids) {
		List<Object> list = new ArrayList<>();
		for (long id : ids) {
			Course c = d.course(id);
			if (c != null) list.add(m("id", c.id, "name", c.name));
		}
		return list;
	}

	private Reply gradeEvaluations(Req r) {
		Grade g = d.grade(r.lng("gradeId", 0));
		if (g == null) return fail("班级不存在");
		List<GradeEval> list = new ArrayList<>();
		for (GradeEval e : d.gradeEvaluations) if (e.gradeId == g.id) list.add(e);
		list.sort(Comparator.comparingLong((GradeEval e) -> e.createDate).reversed());
		List<Object> rows = new ArrayList<>();
		for (GradeEval e : list) {
			User u = d.user(e.userId);
			rows.add(m("userName", u.userName, "headPicpath", u.headPicpath, "content", e.content, "level", e.level,
					"createDate", e.createDate));
		}
		return ok(m("page", page(rows, r, "elements")));
	}

	/** The seed's autoAudit decides whether a new apply is audited at once or waits. */
	private Reply applyGrade(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		Grade g = d.grade(r.lng("gradeId", 0));
		if (g == null) return fail("班级不存在");
		if (g.endDate < System.currentTimeMillis()) return fail("该班级已结业");
		if (d.apply(g.id, u.id) != null) return fail("您已报名该班级");
		Apply a = new Apply();
		a.gradeId = g.id;
		a.userId = u.id;
		a.audited = g.autoAudit ? 1 : 0;
		d.applies.add(a);
		return ok(m("audited", a.audited, "isStarted", isStarted(g), "days", daysUntil(g.startDate),
				"msg", a.audited == 1 ? "报名成功" : "报名成功，等待审核"));
	}

	// ---------------------------------------------------------------- my classroom

	/** The grade of the request when the user is an audited member of it, else null. */
	private Grade myGrade(Req r, User u) {
		Grade g = d.grade(r.lng("gradeId", 0));
		Apply a = g == null || u == null ? null : d.apply(g.id, u.id);
		return a != null && a.audited == 1 ? g : null;
	}

	private Reply gradeIndex(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		Grade g = myGrade(r, u);
		if (g == null) return fail("您还不是该班级的学员");
		long seconds = 0;
		int done = 0;
		List<Long> all = gradeCourses(g);
		for (long id : all) {
			if (d.view(id, u.id) != null) {
				seconds += d.course(id).duration;
				done++;
			}
		}
		int unread = 0;
		for (Notice n : d.notices) if (n.gradeId == g.id && !isRead(n, u.id)) unread++;
		double percent = all.isEmpty() ? 0 : done * 100.0 / all.size();
		return ok(m("gradeName", g.name, "myCredit", String.valueOf(credit(g, u.id)),
				"myXueshi", String.format(Locale.ROOT, "%.1f", seconds / 3600.0), "graduateDays", daysUntil(g.endDate),
				"userPercent", String.format(Locale.ROOT, "%.1f%%", percent), "unReadGradeNotice", unread,
				"logoPath", g.logoPath, "shareUrl", r.site + "/page/share.html?gradeId=" + g.id, "appName", APP_NAME));
	}

	private Reply gradeInfo(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		Grade g = myGrade(r, u);
		if (g == null) return fail("您还不是该班级的学员");
		String evaluated = "no";
		for (GradeEval e : d.gradeEvaluations) if (e.gradeId == g.id && e.userId == u.id) evaluated = "yes";
		List<Object> teachers = new ArrayList<>();
		for (long id : g.headTeachers) {
			Teacher t = d.headTeacher(id);
			if (t != null) teachers.add(m("name", t.name, "picPath", t.picPath, "cellphone", t.cellphone));
		}
		Map<String, Object> grade = m("id", g.id, "name", g.name, "logoPath", g.logoPath, "target", g.target,
				"isEvaluated", evaluated, "userNum", peopleNum(g), "startDate", g.startDate, "endDate", g.endDate,
				"trainingRequired", g.trainRequired);
		return ok(m("grade", grade, "gheadTeacherList", teachers, "hasEvaluated", evaluated));
	}

	private Reply gradeCourses(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		Grade g = myGrade(r, u);
		if (g == null) return fail("您还不是该班级的学员");
		List<Object> rows = new ArrayList<>();
		for (long id : gradeCourses(g)) {
			Course c = d.course(id);
			rows.add(m("id", c.id, "courseName", c.name, "pathImg", c.pathImg, "durationTime", hms(c.duration),
					"f_score", String.valueOf(c.credit), "percentStr", d.view(c.id, u.id) != null ? "100%" : "0%"));
		}
		return ok(m("page", page(rows, r, "list")));
	}

	private Reply gradeNotices(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		Grade g = myGrade(r, u);
		if (g == null) return fail("您还不是该班级的学员");
		List<Notice> list = new ArrayList<>();
		for (Notice n : d.notices) if (n.gradeId == g.id) list.add(n);
		list.sort(Comparator.comparingLong((Notice n) -> n.createDate).reversed());
		List<Object> rows = new ArrayList<>();
		for (Notice n : list) {
			rows.add(m("id", n.id, "title", n.title, "createDate", n.createDate, "isRead", isRead(n, u.id) ? 1 : 2));
		}
		return ok(m("page", page(rows, r, "list")));
	}

	private Reply gradeNoticeDetail(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		Notice n = d.notice(r.lng("noticeId", 0));
		Grade g = n == null ? null : d.grade(n.gradeId);
		if (g == null) return fail("通知不存在");
		d.readNotices.add(u.id + ":" + n.id);
		return ok(m("title", n.title, "gradeName", g.name, "createDate", n.createDate, "content", n.content));
	}

	private Reply evaluateGrade(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		Grade g = myGrade(r, u);
		if (g == null) return fail("您还不是该班级的学员");
		for (GradeEval e : d.gradeEvaluations) {
			if (e.gradeId == g.id && e.userId == u.id) return fail("您已评价过该班级");
		}
		String content = r.str("content").trim();
		int level = (int) r.lng("level", 0);
		if (content.isEmpty()) return fail("评价内容不能为空");
		if (level < 1 || level > 3) return fail("请选择评价等级");
		GradeEval e = new GradeEval();
		e.gradeId = g.id;
		e.userId = u.id;
		e.content = content;
		e.level = level;
		e.createDate = System.currentTimeMillis();
		d.gradeEvaluations.add(e);
		return ok(m("msg", "评价成功"));
	}

	private Reply gradeRecord(Req r) {
		User u = me(r);
		if (u == null) return fail("请先登录");
		Grade g = myGrade(r, u);
		if (g == null) return fail("您还不是该班级的学员");
		return ok(m("grade", m("id", g.id, "logoPath", g.logoPath, "name", g.name, "startDate", g.startDate, "endDate", g.endDate,
						"target", g.target),
				"user", m("realname", u.realName, "sex", "女".equals(u.sex) ? 13 : 11, "cellphone", u.cellPhone, "zhiJiName", u.zhiJiName),
				"ationalityName", u.nationality, "obligatoryList", studyItems(g.required, u.id), "electiveList", studyItems(g.elective, u.id)));
	}

	private List<Object> studyItems(List<Long> ids, long uid) {
		List<Object> list = new ArrayList<>();
		for (long id : ids) {
			Course c = d.course(id);
			View v = d.view(id, uid);
			list.add(m("id", c.id, "courseName", c.name, "studytime", hms(v == null ? 0 : c.duration),
					"f_score", String.valueOf(c.credit), "percentStr", v == null ? "0%" : "100%",
					"lastStudyDate", v == null ? 0 : v.date, "durationTime", hms(c.duration)));
		}
		return list;
	}

	private Reply updateVersion(Req r) {
		StubData.Version v = d.version;
		String url = v.downloadUrl.startsWith("http") ? v.downloadUrl : r.site + v.downloadUrl;
		return ok(m("isUpdate", r.lng("versionCode", 0) < v.versionCode ? "yes" : "no", "versionCode", v.versionCode,
				"versionName", v.versionName, "downloadUrl", url, "isForce", v.isForce));
	}

	// ---------------------------------------------------------------- web pages

	/** The HTML pages the app opens in a web view, or null for another path. */
	synchronized String page(String path, Map<String, String> query) {
		long id = 0;
		try {
			String s = query.containsKey("gradeId") ? query.get("gradeId") : query.get("courseId");
			if (s != null) id = Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			id = 0;
		}
		if (path.equals("/apitest/appHelp.html")) {
			return html("使用帮助", "<p>活动：浏览并报名各类活动。</p><p>培训：报名培训班，在我的培训中进入班级学习。</p>"
					+ "<p>发现：按分类浏览和搜索课程，收藏、记笔记和评价课程。</p><p>我的：查看消息、学习记录、收藏和笔记，修改个人资料。</p>");
		}
		if (path.equals("/page/play.html")) {
			Course c = d.course(id);
			return c == null ? null : html(c.name, "<p>讲师：" + teacherName(c) + "</p><p>时长：" + hms(c.duration) + "</p><p>"
					+ c.description + "</p>");
		}
		if (path.equals("/api/mobile/grade/viewGradeDetail.do")) {
			Grade g = d.grade(id);
			return g == null ? null : html(g.name, "<p>" + g.description + "</p><p>培训目标：" + g.target + "</p><p>培训要求："
					+ g.trainRequired + "</p><p>学员人数：" + peopleNum(g) + "</p>");
		}
		if (path.equals("/page/tuwen.html")) {
			Grade g = d.grade(id);
			if (g == null) return null;
			StringBuilder b = new StringBuilder("<p>" + g.name + " 教学团队</p>");
			for (String p : g.teamPictures) b.append("<img src=\"").append(p).append("\" width=\"96\" height=\"96\">");
			return html("团队介绍", b.toString());
		}
		if (path.equals("/page/share.html")) {
			return html(APP_NAME, "<p>欢迎使用" + APP_NAME + "，随时随地学习。</p>");
		}
		return null;
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>";
	}

	// ---------------------------------------------------------------- helpers

	private long uid(Req r) {
		String s = r.str("userId").trim();
		return s.isEmpty() ? r.lng("u", 0) : r.lng("userId", 0);
	}

	private User me(Req r) {
		long uid = uid(r);
		return uid > 0 ? d.user(uid) : null;
	}

	private String store(byte[] png) {
		String path = "/upload/" + d.nextId() + ".png";
		d.files.put(path, png);
		return path;
	}

	private boolean isRead(Notice n, long uid) {
		return d.readNotices.contains(uid + ":" + n.id);
	}

	private String isStarted(Grade g) {
		return g.startDate <= System.currentTimeMillis() ? "yes" : "no";
	}

	private static int daysUntil(long time) {
		long left = time - System.currentTimeMillis();
		return left <= 0 ? 0 : (int) ((left + StubData.DAY - 1) / StubData.DAY);
	}

	private int peopleNum(Grade g) {
		int n = g.peopleNum;
		for (Apply a : d.applies) if (a.gradeId == g.id) n++;
		return n;
	}

	private List<Long> gradeCourses(Grade g) {
		List<Long> all = new ArrayList<>(g.required);
		all.addAll(g.elective);
		return all;
	}

	/** Credits of the grade's courses the user has studied (viewed). */
	private int credit(Grade g, long uid) {
		int credit = 0;
		for (long id : gradeCourses(g)) if (d.view(id, uid) != null) credit += d.course(id).credit;
		return credit;
	}

	/** Graduated: every required course of the grade studied. */
	private boolean graduated(Grade g, long uid) {
		for (long id : g.required) if (d.view(id, uid) == null) return false;
		return true;
	}

	private String teacherName(Course c) {
		Teacher t = d.teacher(c.author);
		return t == null ? "" : t.name;
	}

	private String catalogName(Course c) {
		Category cat = d.category(c.catalog);
		return cat == null ? "" : cat.name;
	}

	private int chooseNum(Course c) {
		int n = c.chooseNum;
		for (Collect k : d.collections) if (k.courseId == c.id) n++;
		return n;
	}

	private Map<String, Object> courseRow(Course c, long uid) {
		return m("id", c.id, "name", c.name, "authorName", teacherName(c), "author", c.author, "duration", c.duration,
				"durationTime", hms(c.duration), "chooseNum", chooseNum(c), "clickNum", c.clickNum,
				"totleEvalCount", d.courseEvals(c.id).size(), "courseCatalogName", catalogName(c), "courseCatalog", c.catalog,
				"pathImg", c.pathImg, "description", c.description, "code", c.code, "cwType", 1,
				"userCollection", uid > 0 && d.collect(c.id, uid) != null ? 1 : 0, "credit_s", c.credit,
				"createDate", c.createDate, "pathName", "");
	}

	/** Offset paging: startIndex rows skipped, pageSize rows (10 when missing), rows under key. */
	private static Map<String, Object> page(List<Object> rows, Req r, String key) {
		int start = (int) Math.max(0, r.lng("startIndex", 0));
		int size = (int) r.lng("pageSize", 10);
		if (size <= 0) size = 10;
		int total = rows.size();
		int from = Math.min(start, total);
		int to = Math.min(total, from + size);
		return m("lastPage", to >= total, "fristPage", start == 0, "startIndex", start, "totalRows", total,
				"startRowPosition", start, "pageSize", size, key, new ArrayList<>(rows.subList(from, to)));
	}

	static String hms(long seconds) {
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
		return map;
	}

	private static Reply ok(Object message) {
		return new Reply(true, message);
	}

	private static Reply fail(Object message) {
		return new Reply(false, message);
	}
}
