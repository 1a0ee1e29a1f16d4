/*
 * BaseEntity subclass holding one page object of class messages.
 */
package com.dralarex.educationhq.entity;

public class ClassMessagePageListEntity extends BaseEntity{

	private ClassMessageListEntity page;

	public ClassMessageListEntity getPage() {
		return page;
	}

	public void setPage(ClassMessageListEntity page) {
		this.page = page;
	}
	
	
}
