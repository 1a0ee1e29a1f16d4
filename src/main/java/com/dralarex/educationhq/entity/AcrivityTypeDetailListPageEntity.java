/*
 * Serializable holder for one page of activity results. It groups the selected type number, the
 * list of all activity types, and the page object that carries the entries.
 */
package com.dralarex.educationhq.entity;

import java.io.Serializable;
import java.util.List;

public class AcrivityTypeDetailListPageEntity implements Serializable {
	private static final long serialVersionUID = 2472414107268490550L;
	private int currentAcType;
	private List<ActivityTypeListEntity> activityTypeList;
	private AcrivityTypeDetailListEntity page;
	
	
	public int getCurrentAcType() {
		return currentAcType;
	}
	public void setCurrentAcType(int currentAcType) {
		this.currentAcType = currentAcType;
	}
	public List<ActivityTypeListEntity> getActivityTypeList() {
		return activityTypeList;
	}
	public void setActivityTypeList(List<ActivityTypeListEntity> activityTypeList) {
		this.activityTypeList = activityTypeList;
	}
	public AcrivityTypeDetailListEntity getPage() {
		return page;
	}
	public void setPage(AcrivityTypeDetailListEntity page) {
		this.page = page;
	}
	/**
	 * Static accessor that exposes the serialization id constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
