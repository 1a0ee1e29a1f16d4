/*
 * Wraps one TrainClaPageEntity in the field page, which is null until setPage is called.
 */
package com.dralarex.educationhq.entity;

public class TrainClaEntity extends BaseEntity{
	private static final long serialVersionUID = 7019217208382747554L;
	private TrainClaPageEntity    page;

	public TrainClaPageEntity getPage() {
		return page;
	}

	public void setPage(TrainClaPageEntity page) {
		this.page = page;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
