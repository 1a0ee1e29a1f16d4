/*
 * Bundles one training record into a single object: the ationalityName string, the grade as
 * ClassDataEntity, the user as UserDataEntity, and two course lists of ClassItemEntity items.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class TrainingDateEntity extends BaseEntity {
	private String ationalityName;// "民族名称";
	private ClassDataEntity grade;// "班级";
	private UserDataEntity user;// "用户";
	/**
	 * Both lists share the ClassItemEntity type and are stored by reference; either stays null
	 * until its setter is called.
	 */
	private List<ClassItemEntity> obligatoryList;// 必修课列表
	private List<ClassItemEntity> electiveList;// 选修课列表

	public String getAtionalityName() {
		return ationalityName;
	}

	public void setAtionalityName(String ationalityName) {
		this.ationalityName = ationalityName;
	}

	public ClassDataEntity getGrade() {
		return grade;
	}

	public void setGrade(ClassDataEntity grade) {
		this.grade = grade;
	}

	public UserDataEntity getUser() {
		return user;
	}

	public void setUser(UserDataEntity user) {
		this.user = user;
	}

	public List<ClassItemEntity> getObligatoryList() {
		return obligatoryList;
	}

	public void setObligatoryList(List<ClassItemEntity> obligatoryList) {
		this.obligatoryList = obligatoryList;
	}

	public List<ClassItemEntity> getElectiveList() {
		return electiveList;
	}

	public void setElectiveList(List<ClassItemEntity> electiveList) {
		this.electiveList = electiveList;
	}
}
