/*
 * Carries one page of FoundClaListEntity rows together with the paging metadata that describes it.
 * The first-page and last-page flags, the start positions, the total count and the page size are
 * all plain fields. Each one is set on its own, and nothing checks that they agree with one
 * another or with the list's size.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class FoundClaPageEntity extends BaseEntity{
	/**
	 *      "lastPage": false,
            "startIndex": "1",
            "fristPage": true,
            "totalRows": 10,
            "startRowPosition": 0,
            "pageSize": 10
	 */
	private static final long serialVersionUID = 5975831727938078335L;
	/**
	 * A primitive boolean, so it reads false until set.
	 */
	private boolean lastPage;
	/**
	 * startIndex and startRowPosition are kept separately; the sample values shown above are 1 and
	 * 0. Nothing converts one into the other.
	 */
	private int startIndex;
	private boolean fristPage;
	/**
	 * The total across all pages, not the size of this page's list.
	 */
	private int totalRows;
	private int startRowPosition;
	private int pageSize;
	
	/**
	 * Holds the rows of this page only. It is null until setList is called.
	 */
	private List<FoundClaListEntity>    list;
	

	public List<FoundClaListEntity> getList() {
		return list;
	}
	public void setList(List<FoundClaListEntity> list) {
		this.list = list;
	}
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
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
