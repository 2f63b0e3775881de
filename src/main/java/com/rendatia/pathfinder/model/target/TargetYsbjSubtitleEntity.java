/*
 * Plain holder of an int id and two lists, title strings and Boolean hasRule flags. Both lists are
 * stored and returned by reference and stay null until their setters run.
 */
package com.rendatia.pathfinder.model.target;

import java.util.ArrayList;

public class TargetYsbjSubtitleEntity {
	private int id;
	private ArrayList<String> title;
	private ArrayList<Boolean> hasRule;
	
	

	public int getId() {
		return id;
	}

	public ArrayList<Boolean> getHasRule() {
		return hasRule;
	}

	public ArrayList<String> getTitle() {
		return title;
	}

	public void setHasRule(ArrayList<Boolean> hasRule) {
		this.hasRule = hasRule;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(ArrayList<String> title) {
		this.title = title;
	}

	
	
	
	
}
