/*
 * Plain holder for seven string values, one per slot in the day: before and after breakfast, lunch
 * and dinner, and before sleep. All fields start null. They are only read and written through the
 * matching getter and setter pairs, with no checks or conversion.
 */
package com.rendatia.pathfinder.model.diabetes;

public class DbtRLSuggestEntry {
	private String afterBreakfast;
	private String afterDinner;
	private String afterLunch;
	private String beforeBreakfast;
	private String beforeDinner;
	private String beforeLunch;
	/**
	 * The one slot with no after counterpart. Like the rest, it is null until setBeforeSleep is
	 * called.
	 */
	private String beforeSleep;

	public String getAfterBreakfast() {
		return afterBreakfast;
	}

	public String getAfterDinner() {
		return afterDinner;
	}

	public String getAfterLunch() {
		return afterLunch;
	}

	public String getBeforeBreakfast() {
		return beforeBreakfast;
	}

	public String getBeforeDinner() {
		return beforeDinner;
	}

	public String getBeforeLunch() {
		return beforeLunch;
	}

	public String getBeforeSleep() {
		return beforeSleep;
	}

	public void setAfterBreakfast(String afterBreakfast) {
		this.afterBreakfast = afterBreakfast;
	}

	public void setAfterDinner(String afterDinner) {
		this.afterDinner = afterDinner;
	}

	public void setAfterLunch(String afterLunch) {
		this.afterLunch = afterLunch;
	}

	public void setBeforeBreakfast(String beforeBreakfast) {
		this.beforeBreakfast = beforeBreakfast;
	}

	public void setBeforeDinner(String beforeDinner) {
		this.beforeDinner = beforeDinner;
	}

	public void setBeforeLunch(String beforeLunch) {
		this.beforeLunch = beforeLunch;
	}

	public void setBeforeSleep(String beforeSleep) {
		this.beforeSleep = beforeSleep;
	}

}
