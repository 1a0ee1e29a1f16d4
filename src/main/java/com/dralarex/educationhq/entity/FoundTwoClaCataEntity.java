/*
 * Carries only an image URL string, next to the id inherited from BaseEntity.
 */
package com.dralarex.educationhq.entity;

public class FoundTwoClaCataEntity extends BaseEntity {
	private static final long serialVersionUID = -1967824963271728248L;
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
