/*
 * A serializable pair of title and content with no id. It stands alone instead of extending
 * BaseEntity, and both fields start null.
 */
package com.dralarex.educationhq.entity;

import java.io.Serializable;

public class MessageEntity implements Serializable {
	private static final long serialVersionUID = -5412518003330554305L;
	private String title;
	private String content;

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
}
