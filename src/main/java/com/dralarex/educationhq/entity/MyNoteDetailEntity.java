/*
 * Holds one note entry: a course name, a long createdate, the content and an int courseid, plus
 * the inherited long id. The note id and the course id therefore have different widths.
 */
package com.dralarex.educationhq.entity;

public class MyNoteDetailEntity extends BaseEntity {
	private static final long serialVersionUID = 6029441508276500665L;
	private String coursename;
	private long createdate;
	private String content;
	private int courseid;

	public String getCoursename() {
		return coursename;
	}

	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}

	public long getCreatedate() {
		return createdate;
	}

	public void setCreatedate(long createdate) {
		this.createdate = createdate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCourseid() {
		return courseid;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}
}
