/*
 * Carries the result of a user-info update: a succ string and the UserInfoEntity sent with it,
 * both null until their setters run.
 */
package com.dralarex.educationhq.entity;

public class UpdateUserInfoResEntity extends BaseEntity {

	private static final long serialVersionUID = 4224715639942279306L;
	private String succ;
	private UserInfoEntity user;

	public String getSucc() {
		return succ;
	}

	public void setSucc(String succ) {
		this.succ = succ;
	}

	public UserInfoEntity getUser() {
		return user;
	}

	public void setUser(UserInfoEntity user) {
		this.user = user;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
