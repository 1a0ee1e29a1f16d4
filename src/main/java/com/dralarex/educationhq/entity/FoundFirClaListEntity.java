/*
 * Holds the list of top-level FoundFirClaEntity catalog items under courseCatalogList, which stays
 * null until it is set.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class FoundFirClaListEntity extends BaseEntity{
	private static final long serialVersionUID = -8271524217743353911L;
	/**
	 * The caller decides the order of items; nothing here sorts them or removes duplicates.
	 */
	private List<FoundFirClaEntity>    courseCatalogList;

	public List<FoundFirClaEntity> getCourseCatalogList() {
		return courseCatalogList;
	}

	public void setCourseCatalogList(List<FoundFirClaEntity> courseCatalogList) {
		this.courseCatalogList = courseCatalogList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
