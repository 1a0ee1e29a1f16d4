/*
 * Carries one msg string with the inherited id; msg starts null.
 */
package com.dralarex.educationhq.entity;

public class MyYijianFankuiEntity extends BaseEntity {
	private static final long serialVersionUID = 2167288762469856074L;
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
