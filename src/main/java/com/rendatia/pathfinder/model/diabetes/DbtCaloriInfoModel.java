/*
 * Plain holder for a total calorie value and per-meal values for breakfast, lunch, dinner and
 * extra, all kept as strings.
 */
package com.rendatia.pathfinder.model.diabetes;

public class DbtCaloriInfoModel {
	
	/**
	 * Each field starts as an empty string, so getters return non-null text unless a setter is
	 * given null.
	 */
	private String totalCalori = "";
	private String breakfast = "";
	private String lunch = "";
	private String dinner = "";
	private String extra = "";
	
	
	public String getBreakfast() {
		return breakfast;
	}
	public String getDinner() {
		return dinner;
	}
	public String getExtra() {
		return extra;
	}
	public String getLunch() {
		return lunch;
	}
	public String getTotalCalori() {
		return totalCalori;
	}
	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}
	public void setDinner(String dinner) {
		this.dinner = dinner;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setLunch(String lunch) {
		this.lunch = lunch;
	}
	public void setTotalCalori(String totalCalori) {
		this.totalCalori = totalCalori;
	}
	
	

}
