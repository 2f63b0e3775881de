package com.rendatia.pathfinder.model.target;

/**
 * The child's age from childManage/getAgeInfo, split into years, months and days.
 */
public class ChildAgeEntity {
	private int year;
	private int month;
	private int day;

	public int getDay() {
		return day;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}
}
