/*
 * Holds MySeeHistoryEntity items in list with a lastPage flag, plus the inherited id. The list
 * stays null until it is set, so callers that iterate it must check first.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class MySeeHistoryListEntity extends BaseEntity {
	private static final long serialVersionUID = 1603302919675904815L;
	private boolean lastPage;
	private List<MySeeHistoryEntity> list;

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public List<MySeeHistoryEntity> getList() {
		return list;
	}

	public void setList(List<MySeeHistoryEntity> list) {
		this.list = list;
	}
}
