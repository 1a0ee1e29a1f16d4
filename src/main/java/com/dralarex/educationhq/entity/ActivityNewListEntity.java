/*
 * Serializable wrapper around a list of new activity entries, exposed through one getter and one
 * setter.
 */
package com.dralarex.educationhq.entity;

import java.io.Serializable;
import java.util.List;

public class ActivityNewListEntity implements Serializable {

	private static final long serialVersionUID = -3717699161305004827L;
	private List<NewActivityListDetailEntity> newActivityList;

	public List<NewActivityListDetailEntity> getNewActivityList() {
		return newActivityList;
	}

	public void setNewActivityList(
			List<NewActivityListDetailEntity> newActivityList) {
		this.newActivityList = newActivityList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
