/*
 * Groups TrainGradeCataItemEntity records into two separate lists, bixiuList and xuanxiuList, each
 * set and read whole through its own accessor pair.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class TrainGradeCataEntity extends BaseEntity {

	private static final long serialVersionUID = -1918562954401685232L;
	private List<TrainGradeCataItemEntity> bixiuList;
	private List<TrainGradeCataItemEntity> xuanxiuList;

	/**
	 * Returns the stored list itself, so changes a caller makes show up in this entity; it stays
	 * null until the setter runs.
	 */
	public List<TrainGradeCataItemEntity> getBixiuList() {
		return bixiuList;
	}

	public void setBixiuList(List<TrainGradeCataItemEntity> bixiuList) {
		this.bixiuList = bixiuList;
	}

	public List<TrainGradeCataItemEntity> getXuanxiuList() {
		return xuanxiuList;
	}

	public void setXuanxiuList(List<TrainGradeCataItemEntity> xuanxiuList) {
		this.xuanxiuList = xuanxiuList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
