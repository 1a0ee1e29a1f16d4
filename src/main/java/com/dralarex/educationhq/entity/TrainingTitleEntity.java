/*
 * Gathers summary figures for one grade's title view: app name, share URL, grade name, progress,
 * credit and myXueshi totals, two day and notice counts, and a logo path. Each value is stored and
 * returned unchanged.
 */
package com.dralarex.educationhq.entity;

public class TrainingTitleEntity extends BaseEntity {
	private String appName, shareUrl, gradeName;
	/**
	 * userPercent, myCredit and myXueshi are Strings, so they keep whatever formatting the sender
	 * supplied and need parsing before any arithmetic.
	 */
	private String userPercent;// "用户学习状态";
	private String myCredit;// "我的总学分";新的总学分
	private String myXueshi;// "我的学时";
	/**
	 * These two counts are ints defaulting to 0, so an entity never filled in shows zero days and
	 * no unread notices rather than an absent value.
	 */
	private int graduateDays;// "距结业考试时间（天）";
	private int unReadGradeNotice;// "未读班级公告数量";
	
	private String logoPath;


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

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getUserPercent() {
		return userPercent;
	}

	public void setUserPercent(String userPercent) {
		this.userPercent = userPercent;
	}

	public String getMyCredit() {
		return myCredit;
	}

	public void setMyCredit(String myCredit) {
		this.myCredit = myCredit;
	}

	public String getMyXueshi() {
		return myXueshi;
	}

	public void setMyXueshi(String myXueshi) {
		this.myXueshi = myXueshi;
	}

	public int getGraduateDays() {
		return graduateDays;
	}

	public void setGraduateDays(int graduateDays) {
		this.graduateDays = graduateDays;
	}

	public int getUnReadGradeNotice() {
		return unReadGradeNotice;
	}

	public void setUnReadGradeNotice(int unReadGradeNotice) {
		this.unReadGradeNotice = unReadGradeNotice;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}
	
	

}
