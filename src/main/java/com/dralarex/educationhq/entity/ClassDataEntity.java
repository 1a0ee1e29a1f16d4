/*
 * Holds class data: a name, a logo path, start and end times as longs, target and
 * training-requirement text, an isEvaluated value and a user count, plus the inherited id. Numeric
 * fields read 0 and strings read null when unset.
 */
package com.dralarex.educationhq.entity;

public class ClassDataEntity extends BaseEntity {
	private static final long serialVersionUID = -4879380510925092499L;
	private String name;
	private String logoPath;
	private long startDate;
	private long endDate;
	private String target;
	private String trainingRequired;
	/**
	 * Kept as a String, not a boolean, so any test of it has to compare text values.
	 */
	private String isEvaluated;
	/**
	 * An int that reads 0 when the value is absent; it cannot hold counts beyond the int range.
	 */
	private int userNum;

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

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getTrainingRequired() {
		return trainingRequired;
	}

	public void setTrainingRequired(String trainingRequired) {
		this.trainingRequired = trainingRequired;
	}

	public String getIsEvaluated() {
		return isEvaluated;
	}

	public void setIsEvaluated(String isEvaluated) {
		this.isEvaluated = isEvaluated;
	}

	public int getUserNum() {
		return userNum;
	}

	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}
}
