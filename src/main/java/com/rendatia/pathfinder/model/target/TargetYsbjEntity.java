/*
 * Plain holder, not mapped by ORMLite, that pairs an int id, an int logo and a title with a list
 * of TargetYsbjSubtitleEntity entries.
 */
package com.rendatia.pathfinder.model.target;

import java.util.ArrayList;

public class TargetYsbjEntity {
	private int id;
	private int logo;
	private String title;
	private ArrayList<TargetYsbjSubtitleEntity> subTitleList;
	public int getId() {
		return id;
	}
	
	public int getLogo() {
		return logo;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes show up in this entity; it is
	 * null until setSubTitleList is called.
	 */
	public ArrayList<TargetYsbjSubtitleEntity> getSubTitleList() {
		return subTitleList;
	}
	public String getTitle() {
		return title;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLogo(int logo) {
		this.logo = logo;
	}
	public void setSubTitleList(ArrayList<TargetYsbjSubtitleEntity> subTitleList) {
		this.subTitleList = subTitleList;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
