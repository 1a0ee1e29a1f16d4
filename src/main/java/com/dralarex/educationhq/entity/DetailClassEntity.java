/*
 * Holds a class's course details: the course name, an image path, and durationTime, f_score and
 * percentStr, all kept as Strings, plus the inherited id.
 */
package com.dralarex.educationhq.entity;

public class DetailClassEntity extends BaseEntity {
	private static final long serialVersionUID = -911167186459395678L;
	private String courseName;
	private String pathImg;
	/**
	 * Stored as text, not a number, so any arithmetic on durationTime, f_score or percentStr needs
	 * parsing first, and parsing can fail on malformed values.
	 */
	private String durationTime;
	private String f_score;
	private String percentStr;

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getPathImg() {
		return pathImg;
	}

	public void setPathImg(String pathImg) {
		this.pathImg = pathImg;
	}

	public String getDurationTime() {
		return durationTime;
	}

	public void setDurationTime(String durationTime) {
		this.durationTime = durationTime;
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
}
