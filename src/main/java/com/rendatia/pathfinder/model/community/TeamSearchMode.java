/*
 * Data holder for one group search result. Unlike GroupListByTypeModel it keeps userNumber as an
 * Integer and spells the membership flag AmIIN, so the two types do not match field for field.
 */
package com.rendatia.pathfinder.model.community;

public class TeamSearchMode {

	public Long groupId;

	public String groupName;

	public String imagePath;

	public String AmIIN;

	public Integer userNumber;

	public String getAmIIN() {
		return AmIIN;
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

	public Integer getUserNumber() {
		return userNumber;
	}

	/**
	 * Assigns the field without this., since the parameter name differs from AmIIN in case.
	 */
	public void setAmIIN(String amIIN) {
		AmIIN = amIIN;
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

	public void setUserNumber(Integer userNumber) {
		this.userNumber = userNumber;
	}

}
