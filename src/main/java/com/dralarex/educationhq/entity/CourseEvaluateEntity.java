/*
 * BaseEntity subclass that wraps a single page of course evaluations.
 */
package com.dralarex.educationhq.entity;

public class CourseEvaluateEntity extends BaseEntity {

	private static final long serialVersionUID = -3606506977854819431L;
	private CourseEvaluatePageDetailEntity page;

	public CourseEvaluatePageDetailEntity getPage() {
		return page;
	}

	public void setPage(CourseEvaluatePageDetailEntity page) {
		this.page = page;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
