/*
 * Describes one training program from the user's side: audit state, optional and required course
 * totals, head count, start and end dates, name and logo path. It also holds the user's credit, a
 * completion flag, whether the program has started, and two day counts. It does not extend
 * BaseEntity. All fields are private with direct getters and setters, and nothing is computed from
 * other fields.
 */
package com.dralarex.educationhq.entity;

public class MyPeiXunEntity {
	/**
	 * An int with no check, so any value a caller sets is kept.
	 */
	private int audited;//"audited": 1,
	/**
	 * The getter and setter keep the underscore (getOptionalCourse_total), so the bean property
	 * name matches the field name.
	 */
	private int optionalCourse_total;//"optionalCourse_total": 0,
	private int requiredCourse_total;//"requiredCourse_total": 0,
	private int peopleNum;//"peopleNum": 0,
	/**
	 * A primitive long cannot hold null, so an end date that was never set reads as 0.
	 */
	private long endDate;//"endDate": null,
	private String name;//"name": "微信营销") ,
	private long id;//"id": "ff808081523baf9201523baf941100f2"
	/**
	 * Kept as an int, with no check on which values are allowed.
	 */
	private int isGuradue;//"isGuradue": false,
	private int userCredit;//"userCredit": 3000,
	private String logoPath;//"logoPath": "/201512/f1448417283375f11448417283375.png"
	/**
	 * Like endDate, a primitive long that reads 0 when unset.
	 */
	private long startDate;
	/**
	 * Set directly by callers. Nothing here derives it from startDate or endDate.
	 */
	private int frontremaindays;//距离截止报名剩余多少天
	
	
	/**
	 * A String rather than a boolean, so tests must use equals on the exact text a caller stored.
	 */
	private String onStarted;//"是否已经开始"
	/**
	 * Independent of frontremaindays. Both are plain ints with no link to the date fields.
	 */
	private int remainedDays;//学期剩余天数
	
	public int getRemainedDays() {
		return remainedDays;
	}

	public void setRemainedDays(int remainedDays) {
		this.remainedDays = remainedDays;
	}

	public String getOnStarted() {
		return onStarted;
	}

	public void setOnStarted(String onStarted) {
		this.onStarted = onStarted;
	}

	public int getAudited() {
		return audited;
	}

	public void setAudited(int audited) {
		this.audited = audited;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getIsGuradue() {
		return isGuradue;
	}

	public void setIsGuradue(int isGuradue) {
		this.isGuradue = isGuradue;
	}

	public int getUserCredit() {
		return userCredit;
	}

	public void setUserCredit(int userCredit) {
		this.userCredit = userCredit;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public int getOptionalCourse_total() {
		return optionalCourse_total;
	}

	public void setOptionalCourse_total(int optionalCourse_total) {
		this.optionalCourse_total = optionalCourse_total;
	}

	public int getRequiredCourse_total() {
		return requiredCourse_total;
	}

	public void setRequiredCourse_total(int requiredCourse_total) {
		this.requiredCourse_total = requiredCourse_total;
	}

	public int getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(int peopleNum) {
		this.peopleNum = peopleNum;
	}

	public int getFrontremaindays() {
		return frontremaindays;
	}

	public void setFrontremaindays(int frontremaindays) {
		this.frontremaindays = frontremaindays;
	}
	
	
}
