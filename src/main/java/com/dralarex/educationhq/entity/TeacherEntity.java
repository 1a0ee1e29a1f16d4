/*
 * Holds name, picture path and cellphone strings beside the inherited id. The cellphone is kept as
 * text, so leading zeros and symbols survive unchanged.
 */
package com.dralarex.educationhq.entity;

public class TeacherEntity extends BaseEntity {
	private static final long serialVersionUID = -8081541977432545317L;
	private String name;
	private String picPath;
	private String cellphone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}
}
