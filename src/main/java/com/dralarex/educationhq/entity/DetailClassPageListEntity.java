/*
 * Wraps a DetailClassListEntity in the field page, which is null until setPage is called.
 */
package com.dralarex.educationhq.entity;

public class DetailClassPageListEntity extends BaseEntity{
	private DetailClassListEntity page;

	public DetailClassListEntity getPage() {
		return page;
	}

	public void setPage(DetailClassListEntity page) {
		this.page = page;
	}
	
}
