/*
 * Wraps one FoundClaPageEntity in the field page, which is null until setPage is called.
 */
package com.dralarex.educationhq.entity;

public class FoundClaEntity extends BaseEntity{
	private static final long serialVersionUID = -3634573299364934887L;
	private FoundClaPageEntity    page;

	public FoundClaPageEntity getPage() {
		return page;
	}

	public void setPage(FoundClaPageEntity page) {
		this.page = page;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
