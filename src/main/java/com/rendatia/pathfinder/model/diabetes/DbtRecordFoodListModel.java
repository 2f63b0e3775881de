/*
 * Serializable holder for one food entry: an Integer id, name, type, protein, CHO, calorie and fat
 * values, and a boolean status flag.
 */
package com.rendatia.pathfinder.model.diabetes;

import java.io.Serializable;

public class DbtRecordFoodListModel implements Serializable{
	/**
	 * Fixed stream id, so serialized entries stay readable across compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private Integer id;
	/**
	 * name and type start as empty strings, while the numeric fields stay null until set.
	 */
	private String name = "";
	private Double protein;
	private Double CHO;
	private Double calori;
	private Double fat;
	private String type = "";
	/**
	 * Primitive boolean, so it defaults to false and uses the isStatus getter form rather than
	 * getStatus.
	 */
	private boolean status;

	public Double getCHO() {
		return CHO;
	}

	public Double getCalori() {
		return calori;
	}

	public Double getFat() {
		return fat;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Double getProtein() {
		return protein;
	}

	public String getType() {
		return type;
	}

	public boolean isStatus() {
		return status;
	}

	public void setCHO(Double cHO) {
		CHO = cHO;
	}

	public void setCalori(Double calori) {
		this.calori = calori;
	}

	public void setFat(Double fat) {
		this.fat = fat;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProtein(Double protein) {
		this.protein = protein;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

}
