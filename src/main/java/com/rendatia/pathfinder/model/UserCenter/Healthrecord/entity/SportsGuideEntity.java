/*
 * ORMLite entity for sports guidance in table bh_healthrecord_sports_guide_info, holding an expert
 * guide text, a calories value and a total calories value, with no field marked as primary key.
 */
package com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bh_healthrecord_sports_guide_info")
public class SportsGuideEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "expertGuide", useGetSet = true)
	private String expertGuide;
	
	/**
	 * A primitive float, so a new instance holds 0.0 rather than null, and a stored zero cannot be
	 * told apart from a value that was never set.
	 */
	@DatabaseField(columnName = "calories", useGetSet = true)
	private float calories;
	
	@DatabaseField(columnName = "totalCalories", useGetSet = true)
	private float totalCalories;
	
	public float getCalories() {
		return calories;
	}
	
	public void setCalories(float calories) {
		this.calories = calories;
	}
	
	public String getExpertGuide() {
		return expertGuide;
	}
	
	public void setExpertGuide(String expertGuide) {
		this.expertGuide = expertGuide;
	}
	
	public float getTotalCalories() {
		return totalCalories;
	}
	
	public void setTotalCalories(float totalCalories) {
		this.totalCalories = totalCalories;
	}
}
