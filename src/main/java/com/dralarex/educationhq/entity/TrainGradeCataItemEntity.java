/*
 * Holds just a name on top of BaseEntity, read and written through one getter/setter pair.
 */
package com.dralarex.educationhq.entity;

public class TrainGradeCataItemEntity extends BaseEntity {
	private static final long serialVersionUID = -9220290777431222178L;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
