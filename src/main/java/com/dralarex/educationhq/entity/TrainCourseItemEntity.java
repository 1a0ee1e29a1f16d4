/*
 * Mutable data holder for one training course entry: a name, a logo path, a people count, two
 * totals, and a start and end date kept as long values. Each field sits behind a plain
 * getter/setter pair on top of BaseEntity. Setters store values as given with no checks, so an end
 * date before the start date or a negative count passes through unchanged.
 */
package com.dralarex.educationhq.entity;

public class TrainCourseItemEntity extends BaseEntity {
	private static final long serialVersionUID = 2142731590666661178L;
	private String name;
	private String logoPath;
	private int peopleNum;
	private int optionalCourse_total;
	private int requiredPeriod_total;
	private long startDate;
	private long endDate;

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

	public int getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(int peopleNum) {
		this.peopleNum = peopleNum;
	}

	public int getOptionalCourse_total() {
		return optionalCourse_total;
	}

	public void setOptionalCourse_total(int optionalCourse_total) {
		this.optionalCourse_total = optionalCourse_total;
	}

	public int getRequiredPeriod_total() {
		return requiredPeriod_total;
	}

	public void setRequiredPeriod_total(int requiredPeriod_total) {
		this.requiredPeriod_total = requiredPeriod_total;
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
}
