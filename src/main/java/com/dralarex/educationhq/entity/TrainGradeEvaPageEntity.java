/*
 * Holds one page of TrainGradeEvaItemEntity records plus its paging state, with the same field set
 * as TrainCoursePageEntity but a different element type. Values are stored as given, and
 * isLastPage and isFristPage are not derived from startIndex, totalRows or pageSize.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class TrainGradeEvaPageEntity extends BaseEntity {

	private static final long serialVersionUID = 1766683221461441388L;
	private boolean lastPage;
	private boolean fristPage;
	private int startIndex;
	private int totalRows;
	private int startRowPosition;
	private int pageSize;
	private List<TrainGradeEvaItemEntity> elements;

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public boolean isFristPage() {
		return fristPage;
	}

	public void setFristPage(boolean fristPage) {
		this.fristPage = fristPage;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}

	public int getStartRowPosition() {
		return startRowPosition;
	}

	public void setStartRowPosition(int startRowPosition) {
		this.startRowPosition = startRowPosition;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<TrainGradeEvaItemEntity> getElements() {
		return elements;
	}

	public void setElements(List<TrainGradeEvaItemEntity> elements) {
		this.elements = elements;
	}

	/**
	 * Exposes the version constant publicly; when instances are serialized, Java checks a field of
	 * exactly this name and type, so changing it makes earlier serialized pages incompatible.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
