/*
 * Bean with one read-only name that nothing in the class assigns.
 */
package com.rendatia.pathfinder.model.community;

/**
 * 圈子分类
 */
public class GroupTypeModel {

	private String name;

	public String getName() {
		return name;
	}
}
