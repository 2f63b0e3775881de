/*
 * Plain holder for one diet detail record: creation time, uid and type as strings, plus CHO,
 * calorie, fat, protein and id as Double values.
 */
package com.rendatia.pathfinder.model.diabetes;

public class DbtDiabetesDietDetailModel {
	
	/**
	 * String fields start empty, while the Double fields, id included, stay null until set.
	 * Unboxing an unset one throws a NullPointerException.
	 */
	private String createTime="";
	private String uid="";
	private String type="";
	private Double CHO;
	private Double calori;
	private Double fat;
	private Double id;
	private Double protein;
	public Double getCHO() {
		return CHO;
	}
	public Double getCalori() {
		return calori;
	}
	public String getCreateTime() {
		return createTime;
	}
	public Double getFat() {
		return fat;
	}
	public Double getId() {
		return id;
	}
	public Double getProtein() {
		return protein;
	}
	public String getType() {
		return type;
	}
	public String getUid() {
		return uid;
	}
	/**
	 * The parameter cHO differs in case from the field, so the bare assignment reaches the field
	 * without this.
	 */
	public void setCHO(Double cHO) {
		CHO = cHO;
	}
	public void setCalori(Double calori) {
		this.calori = calori;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setFat(Double fat) {
		this.fat = fat;
	}
	public void setId(Double id) {
		this.id = id;
	}
	public void setProtein(Double protein) {
		this.protein = protein;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

}
