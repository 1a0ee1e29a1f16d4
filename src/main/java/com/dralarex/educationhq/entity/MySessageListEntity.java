/*
 * Holds one page of MySessageEntity items in list with a lastPage flag and an int pageSize, plus
 * the inherited id. pageSize is stored as given and is not checked against the list length.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class MySessageListEntity extends BaseEntity {
	private static final long serialVersionUID = 5084448157565357774L;
	private boolean lastPage;
	private int pageSize;
	private List<MySessageEntity> list;

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<MySessageEntity> getList() {
		return list;
	}

	public void setList(List<MySessageEntity> list) {
		this.list = list;
	}
}
