/*
 * Pairs a name with an int courseNum, plus the inherited id; courseNum reads 0 when it is never
 * set.
 */
package com.dralarex.educationhq.entity;

public class FoundTwoClaEntity extends BaseEntity {
	private static final long serialVersionUID = 2775781663890991401L;
	private String name;
	private int courseNum;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCourseNum() {
		return courseNum;
	}

	public void setCourseNum(int courseNum) {
		this.courseNum = courseNum;
	}
}
