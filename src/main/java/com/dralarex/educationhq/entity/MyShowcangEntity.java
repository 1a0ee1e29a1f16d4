/*
 * Holds one collected course: its course key, name, catalog name, duration text, author name,
 * image path, courseware type label and a boolean check flag. Here the type is a String label,
 * while CourseIntruductionEntity uses a numeric type. All fields are set independently through
 * plain accessors.
 */
package com.dralarex.educationhq.entity;

public class MyShowcangEntity {
    /**
     * A numeric course key, separate from the string id below. The two are never cross-checked.
     */
    private long courseId;//"courseId": "8",
    private String courseName;//"courseName": "开发技巧",
    private String id;//"id": "ff80808151e48b250151e48dddea006e",
    private String coursecatalogname;//"coursecatalogname": "sasd",
    private String durationTime;//"durationTime": "00:00:00",
    private String author;//"author"
    private String pathImg;//"pathImg": "/201512/e1452320879771.jpg",
    /**
     * Text such as "现场直播" rather than a number, so it is compared by string value.
     */
    private String cwType;//"cwType": "现场直播"
    /**
     * A primitive boolean, false until set. Because its getter is named isIsoncheck, bean tools
     * derive the property name isoncheck.
     */
    private boolean isoncheck;//"isoncheck":true
	public boolean isIsoncheck() {
		return isoncheck;
	}
	public void setIsoncheck(boolean isoncheck) {
		this.isoncheck = isoncheck;
	}
	public long getCourseId() {
		return courseId;
	}
	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCoursecatalogname() {
		return coursecatalogname;
	}
	public void setCoursecatalogname(String coursecatalogname) {
		this.coursecatalogname = coursecatalogname;
	}
	public String getDurationTime() {
		return durationTime;
	}
	public void setDurationTime(String durationTime) {
		this.durationTime = durationTime;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getPathImg() {
		return pathImg;
	}
	public void setPathImg(String pathImg) {
		this.pathImg = pathImg;
	}
	public String getCwType() {
		return cwType;
	}
	public void setCwType(String cwType) {
		this.cwType = cwType;
	}
    
    	
}
