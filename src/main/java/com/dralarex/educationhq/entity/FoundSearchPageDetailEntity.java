/*
 * Holds one page of search results as CourseDetailEntity elements with a lastPage flag. It also
 * carries an inherited id, and elements stays null until it is set.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class FoundSearchPageDetailEntity extends BaseEntity {
	private static final long serialVersionUID = -3464112820886026106L;
	private boolean lastPage;
	private List<CourseDetailEntity> elements;

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public List<CourseDetailEntity> getElements() {
		return elements;
	}

	public void setElements(List<CourseDetailEntity> elements) {
		this.elements = elements;
	}
}
