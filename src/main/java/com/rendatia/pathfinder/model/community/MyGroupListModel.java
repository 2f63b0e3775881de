/*
 * Data holder for one entry in the user's group list, with group id, name, member count and image
 * path plus two string flags, hasUpgrade and isPass. The fields are public as well as having
 * accessors, so a caller may set them either way, with no checks.
 */
package com.rendatia.pathfinder.model.community;

/**
 * 
 * 我的小组列表
 * 
 * 
 */

public class MyGroupListModel {
	// 团队ID
	public Long groupId;

	// 团队名称
	public String groupName;

	// 团队人数
	public String userNumber;

	// 图片地址
	public String imagePath;

	/**
	 * 是否有新话题
	 */
	public String hasUpgrade;

	public String isPass;

	public Long getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getHasUpgrade() {
		return hasUpgrade;
	}

	public String getImagePath() {
		return imagePath;
	}

	/**
	 * Returns the raw string as set; no parsing to a boolean happens here.
	 */
	public String getIsPass() {
		return isPass;
	}

	public String getUserNumber() {
		return userNumber;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHasUpgrade(String hasUpgrade) {
		this.hasUpgrade = hasUpgrade;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setIsPass(String isPass) {
		this.isPass = isPass;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}

}
