/*
 * Carries the data for adding a task record: an id, a reminder id, a user id, a record time, a
 * reminder date and two values. Unlike the two reminder models, every field starts as null, so
 * unset values reach callers as null rather than empty text.
 */
package com.rendatia.pathfinder.model.UserCenter;

/**
 * 封装添加任务数据包
 *
 *
 */

public class userAddModel {
	
	private Integer id;
	
	private String recordTime;
	
	private String reminderDate;
	
	/**
	 * Typed Integer, like the id of UserReminderDetail, while UserReminderListModel stores its ids
	 * as strings.
	 */
	private Integer reminderId;

	private String uid;

	private String value1;

	private String value2;

	public Integer getId() {
		return id;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public String getReminderDate() {
		return reminderDate;
	}

	public Integer getReminderId() {
		return reminderId;
	}

	public String getUid() {
		return uid;
	}

	public String getValue1() {
		return value1;
	}

	public String getValue2() {
		return value2;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setReminderDate(String reminderDate) {
		this.reminderDate = reminderDate;
	}

	public void setReminderId(Integer reminderId) {
		this.reminderId = reminderId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}
}
