/*
 * Wraps one page of course-note details in the field page, which stays null until setPage is
 * called.
 */
package com.dralarex.educationhq.entity;

public class CourseNoteEntity extends BaseEntity {
	private static final long serialVersionUID = -3606506977854819431L;
	private CourseNotePageDetailEntity    page;

	public CourseNotePageDetailEntity getPage() {
		return page;
	}

	public void setPage(CourseNotePageDetailEntity page) {
		this.page = page;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
