package com.rendatia.pathfinder.model.diabetes;

import java.io.Serializable;

/**
 * One medicine reminder from diabetes/getMedicineReminderList. time is "HH:mm"; cycle holds the
 * comma-separated weekday indexes 0-6 (Monday to Sunday).
 */
public class TargetDMMedicineRemindEntry implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long id;
	private String time = "";
	private String memo = "";
	private String cycle = "";

	public String getCycle() {
		return cycle;
	}

	public Long getId() {
		return id;
	}

	public String getMemo() {
		return memo;
	}

	public String getTime() {
		return time;
	}
}
