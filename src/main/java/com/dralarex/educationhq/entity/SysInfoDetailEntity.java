/*
 * Pairs a nested CmsArticle, which holds a title, a column name and a long creation time, with a
 * separate content string, plus the inherited id. CmsArticle is a static nested class, so it can
 * be built without an outer instance.
 */
package com.dralarex.educationhq.entity;

import java.io.Serializable;

public class SysInfoDetailEntity extends BaseEntity {
	private static final long serialVersionUID = 6190387207414560923L;
	private CmsArticle cmsArticle;
	private String content;

	public CmsArticle getCmsArticle() {
		return cmsArticle;
	}

	public void setCmsArticle(CmsArticle cmsArticle) {
		this.cmsArticle = cmsArticle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Has to stay Serializable: serializing the outer entity also serializes this field, and a
	 * non-serializable article would make that fail with NotSerializableException.
	 */
	public static class CmsArticle implements Serializable {
		private static final long serialVersionUID = -1873645512079036451L;
		private String title;
		private String cmsColumnName;
		private long createDate;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getCmsColumnName() {
			return cmsColumnName;
		}

		public void setCmsColumnName(String cmsColumnName) {
			this.cmsColumnName = cmsColumnName;
		}

		public long getCreateDate() {
			return createDate;
		}

		public void setCreateDate(long createDate) {
			this.createDate = createDate;
		}
	}
}
