/*
 * Serializable wrapper that carries only a list of activity types, with a getter and setter for
 * it.
 */
package com.dralarex.educationhq.entity;

import java.io.Serializable;
import java.util.List;

public class ActivityAllTypeEntity  implements Serializable{
	private static final long serialVersionUID = -1427442110887311293L;
	private List<ActivityTypeListEntity> activityTypeList;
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
