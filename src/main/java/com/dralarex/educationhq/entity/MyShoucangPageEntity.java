/*
 * Wraps a MyShoucangListEntity in a package-private field named page.
 */
package com.dralarex.educationhq.entity;

public class MyShoucangPageEntity {
	MyShoucangListEntity page;

	public MyShoucangListEntity getPage() {
		return page;
	}

	public void setPage(MyShoucangListEntity page) {
		this.page = page;
	}
}
