package cn.sharesdk.onekeyshare;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the share SDK's PlatformListFakeActivity, which can't be had here: only the
 * share-button listener that OnekeyShare calls.
 */
public class PlatformListFakeActivity {

	public interface OnShareButtonClickListener {
		void onClick(View v, List<Object> checkPlatforms);
	}
}
