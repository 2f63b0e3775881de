/*
 * Plain holder of a title and an ArrayList of SubTypeList children, stored and returned by
 * reference without copying.
 */
package com.rendatia.pathfinder.model.target;

import java.util.ArrayList;

public class targetPagerJqzsEntity {
	private ArrayList<SubTypeList> childList;
	private String title;

	public ArrayList<SubTypeList> getChildList() {
		return childList;
	}

	public String getTitle() {
		return title;
	}

	public void setChildList(ArrayList<SubTypeList> childList) {
		this.childList = childList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
