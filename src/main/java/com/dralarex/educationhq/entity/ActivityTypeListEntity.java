/*
 * A serializable pair of id and display name; it keeps its own int id instead of extending
 * BaseEntity, whose id is a long.
 */
package com.dralarex.educationhq.entity;

import java.io.Serializable;

public class ActivityTypeListEntity implements Serializable {
	private static final long serialVersionUID = -6564588659938808081L;
	private int id;
	private String valueName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}
}
