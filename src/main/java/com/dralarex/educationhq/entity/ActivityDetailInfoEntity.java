/*
 * Serializable holder for one activity's detail view. It bundles the activity itself with join and
 * end flags, which are stored as strings, and an app name and share link.
 */
package com.dralarex.educationhq.entity;

import java.io.Serializable;

public class ActivityDetailInfoEntity implements Serializable {
	
	private static final long serialVersionUID = 851284994689675086L;
	/**
	 * Kept as a String rather than a boolean, so callers compare text values.
	 */
	private String isJoin;
	private String isEnd;
	private HotActivityListEntity activity;
	private String appName;
	private String shareUrl;
	
	
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getIsEnd() {
		return isEnd;
	}
	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
	}
	public HotActivityListEntity getActivity() {
		return activity;
	}
	public void setActivity(HotActivityListEntity activity) {
		this.activity = activity;
	}
	public String getIsJoin() {
		return isJoin;
	}
	public void setIsJoin(String isJoin) {
		this.isJoin = isJoin;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

}
