/*
 * BaseEntity subclass for a course introduction page. It carries author text and picture path,
 * collect and evaluate flags, three whole-number scores, and share details. The course itself is
 * an untyped map.
 */
package com.dralarex.educationhq.entity;

import java.util.Map;

public class CourseIntrudctionPageEntity extends BaseEntity {

	private static final long serialVersionUID = -8627235910832288322L;
	/**
	 * Boolean flag whose getter uses a get prefix instead of is.
	 */
	private boolean evaluateCount50;
	private String authorDescription;
	private String isCollect;
	/**
	 * Values are typed as Object, so callers must cast each entry they read.
	 */
	private Map<String, Object> course;
	private String authorPicPath;
	/**
	 * Scores are whole-number longs, unlike the float scores on individual evaluations.
	 */
	private long teachScore;
	private long teacherScore;
	private long videoScore;
	private String appName;
	private String shareUrl;
	
	private boolean isEvaluate;
	
	
	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public boolean getEvaluateCount50() {
		return evaluateCount50;
	}

	public void setEvaluateCount50(boolean evaluateCount50) {
		this.evaluateCount50 = evaluateCount50;
	}

	/**
	 * Returns the same field as isCollect below; both names read and write one value.
	 */
	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public Map<String, Object> getCourse() {
		return course;
	}

	public void setCourse(Map<String, Object> course) {
		this.course = course;
	}

	public String getAuthorPicPath() {
		return authorPicPath;
	}

	public void setAuthorPicPath(String authorPicPath) {
		this.authorPicPath = authorPicPath;
	}

	public long getVideoScore() {
		return videoScore;
	}

	public void setVideoScore(long videoScore) {
		this.videoScore = videoScore;
	}

	public long getTeacherScore() {
		return teacherScore;
	}

	public void setTeacherScore(long teacherScore) {
		this.teacherScore = teacherScore;
	}

	public long getTeachScore() {
		return teachScore;
	}

	public void setTeachScore(long teachScore) {
		this.teachScore = teachScore;
	}

	/**
	 * Returns a String despite the is prefix; it aliases getIsCollect.
	 */
	public String isCollect() {
		return isCollect;
	}

	/**
	 * Sets the same field as setIsCollect, so both setters overwrite each other.
	 */
	public void setCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	/**
	 * Boolean flag; the field has no get-prefixed accessor, only this is-form and setEvaluate.
	 */
	public boolean isEvaluate() {
		return isEvaluate;
	}

	public void setEvaluate(boolean isEvaluate) {
		this.isEvaluate = isEvaluate;
	}

	public String getAuthorDescription() {
		return authorDescription;
	}

	public void setAuthorDescription(String authorDescription) {
		this.authorDescription = authorDescription;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
