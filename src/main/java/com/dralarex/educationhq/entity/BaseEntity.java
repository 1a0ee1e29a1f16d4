/*
 * A serializable base that gives many entities here a long id; the id reads 0 when it is never
 * set.
 */
package com.dralarex.educationhq.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 2374418659201437206L;
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
