package com.dralarex.educationhq.entity;

import java.io.Serializable;

public class JsonResultEntity implements Serializable {
	private static final long serialVersionUID = -5092613958422163075L;
	private boolean result;
	private String code;
	/**
	 * An object on success (a map, re-serialised into the typed entity), a string on failure.
	 */
	private Object message;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Object getMessage() {
		return message;
	}

	public void setMessage(Object message) {
		this.message = message;
	}
}
