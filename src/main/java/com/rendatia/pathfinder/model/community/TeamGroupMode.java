/*
 * Plain bean holding a single tag name string, with a getter and a setter.
 */
package com.rendatia.pathfinder.model.community;

/**
 * 圈子标签
 */
public class TeamGroupMode {

	private String tagName;

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
