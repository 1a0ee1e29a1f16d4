/*
 * An entry holding a name, an authorName and an image path beside the inherited long id; its
 * getters and setters apply no validation.
 */
package com.dralarex.educationhq.entity;

public class FoundTopEntity extends BaseEntity {
	private static final long serialVersionUID = -805347253131372889L;
	private String name;
	private String authorName;
	private String pathImg;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getPathImg() {
		return pathImg;
	}

	public void setPathImg(String pathImg) {
		this.pathImg = pathImg;
	}
}
