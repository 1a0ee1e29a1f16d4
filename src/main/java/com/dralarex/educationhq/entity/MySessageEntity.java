/*
 * A message record with an int id, a title, content, creatorname, a long createdate and an int
 * isRead. It implements Serializable itself instead of extending BaseEntity, so its id is an int.
 * MySessageListEntity holds these records in its list.
 */
package com.dralarex.educationhq.entity;

import java.io.Serializable;

public class MySessageEntity implements Serializable {
	private static final long serialVersionUID = -7085167739244154771L;
	private int id;
	private String title;
	private String content;
	private String creatorname;
	private long createdate;
	/**
	 * An int, not a boolean, so the read state follows whatever number is stored.
	 */
	private int isRead;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatorname() {
		return creatorname;
	}

	public void setCreatorname(String creatorname) {
		this.creatorname = creatorname;
	}

	public long getCreatedate() {
		return createdate;
	}

	public void setCreatedate(long createdate) {
		this.createdate = createdate;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
