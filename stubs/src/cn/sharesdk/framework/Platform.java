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
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(sp.title);
		oks.setText(sp.text);
		oks.setUrl(sp.url);
		oks.show(context);
		if (listener != null) {
			listener.onComplete(this, 9, new HashMap<String, Object>());
		}
	}

	/** Title, text and link are passed on; the other fields are ignored. */
	public static class ShareParams {
		String title, text, url;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImagePath(String imagePath) {
		}

		public void setTitleUrl(String titleUrl) {
		}

		public void setComment(String comment) {
		}

		public void setSite(String site) {
		}

		public void setSiteUrl(String siteUrl) {
		}

		public void setShareType(int shareType) {
		}
	}
}
