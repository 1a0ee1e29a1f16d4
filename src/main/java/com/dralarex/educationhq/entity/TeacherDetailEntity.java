/*
 * Holds a teacher record as an untyped map, plus that teacher's courses as a list of maps. Callers
 * read values by key and must cast them; a wrong cast throws ClassCastException, and a missing key
 * returns null.
 */
package com.dralarex.educationhq.entity;

import java.util.List;
import java.util.Map;

public class TeacherDetailEntity extends BaseEntity {
	private static final long  serialVersionUID = 5894148580876320885L;
	/**
	 * Values are plain Objects, so numbers and strings must be checked or cast by whoever reads
	 * them.
	 */
	private Map<String,Object> author;
	private List<Map<String,Object>> authorCourseList;
	public Map<String, Object> getAuthor() {
		return author;
	}
	public void setAuthor(Map<String, Object> author) {
		this.author = author;
	}
	public List<Map<String, Object>> getAuthorCourseList() {
		return authorCourseList;
	}
	public void setAuthorCourseList(List<Map<String, Object>> authorCourseList) {
		this.authorCourseList = authorCourseList;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	


}
