/*
 * Login reply data: a userId and an imgServer string, in addition to the separate id inherited
 * from BaseEntity.
 */
package com.dralarex.educationhq.entity;

public class LoginEntity extends BaseEntity {
	private static final long serialVersionUID = -801909733944056855L;
	private long userId;
	private String imgServer;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getImgServer() {
		return imgServer;
	}

	public void setImgServer(String imgServer) {
		this.imgServer = imgServer;
	}
}
