/*
 * Wraps a MySessageListEntity in a package-private field named page.
 */
package com.dralarex.educationhq.entity;

public class MySessagePageEntity {
    MySessageListEntity page;

	public MySessageListEntity getPage() {
		return page;
	}

	public void setPage(MySessageListEntity page) {
		this.page = page;
	}
    
    
}
