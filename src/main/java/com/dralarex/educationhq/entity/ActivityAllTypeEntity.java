package com.dralarex.educationhq.entity;

import java.io.Serializable;
import java.util.List;

public class ActivityAllTypeEntity  implements Serializable{
	private static final long serialVersionUID = -1427442110887311293L;
	private List<ActivityTypeListEntity> activityTypeList;
	/**
	 * The accessors are named getList/setList, although the field is activityTypeList.
	 */
	public List<ActivityTypeListEntity> getList() {
		return activityTypeList;
	}
	public void setList(List<ActivityTypeListEntity> activityTypeList) {
		this.activityTypeList = activityTypeList;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

}
