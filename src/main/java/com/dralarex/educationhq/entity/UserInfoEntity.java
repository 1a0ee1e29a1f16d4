/*
 * Data holder for a user profile: user name, real name, head picture path, birthday as a long,
 * sex, mail and cell phone, each behind a plain getter/setter pair over BaseEntity. Sex is held as
 * a String here, while UserDataEntity keeps it as an int, so the two cannot be copied field for
 * field without converting.
 */
package com.dralarex.educationhq.entity;

public class UserInfoEntity extends BaseEntity {
	private static final long serialVersionUID = 6976279373872849560L;
	private String userName;
	private String realName;
	private String headPicpath;
	private long birthday;
	private String sex;
	private String mail;
	private String cellPhone;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getHeadPicpath() {
		return headPicpath;
	}

	public void setHeadPicpath(String headPicpath) {
		this.headPicpath = headPicpath;
	}

	public long getBirthday() {
		return birthday;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}
}
