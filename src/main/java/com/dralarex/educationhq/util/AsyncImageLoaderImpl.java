package com.dralarex.educationhq.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.dralarex.educationhq.dao.ConfigDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 加载网络图片；服务器返回的相对路径前加上图片服务器地址
 */
public class AsyncImageLoaderImpl {

	public static void loadImage(ImageView view, String url) {
		loadImage(view, url, 0);
	}

	public static void loadImage(ImageView view, String url, int defaultResId) {
		if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
			url = ConfigDao.getInstance().getImgServer() + url;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId)
				.cacheInMemory(true)
				.build();
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
