package com.dralarex.educationhq.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable directly rather than extending BaseEntity. It holds two independent
 * lists: hot activities and activity types.
 */
public class HotActivityEntity implements Serializable{
	/**
	 * Java serialization compares this value when reading an object back. Changing it makes
	 * instances serialized earlier fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1305962280324490210L;
	private List<HotActivityListEntity> hotActivityList;
	private List<ActivityTypeListEntity> activityTypeList;
	
	public List<HotActivityListEntity> getHotActivityList() {
		return hotActivityList;
	}
	public void setHotActivityList(List<HotActivityListEntity> hotActivityList) {
		this.hotActivityList = hotActivityList;
	}
	public List<ActivityTypeListEntity> getActivityTypeList() {
		return activityTypeList;
	}
	public void setActivityTypeList(List<ActivityTypeListEntity> activityTypeList) {
		this.activityTypeList = activityTypeList;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
