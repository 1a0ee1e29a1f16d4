/*
 * Holds one history item: a course id, name and picture path, lastPositionStr text, int
 * lastSessionTimeLong and courseDuration values, and an isoncheck flag, next to the inherited id.
 */
package com.dralarex.educationhq.entity;

public class MySeeHistoryEntity extends BaseEntity {
	private static final long serialVersionUID = 5912696590492708025L;
	/**
	 * Separate from the inherited id, so the row id and the course id can differ.
	 */
	private long courseId;
	private String courseName;
	private String coursePicPath;
	private String lastPositionStr;
	private int lastSessionTimeLong;
	private int courseDuration;
	/**
	 * Defaults to false. Its accessors are isIsoncheck and setIsoncheck, so JavaBeans-style tools
	 * see the property as isoncheck.
	 */
	private boolean isoncheck;

	public long getCourseId() {
		return courseId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCoursePicPath() {
		return coursePicPath;
	}

	public void setCoursePicPath(String coursePicPath) {
		this.coursePicPath = coursePicPath;
	}

	public String getLastPositionStr() {
		return lastPositionStr;
	}

	public void setLastPositionStr(String lastPositionStr) {
		this.lastPositionStr = lastPositionStr;
	}

	public int getLastSessionTimeLong() {
		return lastSessionTimeLong;
	}

	public void setLastSessionTimeLong(int lastSessionTimeLong) {
		this.lastSessionTimeLong = lastSessionTimeLong;
	}

	public int getCourseDuration() {
		return courseDuration;
	}

	public void setCourseDuration(int courseDuration) {
		this.courseDuration = courseDuration;
	}

	public boolean isIsoncheck() {
		return isoncheck;
	}

	public void setIsoncheck(boolean isoncheck) {
		this.isoncheck = isoncheck;
	}
}
