/*
 * Wraps a MySeeHistoryListEntity in a package-private field named page.
 */
package com.dralarex.educationhq.entity;

public class MySeeHistoryPageEntity {
	MySeeHistoryListEntity page;

	public MySeeHistoryListEntity getPage() {
		return page;
	}

	public void setPage(MySeeHistoryListEntity page) {
		this.page = page;
	}
	
}
