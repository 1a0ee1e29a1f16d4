/*
 * Holds one page of course notes as untyped maps in elements, beside a lastPage flag. Unlike
 * CourseNoteDetailEntity fields, each value here needs a key lookup and a cast.
 */
package com.dralarex.educationhq.entity;

import java.util.List;
import java.util.Map;

public class CourseNotePageDetailEntity extends BaseEntity {
	private static final long serialVersionUID = 2324604028463496990L;
	private boolean lastPage;
	private List<Map<String, Object>> elements;

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public List<Map<String, Object>> getElements() {
		return elements;
	}

	public void setElements(List<Map<String, Object>> elements) {
		this.elements = elements;
	}
}
