/*
 * Wraps one FoundSearchPageDetailEntity page, the same page type used by FoundSearchEntity but
 * without the author record.
 */
package com.dralarex.educationhq.entity;

public class TeacherSearchEntity extends BaseEntity {
	private static final long serialVersionUID = -3606506977854819431L;
	private FoundSearchPageDetailEntity    page;

	public FoundSearchPageDetailEntity getPage() {
		return page;
	}

	public void setPage(FoundSearchPageDetailEntity page) {
		this.page = page;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
