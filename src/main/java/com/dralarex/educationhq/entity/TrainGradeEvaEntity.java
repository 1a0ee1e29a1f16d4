/*
 * Wraps a single TrainGradeEvaPageEntity, so one page of evaluation items travels as the page
 * field; getPage returns null until setPage is called.
 */
package com.dralarex.educationhq.entity;

public class TrainGradeEvaEntity extends BaseEntity {

	private static final long serialVersionUID = 1115553759384479118L;
	private TrainGradeEvaPageEntity page;

	public TrainGradeEvaPageEntity getPage() {
		return page;
	}

	public void setPage(TrainGradeEvaPageEntity page) {
		this.page = page;
	}

}
