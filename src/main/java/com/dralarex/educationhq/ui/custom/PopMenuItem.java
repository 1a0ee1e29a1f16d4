package com.dralarex.educationhq.ui.custom;

/**
 * 弹出菜单的一项, named by its string resource id.
 */
public class PopMenuItem {
	private int resId;
	private boolean checked;

	public PopMenuItem(int resId) {
		this.resId = resId;
	}

	public int getResId() {
		return resId;
	}

	/** 切换选中状态 */
	public void change() {
		checked = !checked;
	}
}
