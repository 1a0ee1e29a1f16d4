/*
 * Holds the name, resume text and picture path for one record, plus the inherited id. All three
 * strings are null until set, and nothing validates them.
 */
package com.dralarex.educationhq.entity;

public class TeacherDetailInfoEntity extends BaseEntity {
	private static final long serialVersionUID = 6522393326557157749L;
	private String name;
	private String resume;
	private String picPath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getResume() {
		return resume;
	}

	public void setResume(String resume) {
		this.resume = resume;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
}
