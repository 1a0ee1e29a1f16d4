/*
 * Carries one page of TrainClaItemEntity rows under elements, together with paging metadata. It
 * has the same paging fields as FoundClaPageEntity. Each field is set on its own, and nothing
 * checks that the total, the page size or the flags agree with the list.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class TrainClaPageEntity extends BaseEntity {
	private static final long serialVersionUID = -3449365243167648084L;
	/**
	 * Both page flags are primitive booleans that read false until set.
	 */
	private boolean lastPage;
	
	/**
	 * Kept separately from startRowPosition; nothing converts one into the other.
	 */
	private int startIndex;
	
	private boolean fristPage;
	
	/**
	 * The count across all pages, which can differ from the number of elements on this page.
	 */
	private int totalRows;

	private int startRowPosition;//"startRowPosition": 0,
	private int pageSize;//"pageSize": 10
	/**
	 * Null until setElements is called. Callers should check it before iterating.
	 */
	private List<TrainClaItemEntity>    elements;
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

	public List<TrainClaItemEntity> getElements() {
		return elements;
	}

	public void setElements(List<TrainClaItemEntity> elements) {
		this.elements = elements;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
