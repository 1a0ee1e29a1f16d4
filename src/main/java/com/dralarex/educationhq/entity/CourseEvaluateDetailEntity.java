/*
 * BaseEntity subclass for one course evaluation. It holds the reviewer's name and picture path,
 * the note text, a creation value, and three float scores. It also keeps its own id.
 */
package com.dralarex.educationhq.entity;

public class CourseEvaluateDetailEntity extends BaseEntity {

	private static final long serialVersionUID = -5976834637729624846L;
	private String headpicpath;
	private String username;
	private String evaluateNote;
	private long id;
	private float videoscore;
	private long createdate;
	private float teachscore;
	private float teacherscore;

	public String getHeadpicpath() {
		return headpicpath;
	}

	public void setHeadpicpath(String headpicpath) {
		this.headpicpath = headpicpath;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEvaluateNote() {
		return evaluateNote;
	}

	public void setEvaluateNote(String evaluateNote) {
		this.evaluateNote = evaluateNote;
	}

	/**
	 * Overrides the inherited accessor so reads come from this class's own id field.
	 */
	@Override
	public long getId() {
		return id;
	}

	/**
	 * Writes only the local id field; callers going through the BaseEntity type still reach this
	 * override.
	 */
	@Override
	public void setId(long id) {
		this.id = id;
	}

	public float getVideoscore() {
		return videoscore;
	}

	public void setVideoscore(float videoscore) {
		this.videoscore = videoscore;
	}

	public long getCreatedate() {
		return createdate;
	}

	public void setCreatedate(long createdate) {
		this.createdate = createdate;
	}

	public float getTeachscore() {
		return teachscore;
	}

	public void setTeachscore(float teachscore) {
		this.teachscore = teachscore;
	}

	public float getTeacherscore() {
		return teacherscore;
	}

	public void setTeacherscore(float teacherscore) {
		this.teacherscore = teacherscore;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
