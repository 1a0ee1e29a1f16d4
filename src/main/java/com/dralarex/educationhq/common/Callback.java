/*
 * Generic single-method callback that hands a value of type T to its receiver.
 */
package com.dralarex.educationhq.common;

public interface Callback<T> {

	public void onCallback(T data);
}
