/*
 * Wraps one msg string alongside the inherited id; msg is null until it is set.
 */
package com.dralarex.educationhq.entity;

public class MySeeHistoryDeleEntity extends BaseEntity {
	private static final long serialVersionUID = -8909950979438921961L;
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
