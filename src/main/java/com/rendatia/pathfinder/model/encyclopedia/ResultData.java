/*
 * Serializable search-result row with a name, id, sort letter and an age flag held as an int.
 */
package com.rendatia.pathfinder.model.encyclopedia;

import java.io.Serializable;

public class ResultData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public String name;
	public String id;
	/**
	 * Defaults to 0, equal to ADULT, so a new instance reports isAdult() true until setChild()
	 * runs.
	 */
	private int age;
	public String sortLetter;
	
	private int ADULT = 0;
	private int CHILD = 1;
	private int ALL = 2;

	public boolean isAdult() {
		return age == ADULT;
	}

	public boolean isChild() {
		return age == CHILD;
	}

	public void setAdult() {
		age = ADULT;
	}

	public void setChild() {
		age = CHILD;
	}
}
