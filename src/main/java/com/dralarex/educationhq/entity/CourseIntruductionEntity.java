/*
 * Holds one course's details as a flat data object: its catalog placement, credit and pass
 * threshold, its length, three ratings with their vote counts, its click count and per-user state
 * such as the selection count and the collected flag. Each private field is read and written only
 * through its matching getter and setter. No setter checks or derives anything, so whatever a
 * caller stores comes back unchanged. The id accessors override ones declared in BaseEntity, so
 * code holding a BaseEntity reference reads and writes this class's own id field.
 */
package com.dralarex.educationhq.entity;

public class CourseIntruductionEntity extends BaseEntity {
	/**
	 * getSerialversionuid returns this constant. Java serialization also reads a field of exactly
	 * this name when the class is serializable.
	 */
	private static final long serialVersionUID = -8759815624718122436L;
	/**
	 * Each score has its own count field: teachscore with teachscorecount, videoscore with
	 * videoscorecount, teacherscore with teachercorecount. Nothing here recomputes a score from
	 * its count. Because the scores are floats, fractional ratings such as 2.5 are kept as they
	 * are.
	 */
	private float                 teacherscore;//"teacherscore": 2.5,
	private long                  createDate;//"createDate": null,
	private long                  credit;//"credit": 2,
	/**
	 * The numeric catalog key and courseCatalogName are set separately, and changing one does not
	 * update the other.
	 */
	private long                  courseCatalog;//"courseCatalog": 1,
	private long                  cwType;//"cwType": 1,
	private float                 teachscore;//"teachscore": 4,
	private String                code;//"code": "002",
	/**
	 * Stored as a long with no range check, so any value a caller sets is kept.
	 */
	private long                  graduateCondition;//"graduateCondition": 70,
	/**
	 * durationTime and duration hold the same length in two forms; for example 202 seconds is
	 * 3*60+22, shown as "00:03:22". No setter derives one from the other, so callers must set both
	 * to keep them in step.
	 */
	private String                durationTime;//"durationTime": "00:03:22",
	private String                pathImg;//"pathImg": "/201512/u7.png",
	private long                  duration;//"duration": 202,
	private String                courseCatalogName;//"courseCatalogName": "考试会议",
	private long                  teachscorecount;//"teachscorecount": 93,
	private long                  clickNum;//"clickNum": 977,
	private String                authorName;
	/**
	 * Any int is accepted here. A value outside the listed states is stored as given.
	 */
	private int                   studyType;//学期状态 1 可学习 2 可预习  3只能复习
	private int					  videoscorecount;//"videoscorecount": 2,
	private long                  teacherscorecount;//"teacherscorecount": 93
	/**
	 * Kept as an int rather than a boolean, so values other than 0 and 1 pass through unchanged.
	 */
	private int                   userCollection;//是否已收藏 0为否，1为是
	private float                 videoscore;
	private int chooseNum;//已选课程的数量
	/**
	 * An int with no check, so the caller decides which of the listed values to send.
	 */
	private int isPublish;//提交数据时，推荐课程的isPublish值传2，精品课程的值传1
	
	public int getVideoscorecount() {
		return videoscorecount;
	}

	public void setVideoscorecount(int videoscorecount) {
		this.videoscorecount = videoscorecount;
	}

	public int getStudyType() {
		return studyType;
	}

	public void setStudyType(int studyType) {
		this.studyType = studyType;
	}

	public int getUserCollection() {
		return userCollection;
	}

	public void setUserCollection(int userCollection) {
		this.userCollection = userCollection;
	}
	
	
	public int getChooseNum() {
		return chooseNum;
	}

	public void setChooseNum(int chooseNum) {
		this.chooseNum = chooseNum;
	}
	
	/**
	 * Declared after the methods. Field order does not matter here because no field has an
	 * initializer.
	 */
	private String name;//课程名称
	private long id;//"id": "ff808081523b79b701523b8f1c2b0241",//id
	/**
	 * A numeric author key, kept apart from the authorName text; setting one does not change the
	 * other.
	 */
	private long author;//"": 640792425,
	private String pathName;//"pathName": "",//附件名称
	private String description;//"description": "程序员的进阶。",//课程描述
	
	
	/**
	 * Overrides the parent's getter, so a call through a BaseEntity reference returns this class's
	 * id field.
	 */
	@Override
	public long getId() {
		return id;
	}
	@Override
	public void setId(long id) {
		this.id = id;
	}
	public long getAuthor() {
		return author;
	}
	public void setAuthor(long author) {
		this.author = author;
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
	public float getVideoscore() {
		return videoscore;
	}
	public void setVideoscore(float videoscore) {
		this.videoscore = videoscore;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public float getTeacherscore() {
		return teacherscore;
	}
	public void setTeacherscore(float teacherscore) {
		this.teacherscore = teacherscore;
	}
	public long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	public long getCredit() {
		return credit;
	}
	public void setCredit(long credit) {
		this.credit = credit;
	}
	public long getCourseCatalog() {
		return courseCatalog;
	}
	public void setCourseCatalog(long courseCatalog) {
		this.courseCatalog = courseCatalog;
	}
	public long getCwType() {
		return cwType;
	}
	public void setCwType(long cwType) {
		this.cwType = cwType;
	}
	public float getTeachscore() {
		return teachscore;
	}
	public void setTeachscore(float teachscore) {
		this.teachscore = teachscore;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public long getGraduateCondition() {
		return graduateCondition;
	}
	public void setGraduateCondition(long graduateCondition) {
		this.graduateCondition = graduateCondition;
	}
	public String getDurationTime() {
		return durationTime;
	}
	public void setDurationTime(String durationTime) {
		this.durationTime = durationTime;
	}
	public String getPathImg() {
		return pathImg;
	}
	public void setPathImg(String pathImg) {
		this.pathImg = pathImg;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public String getCourseCatalogName() {
		return courseCatalogName;
	}
	public void setCourseCatalogName(String courseCatalogName) {
		this.courseCatalogName = courseCatalogName;
	}
	public long getTeachscorecount() {
		return teachscorecount;
	}
	public void setTeachscorecount(long teachscorecount) {
		this.teachscorecount = teachscorecount;
	}
	public long getClickNum() {
		return clickNum;
	}
	public void setClickNum(long clickNum) {
		this.clickNum = clickNum;
	}
	public String getAuthorName() {
		return authorName;
	}
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
	public long getTeacherscorecount() {
		return teacherscorecount;
	}
	public void setTeacherscorecount(long teacherscorecount) {
		this.teacherscorecount = teacherscorecount;
	}
	public int getIsPublish() {
		return isPublish;
	}
	public void setIsPublish(int isPublish) {
		this.isPublish = isPublish;
	}
	/**
	 * Static, so it can be called without an instance. It always returns the constant above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
