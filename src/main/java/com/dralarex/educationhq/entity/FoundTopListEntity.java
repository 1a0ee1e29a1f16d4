/*
 * Holds the list of FoundTopEntity items under topCourseList, which is null until setTopCourseList
 * is called.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class FoundTopListEntity extends BaseEntity{
	private static final long serialVersionUID = 8756767789017383249L;

	public List<FoundTopEntity> getTopCourseList() {
		return topCourseList;
	}

	public void setTopCourseList(List<FoundTopEntity> topCourseList) {
		this.topCourseList = topCourseList;
	}

	/**
	 * Declared after its accessors, which is legal because Java fields are visible throughout the
	 * class body.
	 */
	private List<FoundTopEntity>    topCourseList;
}
