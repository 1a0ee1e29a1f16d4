/*
 * Holds one page of TrainCourseItemEntity records together with its paging state: first and last
 * page flags, row counts and offsets, and the page size. Values are only stored and returned, and
 * none is computed from another, so callers must set the flags and counts consistently.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class TrainCoursePageEntity extends BaseEntity {

	private static final long serialVersionUID = 2196032803244976372L;
	/**
	 * Booleans default to false and ints to 0 until a setter runs, so a page never filled in
	 * reports neither first nor last and zero rows.
	 */
	private boolean lastPage;
	private boolean fristPage;
	private int startIndex;
	private int totalRows;
	private int startRowPosition;
	private int pageSize;
	private List<TrainCourseItemEntity> elements;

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

	public List<TrainCourseItemEntity> getElements() {
		return elements;
	}

	public void setElements(List<TrainCourseItemEntity> elements) {
		this.elements = elements;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
