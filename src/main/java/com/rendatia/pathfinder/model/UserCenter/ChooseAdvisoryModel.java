/*
 * Bundles four String values: an image path, a title, an expert name and a department.
 */
package com.rendatia.pathfinder.model.UserCenter;

public class ChooseAdvisoryModel {
	/**
	 * The fields are public and also have getters and setters, so code may change them either way.
	 * Unlike the other models here, this class is not Serializable.
	 */
	public String imagePath;
	public String title;
	public String expertName;
	public String depart;
	public String getDepart() {
		return depart;
	}
	public String getExpertName() {
		return expertName;
	}
	public String getImagePath() {
		return imagePath;
	}
	public String getTitle() {
		return title;
	}
	public void setDepart(String depart) {
		this.depart = depart;
	}
	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
