/*
 * Holds one page of evaluation results with a lastPage flag and a totalRecords count. The elements
 * are untyped maps, so the caller must look up each field by key and cast it. It also inherits an
 * id from BaseEntity.
 */
package com.dralarex.educationhq.entity;

import java.util.List;
import java.util.Map;

public class CourseEvaluatePageDetailEntity extends BaseEntity {
	private static final long serialVersionUID = 4956773281984595190L;
	private boolean lastPage;
	private int totalRecords;
	private List<Map<String, Object>> elements;

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public int getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}

	public List<Map<String, Object>> getElements() {
		return elements;
	}

	public void setElements(List<Map<String, Object>> elements) {
		this.elements = elements;
	}
}
