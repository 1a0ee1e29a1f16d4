/*
 * Pairs one parent catalog record with the list of its child catalog items. The two are set
 * separately, so nothing checks that the children belong to that catalog. Both stay null until
 * their setters are called.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class FoundTwoClaListEntity extends BaseEntity{
	private static final long serialVersionUID = -1572180546356409749L;
	private FoundTwoClaCataEntity catalog;
	private List<FoundTwoClaEntity>    childrenCatalogList;

	public FoundTwoClaCataEntity getCatalog() {
		return catalog;
	}

	public void setCatalog(FoundTwoClaCataEntity catalog) {
		this.catalog = catalog;
	}

	public List<FoundTwoClaEntity> getChildrenCatalogList() {
		return childrenCatalogList;
	}

	public void setChildrenCatalogList(List<FoundTwoClaEntity> childrenCatalogList) {
		this.childrenCatalogList = childrenCatalogList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
