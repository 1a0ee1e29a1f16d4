/*
 * A message row with a title, a long creation time and an int isRead value, on top of the
 * inherited id.
 */
package com.dralarex.educationhq.entity;

public class ClassMessageEntity extends BaseEntity {
	private static final long serialVersionUID = -7805554013334233927L;
	private String title;
	private long createDate;
	/**
	 * An int rather than a boolean, so the read state is whatever number the source supplies.
	 */
	private int isRead;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
