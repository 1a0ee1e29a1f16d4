/*
 * Data holder for one evaluation entry: the user's name, a head picture path, the text, an int
 * level and a creation date as a long. Every member is a plain getter/setter pair over BaseEntity
 * with no range check, so level and createDate keep whatever the caller sets.
 */
package com.dralarex.educationhq.entity;

public class TrainGradeEvaItemEntity extends BaseEntity {
	private static final long serialVersionUID = -7377401321337312361L;
	private String userName;
	private String headPicpath;
	private String content;
	private int level;
	private long createDate;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadPicpath() {
		return headPicpath;
	}

	public void setHeadPicpath(String headPicpath) {
		this.headPicpath = headPicpath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
}
