package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Stand-in for the share SDK's Platform, which can't be had here, whatever its name. share hands
 * the title, text and link to Android's own share intent through OnekeyShare.show, and then
 * reports onComplete (action 9, share).
 */
public class Platform {
	private Context context;
	private PlatformActionListener listener;

	Platform(Context context) {
		this.context = context;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams sp) {
		sp.show(context);
		if (listener != null) {
			listener.onComplete(this, 9, new HashMap<String, Object>());
		}
	}

	/** The same fields as OnekeyShare, so they reach the same share intent; the share type is ignored. */
	public static class ShareParams extends OnekeyShare {
		public void setShareType(int shareType) {
		}
	}
}
