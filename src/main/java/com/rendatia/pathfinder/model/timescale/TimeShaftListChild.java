/*
 * Holds one serializable time segment of a template, with its own list of TimeItemListChild
 * entries. Amounts and their units are stored as separate strings, and nothing here parses or
 * converts them. All string fields start empty, and the item list starts null until it is set.
 */
package com.rendatia.pathfinder.model.timescale;

import java.io.Serializable;
import java.util.ArrayList;

public class TimeShaftListChild implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id = "";
	/**
	 * start, interval, times and warnTime are free text; any numeric use requires parsing by the
	 * caller, which must handle the empty default.
	 */
	private String start = "";
	private String interval = "";
	private String templateId = "";
	private String decription = "";
	private String now = "";
	private String timeName = "";
	private String times = "";
	/**
	 * Each amount string is paired with its own unit string, and this class does not check that
	 * the two are set together.
	 */
	private String timesUnit = "";
	private String unit = "";
	private String warnTime = "";
	private String warnTimeUnit = "";
	/**
	 * Null until setTimeItemList runs, unlike the string fields, which default to "".
	 */
	private ArrayList<TimeItemListChild> timeItemList;

	public String getDecription() {
		return decription;
	}

	public String getId() {
		return id;
	}

	public String getInterval() {
		return interval;
	}

	public String getNow() {
		return now;
	}

	public String getStart() {
		return start;
	}

	public String getTemplateId() {
		return templateId;
	}

	public ArrayList<TimeItemListChild> getTimeItemList() {
		return timeItemList;
	}

	public String getTimeName() {
		return timeName;
	}

	public String getTimes() {
		return times;
	}

	public String getTimesUnit() {
		return timesUnit;
	}

	public String getUnit() {
		return unit;
	}

	public String getWarnTime() {
		return warnTime;
	}

	public String getWarnTimeUnit() {
		return warnTimeUnit;
	}

	public void setDecription(String decription) {
		this.decription = decription;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public void setNow(String now) {
		this.now = now;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	/**
	 * Stores the caller's list directly, so items added to it afterwards appear in this segment.
	 */
	public void setTimeItemList(ArrayList<TimeItemListChild> timeItemList) {
		this.timeItemList = timeItemList;
	}

	public void setTimeName(String timeName) {
		this.timeName = timeName;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setTimesUnit(String timesUnit) {
		this.timesUnit = timesUnit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setWarnTime(String warnTime) {
		this.warnTime = warnTime;
	}

	public void setWarnTimeUnit(String warnTimeUnit) {
		this.warnTimeUnit = warnTimeUnit;
	}

}
