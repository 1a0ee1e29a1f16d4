/*
 * Pairs one page of search results with a teacher's detail record; either can be null
 * independently.
 */
package com.dralarex.educationhq.entity;

public class FoundSearchEntity extends BaseEntity {
	/**
	 * Same value as the constants in CourseNoteEntity and TeacherSearchEntity. The value only has
	 * to stay fixed within each class, not be different across classes.
	 */
	private static final long serialVersionUID = -3606506977854819431L;
	private FoundSearchPageDetailEntity    page;
	private TeacherDetailInfoEntity author;

	public FoundSearchPageDetailEntity getPage() {
		return page;
	}

	public void setPage(FoundSearchPageDetailEntity page) {
		this.page = page;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public TeacherDetailInfoEntity getAuthor() {
		return author;
	}

	public void setAuthor(TeacherDetailInfoEntity author) {
		this.author = author;
	}
	
}
