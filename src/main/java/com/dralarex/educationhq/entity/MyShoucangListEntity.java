/*
 * Holds MyShowcangEntity items in list with a lastPage flag, plus the inherited id; list is null
 * until it is set.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class MyShoucangListEntity extends BaseEntity {
	private static final long serialVersionUID = -4983241213861783371L;
	private boolean lastPage;
	private List<MyShowcangEntity> list;

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public List<MyShowcangEntity> getList() {
		return list;
	}

	public void setList(List<MyShowcangEntity> list) {
		this.list = list;
	}
}
