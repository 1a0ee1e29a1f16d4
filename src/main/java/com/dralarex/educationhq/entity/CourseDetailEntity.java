/*
 * BaseEntity subclass carrying one course's detail fields. It holds counts, type and credit
 * numbers, creation and duration values, and text fields such as name, code, description and image
 * path. It also holds author and catalog references, each with a matching display name. Every
 * member is a plain field with a getter and setter, plus a static accessor for the serialization
 * id.
 */
package com.dralarex.educationhq.entity;

public class CourseDetailEntity extends BaseEntity {

	private static final long serialVersionUID = -1502683073808225785L;
	/**
	 * Text form of the length, kept beside the numeric duration field below; nothing here keeps
	 * the two in sync.
	 */
	private String durationTime;
	private int userCollection;
	private int totleEvalCount;
	private int chooseNum;
	private int cwType;
	private int clickNum;
	/**
	 * Stored as a float, so fractional credit values are kept.
	 */
	private float credit_s;
	/**
	 * Numeric author reference; the readable name is held separately in authorName.
	 */
	private int author;
	private long createDate;
	private long duration;
	private String description;
	private String name;
	private String code;
	private String pathImg;
	private String pathName;
	private String authorName;
	private String courseCatalogName;
	/**
	 * Numeric catalog reference paired with courseCatalogName; the two are set independently.
	 */
	private long courseCatalog;
	
	
	
	public String getDurationTime() {
		return durationTime;
	}
	public void setDurationTime(String durationTime) {
		this.durationTime = durationTime;
	}
	public int getUserCollection() {
		return userCollection;
	}
	public void setUserCollection(int userCollection) {
		this.userCollection = userCollection;
	}
	public int getTotleEvalCount() {
		return totleEvalCount;
	}
	public void setTotleEvalCount(int totleEvalCount) {
		this.totleEvalCount = totleEvalCount;
	}
	public int getChooseNum() {
		return chooseNum;
	}
	public void setChooseNum(int chooseNum) {
		this.chooseNum = chooseNum;
	}
	public int getCwType() {
		return cwType;
	}
	public void setCwType(int cwType) {
		this.cwType = cwType;
	}
	public int getClickNum() {
		return clickNum;
	}
	public void setClickNum(int clickNum) {
		this.clickNum = clickNum;
	}
	public long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	public float getCredit_s() {
		return credit_s;
	}
	public void setCredit_s(float credit_s) {
		this.credit_s = credit_s;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public String getPathName() {
		return pathName;
	}
	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getPathImg() {
		return pathImg;
	}
	public void setPathImg(String pathImg) {
		this.pathImg = pathImg;
	}
	
	public String getCourseCatalogName() {
		return courseCatalogName;
	}
	public void setCourseCatalogName(String courseCatalogName) {
		this.courseCatalogName = courseCatalogName;
	}
	public String getAuthorName() {
		return authorName;
	}
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
	
	/**
	 * Static, so it returns the constant without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public long getCourseCatalog() {
		return courseCatalog;
	}
	public void setCourseCatalog(long courseCatalog) {
		this.courseCatalog = courseCatalog;
	}
	public int getAuthor() {
		return author;
	}
	public void setAuthor(int author) {
		this.author = author;
	}
	
	
}
