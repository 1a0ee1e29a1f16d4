/*
 * Holds a title, a grade name, a creation time as a long and text content, plus the inherited id.
 * Unset fields read as null, or 0 for createDate, so callers that format the date or the text must
 * handle those defaults.
 */
package com.dralarex.educationhq.entity;

public class ClaInfoDetailEntity extends BaseEntity {
	private static final long serialVersionUID = 4375435280303295379L;
	private String title;
	private String gradeName;
	private long createDate;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
