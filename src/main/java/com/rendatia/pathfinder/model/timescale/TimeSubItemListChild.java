package com.rendatia.pathfinder.model.timescale;

import java.io.Serializable;

/**
 * Sub-item of a time item: a name and an HTML description shown by the content screen.
 */
public class TimeSubItemListChild implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name = "";
	private String decription = "";

	public String getDecription() {
		return decription;
	}

	public String getName() {
		return name;
	}

	public void setDecription(String decription) {
		this.decription = decription;
	}

	public void setName(String name) {
		this.name = name;
	}

}
