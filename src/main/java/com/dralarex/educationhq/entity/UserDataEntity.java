/*
 * Data holder for a user's details: realname, an int sex code, cellphone and zhiJiName, each
 * stored as given through a getter/setter pair over BaseEntity. Unlike UserInfoEntity, sex here is
 * an int rather than a String.
 */
package com.dralarex.educationhq.entity;

public class UserDataEntity extends BaseEntity {
	private static final long serialVersionUID = 4412041772538559818L;
	private String realname;
	private int sex;
	private String cellphone;
	private String zhiJiName;

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getZhiJiName() {
		return zhiJiName;
	}

	public void setZhiJiName(String zhiJiName) {
		this.zhiJiName = zhiJiName;
	}
}
