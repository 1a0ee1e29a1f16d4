/*
 * Wraps one MyNoteListEntity in the field page, which is null until setPage is called.
 */
package com.dralarex.educationhq.entity;

public class MyNoteEntity extends BaseEntity{
	private static final long serialVersionUID = -6338459035118853547L;
	private MyNoteListEntity    page;

	public MyNoteListEntity getPage() {
		return page;
	}

	public void setPage(MyNoteListEntity page) {
		this.page = page;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
