package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in for the share SDK's OnekeyShare, which can't be had here. show hands the title, text,
 * link and image url that the app set to Android's own share intent (ACTION_SEND, text/plain):
 * EXTRA_SUBJECT is the title, EXTRA_TEXT the text and the link on a new line, and the extra
 * "imageUrl" the image url. Image path, title url, comment, site and site url are ignored.
 */
public class OnekeyShare {
	private String title, text, url, imageUrl;
	private PlatformListFakeActivity.OnShareButtonClickListener shareButtonClickListener;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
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

	public void setOnShareButtonClickListener(PlatformListFakeActivity.OnShareButtonClickListener listener) {
		this.shareButtonClickListener = listener;
	}

	public void show(Context context) {
		// No platform is picked here, so the listener gets an empty list; it may still set the text.
		if (shareButtonClickListener != null) {
			shareButtonClickListener.onClick(null, new ArrayList<Object>());
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + "\n" + url);
		intent.putExtra("imageUrl", imageUrl);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
