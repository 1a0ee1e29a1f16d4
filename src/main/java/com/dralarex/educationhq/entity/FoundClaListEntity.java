/*
 * A named group that holds a list of FoundClaCourseEntity items in catalogCourseList, plus the
 * inherited id. The list is null, not empty, when it is never set.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class FoundClaListEntity extends BaseEntity {
	private static final long serialVersionUID = -8446646183386974961L;
	private String name;
	private List<FoundClaCourseEntity> catalogCourseList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<FoundClaCourseEntity> getCatalogCourseList() {
		return catalogCourseList;
	}

	public void setCatalogCourseList(List<FoundClaCourseEntity> catalogCourseList) {
		this.catalogCourseList = catalogCourseList;
	}
}
