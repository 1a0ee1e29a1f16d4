/*
 * BaseEntity subclass describing one course row. It holds the course name, study time, score and
 * percent text, a last-study value, and a duration.
 */
package com.dralarex.educationhq.entity;

public class ClassItemEntity extends BaseEntity{
	
	
	private String courseName;
	private String studytime;
	private String f_score;
	private String percentStr;
	/**
	 * Kept as a long, while every other field here is text meant for display.
	 */
	private long lastStudyDate;
	private String durationTime;
	
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	
	public String getStudytime() {
		return studytime;
	}
	public void setStudytime(String studytime) {
		this.studytime = studytime;
	}
	public String getF_score() {
		return f_score;
	}
	public void setF_score(String f_score) {
		this.f_score = f_score;
	}
	
	public String getPercentStr() {
		return percentStr;
	}
	public void setPercentStr(String percentStr) {
		this.percentStr = percentStr;
	}
	
	public long getLastStudyDate() {
		return lastStudyDate;
	}
	public void setLastStudyDate(long lastStudyDate) {
		this.lastStudyDate = lastStudyDate;
	}
	public String getDurationTime() {
		return durationTime;
	}
	public void setDurationTime(String durationTime) {
		this.durationTime = durationTime;
	}
	
	
	
}
