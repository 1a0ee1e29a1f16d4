/*
 * Runs once as the process starts: it stores the application Context statically, initialises the
 * shared ImageLoader with default settings and then starts push work.
 */
package com.dralarex.educationhq;

import android.app.Application;
import android.content.Context;

import com.dralarex.educationhq.controller.PushController;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存全局Context，初始化图片加载器，启动推送
 */
public class MainApp extends Application {

	private static Context sContext;

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		PushController.getInstance().startWork();
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getContext() {
		return sContext;
	}
}
