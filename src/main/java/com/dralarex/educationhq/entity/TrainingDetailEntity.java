/*
 * Pairs a grade's ClassDataEntity with its list of head teachers and a hasEvaluated marker, all
 * set and read independently.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class TrainingDetailEntity extends BaseEntity {
	private ClassDataEntity grade;// "班级";
	private List<TeacherEntity> gheadTeacherList;// 班主任
	
	/**
	 * hasEvaluated is a String, not a boolean, and is null until set, so callers must handle null
	 * as well as the sender's values.
	 */
	private String hasEvaluated; //是否已评论
	
	public String getHasEvaluated() {
		return hasEvaluated;
	}

	public void setHasEvaluated(String hasEvaluated) {
		this.hasEvaluated = hasEvaluated;
	}

	public ClassDataEntity getGrade() {
		return grade;
	}

	public void setGrade(ClassDataEntity grade) {
		this.grade = grade;
	}

	public List<TeacherEntity> getGheadTeacherList() {
		return gheadTeacherList;
	}

	public void setGheadTeacherList(List<TeacherEntity> gheadTeacherList) {
		this.gheadTeacherList = gheadTeacherList;
	}
}
