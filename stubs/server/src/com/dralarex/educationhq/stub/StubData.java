package com.dralarex.educationhq.stub;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stub server's state: the records of seed.json (same key names) and what the app adds at run
 * time. Seed dates are day offsets from the hour the server starts.
 */
class StubData {
	static final long HOUR = 3600000L;
	static final long DAY = 24 * HOUR;

	static class Version { int versionCode; String versionName, downloadUrl, isForce; }
	static class User { long id; String userName, passWord, cellPhone, realName = "", sex = "男", mail = "", birthday = "", headPicpath = "", isAuto = "2", nationality = "", zhiJiName = ""; }
	static class Category { long id, parentId; String name, imageUrl; }
	static class Teacher { long id; String name, resume = "", picPath, cellphone = ""; }
	static class Course { long id, author, catalog, duration; int credit, chooseNum, clickNum, day; boolean hot; String name, code, description, pathImg; transient long createDate; }
	static class ActType { int id; String valueName; }
	static class Activity { int id, type, startDay, endDay; boolean hot; String name, picture, location, sponsor, content; transient long startDate, endDate; }
	static class Join { int activityId; long userId; }
	static class TrainType { long id; String name; }
	static class Grade { long id, trainType; int startDay, endDay, peopleNum; boolean autoAudit; String name, logoPath, description, target, trainRequired; List<Long> required, elective, headTeachers; List<String> teamPictures; transient long startDate, endDate; }
	static class Apply { long gradeId, userId; int audited; }
	static class Notice { long id, gradeId; int day; String title, content, creator; transient long createDate; }
	static class CourseEval { long courseId, userId, teacher, teach, video; int day; String content; transient long createDate; }
	static class GradeEval { long gradeId, userId; int level, day; String content; transient long createDate; }
	static class Note { long id, courseId, userId; int state, day; String content; transient long createDate; }
	static class View { long courseId, userId; int day; transient long date; }
	static class Collect { long id, courseId, userId; }
	static class Feedback { long userId; String email, content; long date; }

	Version version;
	List<User> users = new ArrayList<>();
	List<Category> categories = new ArrayList<>();
	List<Teacher> teachers = new ArrayList<>();
	List<Course> courses = new ArrayList<>();
	List<ActType> activityTypes = new ArrayList<>();
	List<Activity> activities = new ArrayList<>();
	List<Join> activityJoins = new ArrayList<>();
	List<TrainType> trainTypes = new ArrayList<>();
	List<Teacher> headTeachers = new ArrayList<>();
	List<Grade> grades = new ArrayList<>();
	List<Apply> applies = new ArrayList<>();
	List<Notice> notices = new ArrayList<>();
	List<CourseEval> courseEvaluations = new ArrayList<>();
	List<GradeEval> gradeEvaluations = new ArrayList<>();
	List<Note> notes = new ArrayList<>();
	List<View> views = new ArrayList<>();

	// run-time state, not in the seed
	transient List<Collect> collections = new ArrayList<>();
	transient List<Feedback> feedbacks = new ArrayList<>();
	transient Set<String> readNotices = new HashSet<>(); // userId + ":" + noticeId
	transient Map<String, String> codes = new HashMap<>(); // phone -> current code
	transient Set<String> verifiedPhones = new HashSet<>(); // code checked, may reset password
	transient Map<String, byte[]> files = new HashMap<>(); // served path -> PNG bytes
	transient long seq = 1000;
	transient long base;

	static StubData load(File seed) throws IOException {
		StubData d;
		try (Reader in = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
			d = new Gson().fromJson(in, StubData.class);
		}
		d.base = System.currentTimeMillis() / HOUR * HOUR;
		for (Course c : d.courses) c.createDate = d.at(c.day);
		for (Activity a : d.activities) {
			a.startDate = d.at(a.startDay);
			a.endDate = d.at(a.endDay) + 3 * HOUR;
		}
		for (Grade g : d.grades) {
			g.startDate = d.at(g.startDay);
			g.endDate = d.at(g.endDay);
		}
		for (Notice n : d.notices) n.createDate = d.at(n.day);
		for (CourseEval e : d.courseEvaluations) e.createDate = d.at(e.day);
		for (GradeEval e : d.gradeEvaluations) e.createDate = d.at(e.day);
		for (Note n : d.notes) n.createDate = d.at(n.day);
		for (View v : d.views) v.date = d.at(v.day);
		File[] images = new File(seed.getParentFile(), "images").listFiles();
		if (images != null) {
			for (File f : images) d.files.put("/images/" + f.getName(), Files.readAllBytes(f.toPath()));
		}
		return d;
	}

	long at(int day) {
		return base + day * DAY;
	}

	long nextId() {
		return ++seq;
	}

	User user(long id) {
		for (User u : users) if (u.id == id) return u;
		return null;
	}

	User userByName(String name) {
		for (User u : users) if (u.userName.equals(name)) return u;
		return null;
	}

	User userByPhone(String phone) {
		for (User u : users) if (u.cellPhone.equals(phone)) return u;
		return null;
	}

	Category category(long id) {
		for (Category c : categories) if (c.id == id) return c;
		return null;
	}

	/** True when category id is root or lies below it. */
	boolean inCatalog(long id, long root) {
		for (Category c = category(id); c != null; c = category(c.parentId)) {
			if (c.id == root) return true;
		}
		return false;
	}

	Teacher teacher(long id) {
		for (Teacher t : teachers) if (t.id == id) return t;
		return null;
	}

	Teacher headTeacher(long id) {
		for (Teacher t : headTeachers) if (t.id == id) return t;
		return null;
	}

	Course course(long id) {
		for (Course c : courses) if (c.id == id) return c;
		return null;
	}

	Activity activity(long id) {
		for (Activity a : activities) if (a.id == id) return a;
		return null;
	}

	Grade grade(long id) {
		for (Grade g : grades) if (g.id == id) return g;
		return null;
	}

	Apply apply(long gradeId, long userId) {
		for (Apply a : applies) if (a.gradeId == gradeId && a.userId == userId) return a;
		return null;
	}

	Notice notice(long id) {
		for (Notice n : notices) if (n.id == id) return n;
		return null;
	}

	View view(long courseId, long userId) {
		for (View v : views) if (v.courseId == courseId && v.userId == userId) return v;
		return null;
	}

	Collect collect(long courseId, long userId) {
		for (Collect c : collections) if (c.courseId == courseId && c.userId == userId) return c;
		return null;
	}

	boolean joined(long activityId, long userId) {
		for (Join j : activityJoins) if (j.activityId == activityId && j.userId == userId) return true;
		return false;
	}

	List<CourseEval> courseEvals(long courseId) {
		List<CourseEval> list = new ArrayList<>();
		for (CourseEval e : courseEvaluations) if (e.courseId == courseId) list.add(e);
		return list;
	}
}
