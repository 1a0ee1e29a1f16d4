/*
 * Holds one page of MyNoteDetailEntity elements with a lastPage flag and an int startIndex, plus
 * the inherited id. When unset, startIndex is 0, lastPage is false and elements is null.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class MyNoteListEntity extends BaseEntity {
	private static final long serialVersionUID = 5348795179664178714L;
	private boolean lastPage;
	private int startIndex;
	private List<MyNoteDetailEntity> elements;

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public List<MyNoteDetailEntity> getElements() {
		return elements;
	}

	public void setElements(List<MyNoteDetailEntity> elements) {
		this.elements = elements;
	}
}
