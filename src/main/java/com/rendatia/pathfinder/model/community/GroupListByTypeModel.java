/*
 * Data holder for one group in a by-type group list: id, name, image path, member count kept as
 * text, and the AmIIn flag kept as a string. The fields are public, so the accessors are optional.
 */
package com.rendatia.pathfinder.model.community;

public class GroupListByTypeModel {

	public Long groupId;

	public String groupName;

	public String imagePath;

	public String userNumber;

	/**
	 * 我是否在该团队中
	 */
	public String AmIIn;

	public String getAmIIn() {
		return AmIIn;
	}

	public Long getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getUserNumber() {
		return userNumber;
	}

	/**
	 * No this. is needed because the parameter amIIn differs from the field AmIIn in case.
	 */
	public void setAmIIn(String amIIn) {
		AmIIn = amIIn;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}

}
