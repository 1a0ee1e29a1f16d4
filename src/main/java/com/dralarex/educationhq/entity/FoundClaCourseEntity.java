/*
 * Holds one course entry with a name, an image path and a long duration, plus the inherited id.
 * FoundClaListEntity keeps these in catalogCourseList, and duration reads 0 when absent.
 */
package com.dralarex.educationhq.entity;

public class FoundClaCourseEntity extends BaseEntity {
	private static final long serialVersionUID = -4348978693640140756L;
	private String name;
	private long duration;
	private String pathImg;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getPathImg() {
		return pathImg;
	}

	public void setPathImg(String pathImg) {
		this.pathImg = pathImg;
	}
}
