package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the share SDK's ShareSDK, which can't be had here. It only keeps the context that
 * the platforms' shares are started from.
 */
public class ShareSDK {
	static Context context;

	public static void initSDK(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static Platform getPlatform(String name) {
		return new Platform(context);
	}
}
