/*
 * Holds a single course note: its content, a long createdate, the author's head picture path,
 * username and userrealname, plus the inherited id.
 */
package com.dralarex.educationhq.entity;

public class CourseNoteDetailEntity extends BaseEntity {
	private static final long serialVersionUID = 1430242977383483583L;
	private String content;
	/**
	 * Spelled createdate in lower case, unlike the createDate field in ClaInfoDetailEntity, so
	 * property names have to match exactly when mapping.
	 */
	private long createdate;
	private String headPicpath;
	private String username;
	private String userrealname;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreatedate() {
		return createdate;
	}

	public void setCreatedate(long createdate) {
		this.createdate = createdate;
	}

	public String getHeadPicpath() {
		return headPicpath;
	}

	public void setHeadPicpath(String headPicpath) {
		this.headPicpath = headPicpath;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserrealname() {
		return userrealname;
	}

	public void setUserrealname(String userrealname) {
		this.userrealname = userrealname;
	}
}
