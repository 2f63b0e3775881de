/*
 * Holds the data of a single reminder task as plain fields with getters and setters. Most strings
 * start as "", so they read as empty rather than null until a setter stores null. The exceptions
 * are step, beforeAlarm, the two Boolean flags and both numeric ids, which start as null.
 */
package com.rendatia.pathfinder.model.UserCenter;

/**
 * 封装返回单个任务数据包
 *
 *
 */

public class UserReminderDetail {
	
	private String advice = "";
	
	private String cycle = "";
	
	/**
	 * Boxed Boolean: it is null until set, and unboxing null into a boolean, for example in an if,
	 * throws NullPointerException. alarm has the same risk.
	 */
	private Boolean finish;
	
	/**
	 * This id is an Integer while itemId is a Long. UserReminderListModel keeps both as strings,
	 * so copying between the two models needs parsing or formatting.
	 */
	private Integer id;
	
	/**
	 * Start and end dates are strings with "" as the empty value; no format, and no order between
	 * them, is checked.
	 */
	private String endDate = "";
	
	private String indexName = "";
	
	private Long itemId;
	
	private String itemName = "";
	
	private String languageDescription = "";
	
	private String range = "";
	
	private String startDate = "";
	
	/**
	 * Unlike the neighbouring strings, step has no default and stays null until set.
	 */
	private String step;
	
	private String templateType = "";
	
	private String time = "";
	
	private String uid = "";
		
	/**
	 * Null by default here, while UserReminderListModel initialises its beforeAlarm to "".
	 */
	private String beforeAlarm;
	
	private Boolean alarm;
	
	/**
	 * Both limit fields are text defaulting to "", so any count they hold is neither parsed nor
	 * validated in this class.
	 */
	private String limitTimes = "";
	
	private String limitTimesUnit = "";
	
	private String unit = "";// 单位

	public String getAdvice() {
		return advice;
	}

	public Boolean getAlarm() {
		return alarm;
	}

	public String getBeforeAlarm() {
		return beforeAlarm;
	}

	public String getCycle() {
		return cycle;
	}

	public String getEndDate() {
		return endDate;
	}

	public Boolean getFinish() {
		return finish;
	}

	public Integer getId() {
		return id;
	}

	public String getIndexName() {
		return indexName;
	}

	public Long getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getLanguageDescription() {
		return languageDescription;
	}

	public String getLimitTimes() {
		return limitTimes;
	}

	public String getLimitTimesUnit() {
		return limitTimesUnit;
	}

	public String getRange() {
		return range;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStep() {
		return step;
	}

	public String getTemplateType() {
		return templateType;
	}

	public String getTime() {
		return time;
	}

	public String getUid() {
		return uid;
	}

	public String getUnit() {
		return unit;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public void setAlarm(Boolean alarm) {
		this.alarm = alarm;
	}

	public void setBeforeAlarm(String beforeAlarm) {
		this.beforeAlarm = beforeAlarm;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setFinish(Boolean finish) {
		this.finish = finish;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setLanguageDescription(String languageDescription) {
		this.languageDescription = languageDescription;
	}

	public void setLimitTimes(String limitTimes) {
		this.limitTimes = limitTimes;
	}

	public void setLimitTimesUnit(String limitTimesUnit) {
		this.limitTimesUnit = limitTimesUnit;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
	
}
