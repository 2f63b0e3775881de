/*
 * Plain holder for a cycle record: an id, a uid, a creation time and last start date kept as
 * strings, and a duration and minimum and maximum cycle as ints.
 */
package com.rendatia.pathfinder.model.target;

public class TargetYuejingEntity {

	private String createTime;
	private int duration;
	private long id;
	/**
	 * Dates stay raw strings, with no parsing or format check here, so whatever format the source
	 * uses passes through unchanged.
	 */
	private String lastStartDate;
	/**
	 * Nothing ties mincycle to maxcycle or bounds either value, so any int, including a negative
	 * one, is accepted.
	 */
	private int maxcycle;
	private int mincycle;
	private String uid;
	public String getCreateTime() {
		return createTime;
	}
	public int getDuration() {
		return duration;
	}
	public long getId() {
		return id;
	}
	public String getLastStartDate() {
		return lastStartDate;
	}
	public int getMaxcycle() {
		return maxcycle;
	}
	public int getMincycle() {
		return mincycle;
	}
	public String getUid() {
		return uid;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setLastStartDate(String lastStartDate) {
		this.lastStartDate = lastStartDate;
	}
	public void setMaxcycle(int maxcycle) {
		this.maxcycle = maxcycle;
	}
	public void setMincycle(int mincycle) {
		this.mincycle = mincycle;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

}
