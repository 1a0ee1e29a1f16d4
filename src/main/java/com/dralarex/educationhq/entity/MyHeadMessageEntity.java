/*
 * Holds the summary shown at the top of a user's own page: message count, name and picture path,
 * credit level name and count, total study time, app name, share link and an enrollment status
 * code. Every field is a String, including the counts and the time. Callers that need numbers must
 * parse them.
 */
package com.dralarex.educationhq.entity;

public class MyHeadMessageEntity extends BaseEntity{

	/**
	 * Kept as text. Integer.parseInt on this value throws NumberFormatException if the value is
	 * null or not numeric.
	 */
	private String messageCount;//"messageCount": "1",
	private String userName;//"userName"
	private String userPicPath;//"userPicPath"
	private String userCreditLevelName;//"userCreditLevelName": "进入职场",
	/**
	 * Text in hours:minutes:seconds form, as in the sample. Adding two of these values requires
	 * splitting them first.
	 */
	private String totalStudyTime;//"totalStudyTime": "00:00:00",
	/**
	 * A numeric value kept as text. Compare it with equals, not ==, because two equal strings can
	 * be different objects.
	 */
	private String userCreditCount;//"userCreditCount": "0",
	private String appName;//"appName": "E播学堂",
	private String shareUrl;//"shareUrl"
	/**
	 * A status code kept as a String, so a check against code 1 must use "1".equals(isauto) rather
	 * than ==.
	 */
	private String isauto;// 1在校  2 过程  3预科
	public String getIsauto() {
		return isauto;
	}
	public void setIsauto(String isauto) {
		this.isauto = isauto;
	}
	public String getMessageCount() {
		return messageCount;
	}
	public void setMessageCount(String messageCount) {
		this.messageCount = messageCount;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPicPath() {
		return userPicPath;
	}
	public void setUserPicPath(String userPicPath) {
		this.userPicPath = userPicPath;
	}
	public String getUserCreditLevelName() {
		return userCreditLevelName;
	}
	public void setUserCreditLevelName(String userCreditLevelName) {
		this.userCreditLevelName = userCreditLevelName;
	}
	public String getTotalStudyTime() {
		return totalStudyTime;
	}
	public void setTotalStudyTime(String totalStudyTime) {
		this.totalStudyTime = totalStudyTime;
	}
	public String getUserCreditCount() {
		return userCreditCount;
	}
	public void setUserCreditCount(String userCreditCount) {
		this.userCreditCount = userCreditCount;
	}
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
	
	
	

}
