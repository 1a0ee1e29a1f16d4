package com.dralarex.educationhq.util;

import com.dralarex.educationhq.MainApp;

import java.io.File;

/**
 * 应用文件目录
 */
public class FileUtil {

	/**
	 * 以"/"结尾
	 */
	public static String getFileDir() {
		return MainApp.getContext().getFilesDir().getAbsolutePath() + "/";
	}

	public static String getDiskCacheDir(String name) {
		return new File(MainApp.getContext().getCacheDir(), name).getAbsolutePath();
	}
}
