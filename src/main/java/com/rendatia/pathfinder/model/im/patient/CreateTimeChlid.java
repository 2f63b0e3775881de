/*
 * Carries a date-time split into separate string parts, each starting as an empty string. It is
 * Serializable so that the serializable models holding it can be serialized along with it.
 */
package com.rendatia.pathfinder.model.im.patient;

import java.io.Serializable;

public class CreateTimeChlid implements Serializable {
	/**
	 * Fixed value, so serialized data stays readable while the field set does not change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every part defaults to "", so a getter returns an empty string rather than null until its
	 * setter runs. A setter given null stores null.
	 */
	private String date = "";
	private String day = "";
	private String hours = "";
	private String minutes = "";
	private String month = "";
	private String nanos = "";
	private String seconds = "";
	private String time = "";
	private String timezoneOffset = "";
	private String year = "";

	public String getDate() {
		return date;
	}

	public String getDay() {
		return day;
	}

	public String getHours() {
		return hours;
	}

	public String getMinutes() {
		return minutes;
	}

	public String getMonth() {
		return month;
	}

	public String getNanos() {
		return nanos;
	}

	public String getSeconds() {
		return seconds;
	}

	public String getTime() {
		return time;
	}

	public String getTimezoneOffset() {
		return timezoneOffset;
	}

	public String getYear() {
		return year;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public void setMinutes(String minutes) {
		this.minutes = minutes;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setNanos(String nanos) {
		this.nanos = nanos;
	}

	public void setSeconds(String seconds) {
		this.seconds = seconds;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTimezoneOffset(String timezoneOffset) {
		this.timezoneOffset = timezoneOffset;
	}

	public void setYear(String year) {
		this.year = year;
	}

}
