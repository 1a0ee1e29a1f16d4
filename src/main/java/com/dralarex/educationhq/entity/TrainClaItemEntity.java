/*
 * Holds only an id and a name, with the id inherited from BaseEntity.
 */
package com.dralarex.educationhq.entity;

public class TrainClaItemEntity extends BaseEntity {
	private static final long serialVersionUID = 4019637668702902219L;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
