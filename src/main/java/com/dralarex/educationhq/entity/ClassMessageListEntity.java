/*
 * BaseEntity subclass that wraps a list of class messages.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class ClassMessageListEntity extends BaseEntity{
	private List<ClassMessageEntity> list;

	public List<ClassMessageEntity> getList() {
		return list;
	}

	public void setList(List<ClassMessageEntity> list) {
		this.list = list;
	}
	

}
