/*
 * Holds one page of activity items for a type: elements contains NewActivityListDetailEntity rows
 * beside a lastPage flag. If they are never set, elements is null and lastPage is false.
 */
package com.dralarex.educationhq.entity;

import java.io.Serializable;
import java.util.List;

public class AcrivityTypeDetailListEntity implements Serializable {
	private static final long serialVersionUID = -8725897455173205144L;
	private boolean lastPage;
	private List<NewActivityListDetailEntity> elements;

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public List<NewActivityListDetailEntity> getElements() {
		return elements;
	}

	public void setElements(List<NewActivityListDetailEntity> elements) {
		this.elements = elements;
	}
}
