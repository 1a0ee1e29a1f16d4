package cn.sharesdk.wechat.moments;

/**
 * Stand-in for the share SDK's WechatMoments platform, which can't be had here: only its name.
 */
public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
