/*
 * Plain holder of a title and an array of item strings, with the array kept and returned by
 * reference.
 */
package com.rendatia.pathfinder.model.target;

public class TimerShaftEntity {

	private String[] item;
	private String title;

	public String[] getItem() {
		return item;
	}

	public String getTitle() {
		return title;
	}

	public void setItem(String[] item) {
		this.item = item;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
