/*
 * A pair of id and name; the id comes from BaseEntity and the name starts null.
 */
package com.dralarex.educationhq.entity;

public class FoundFirClaEntity extends BaseEntity {
	private static final long serialVersionUID = -6374623021679685780L;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
