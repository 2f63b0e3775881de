/*
 * Plain bean for one doctor's appointment listing: where they sit (building, floor, department),
 * who they are (name, title, photo path, introduction) and their schedule, held both as scheduling
 * and as schedulingString. It has no persistence annotations and no validation, so every setter
 * accepts null or any text as given.
 */
package com.rendatia.pathfinder.model.appointment;

public class Expert {

	/**
	 * 楼号
	 */
	private String building;
	/**
	 * * 科室
	 */
	private String department;
	/**
	 * * 楼层
	 */
	private String floor;
	/**
	 * 姓名
	 */
	private String fullname;
	/**
	 * 头像
	 */
	private String imgPath;
	/**
	 * 简历
	 */
	private String introduction;
	/**
	 * 看诊安排
	 */
	private String scheduling;
	
	/**
	 * 看诊安排字符串
	 */
	private String schedulingString;
	/**
	 * 职称
	 */
	private String title;
	
	public String getBuilding() {
		return building;
	}

	public String getDepartment() {
		return department;
	}

	public String getFloor() {
		return floor;
	}
	public String getFullname() {
		return fullname;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getScheduling() {
		return scheduling;
	}

	/**
	 * Returned as stored; nothing here derives it from scheduling, so callers that read both
	 * fields must set both.
	 */
	public String getSchedulingString() {
		return schedulingString;
	}
	public String getTitle() {
		return title;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setScheduling(String scheduling) {
		this.scheduling = scheduling;
	}

	public void setSchedulingString(String schedulingString) {
		this.schedulingString = schedulingString;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
