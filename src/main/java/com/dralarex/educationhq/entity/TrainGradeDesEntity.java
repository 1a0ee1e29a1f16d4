/*
 * Holds the descriptive data for one grade as independent fields: target and requirement text,
 * name, logo, joined count, start state and message, day count, share details, audit value, a
 * tsList of strings and a tuwenUrl. No accessor reads or changes any other field, so each value
 * stays exactly as its last setter left it.
 */
package com.dralarex.educationhq.entity;

import java.util.List;

public class TrainGradeDesEntity extends BaseEntity {

	private static final long serialVersionUID = -2235970621234589533L;

	private String target; // target ： 培训目标
	private String trainRequired; // trainRequired： 培训要求
	private String gradeName;

	/**
	 * joined is kept as a String rather than a number, so any arithmetic on it needs parsing by
	 * the caller first.
	 */
	private String joined, description, gradeLogo; // joined 学习人数

	/**
	 * msg and isStarted match the same-named String fields in TrainGradeApplyResEntity, where
	 * isStarted is likewise not a boolean.
	 */
	private String msg, isStarted;
	private int days;
	private String appName, shareUrl; // 分享apk下载地址，分享人
	private int audited; // 是否需要审核
	/**
	 * The list passed to setTsList is stored by reference, and getTsList returns that same
	 * instance, so edits by either side are shared.
	 */
	private List<String> tsList;
	private String tuwenUrl; // 图文介绍

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getTrainRequired() {
		return trainRequired;
	}

	public void setTrainRequired(String trainRequired) {
		this.trainRequired = trainRequired;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getJoined() {
		return joined;
	}

	public void setJoined(String joined) {
		this.joined = joined;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGradeLogo() {
		return gradeLogo;
	}

	public void setGradeLogo(String gradeLogo) {
		this.gradeLogo = gradeLogo;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getIsStarted() {
		return isStarted;
	}

	public void setIsStarted(String isStarted) {
		this.isStarted = isStarted;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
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

	public int getAudited() {
		return audited;
	}

	public void setAudited(int audited) {
		this.audited = audited;
	}

	public List<String> getTsList() {
		return tsList;
	}

	public void setTsList(List<String> tsList) {
		this.tsList = tsList;
	}

	public String getTuwenUrl() {
		return tuwenUrl;
	}

	public void setTuwenUrl(String tuwenUrl) {
		this.tuwenUrl = tuwenUrl;
	}

}
