/*
 * Holds MyPeiXunEntity items and a lastPage flag, plus the inherited id. Unlike the pages here
 * built on an elements field, the items sit in a field named list.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class MyPeiXunListEntity extends BaseEntity {
	private static final long serialVersionUID = -3727228611860278099L;
	private boolean lastPage;
	private List<MyPeiXunEntity> list;

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public List<MyPeiXunEntity> getList() {
		return list;
	}

	public void setList(List<MyPeiXunEntity> list) {
		this.list = list;
	}
}
