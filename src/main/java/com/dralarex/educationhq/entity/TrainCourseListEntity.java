/*
 * Wraps one TrainCoursePageEntity in the field page, which is null until setPage is called.
 */
package com.dralarex.educationhq.entity;

public class TrainCourseListEntity extends BaseEntity{
	private static final long serialVersionUID = 3313197769736322148L;
	private TrainCoursePageEntity    page;

	public TrainCoursePageEntity getPage() {
		return page;
	}

	public void setPage(TrainCoursePageEntity page) {
		this.page = page;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
