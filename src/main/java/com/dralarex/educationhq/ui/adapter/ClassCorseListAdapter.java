/*
 * Gets the same rows, click handling and live getList as ClassListNoGroupAdapter under this class
 * name; it only forwards its constructor arguments.
 */
package com.dralarex.educationhq.ui.adapter;

import android.content.Context;

import com.dralarex.educationhq.entity.DetailClassEntity;

import java.util.List;

/**
 * 班级课程列表（与ClassListNoGroupAdapter相同）
 */
public class ClassCorseListAdapter extends ClassListNoGroupAdapter {

	public ClassCorseListAdapter(Context context, List<DetailClassEntity> list) {
		super(context, list);
	}
}
