/*
 * Names Callback<Object> as its own type and adds no members.
 */
package com.dralarex.educationhq.common;

public interface SimpleCallback extends Callback<Object> {

}
