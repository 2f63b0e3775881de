/*
 * Holds one entry of a multi-item calendar payload as plain string fields plus one Boolean. Every
 * string starts as "", so getters return empty text rather than null unless a setter passes null.
 * It overlaps with UserReminderDetail but keeps alarm, finish, id and itemId as strings. It also
 * adds comment, recordTime, selectItem and two value fields.
 */
package com.rendatia.pathfinder.model.UserCenter;

/**
 * 封装多项日历数据包
 *
 *
 */

public class UserReminderListModel {
	private String advice = "";
	
	/**
	 * Text here, while UserReminderDetail holds alarm as a Boolean, so moving a value between the
	 * models needs an explicit conversion, for example "true" to Boolean.TRUE.
	 */
	private String alarm = "";
	
	private String beforeAlarm = "";
	
	private String cycle = "";

	private String comment = "";
	
	private String endDate = "";
	
	/**
	 * finish is text and hasFinish is a separate Boolean. Nothing here keeps them consistent, so
	 * calling the setter of one leaves the other unchanged.
	 */
	private String finish = "";
	
	/**
	 * The only field without a default: it is null until set, and unboxing null into a boolean
	 * throws NullPointerException.
	 */
	private Boolean hasFinish;
	
	/**
	 * Ids are strings here, for example "12" rather than 12, so numeric comparison or sorting
	 * needs parsing first. Note that as strings, "9" sorts after "12".
	 */
	private String id = "";
	
	private String indexName = "";
	
	private String itemId = "";
	
	private String itemName = "";

	private String languageDescription = "";

	private String range = "";

	/**
	 * recordTime, value1 and value2 also appear in userAddModel, where they start as null instead
	 * of "".
	 */
	private String recordTime = "";
	
	private String selectItem = "";
	
	private String startDate = "";
	
	private String step = "";
	
	private String templateType = "";

	private String time = "";

	private String uid = "";

	private String unit = "";
	
	/**
	 * value1 and value2 are independent strings; an empty string is their unset state, distinct
	 * from null.
	 */
	private String value1 = "";

	private String value2 = "";

	public String getAdvice() {
		return advice;
	}

	public String getAlarm() {
		return alarm;
	}

	public String getBeforeAlarm() {
		return beforeAlarm;
	}

	public String getComment() {
		return comment;
	}

	public String getCycle() {
		return cycle;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getFinish() {
		return finish;
	}

	public Boolean getHasFinish() {
		return hasFinish;
	}

	public String getId() {
		return id;
	}

	public String getIndexName() {
		return indexName;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getLanguageDescription() {
		return languageDescription;
	}

	public String getRange() {
		return range;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public String getSelectItem() {
		return selectItem;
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

	public String getValue1() {
		return value1;
	}

	public String getValue2() {
		return value2;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public void setAlarm(String alarm) {
		this.alarm = alarm;
	}

	public void setBeforeAlarm(String beforeAlarm) {
		this.beforeAlarm = beforeAlarm;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}

	public void setHasFinish(Boolean hasFinish) {
		this.hasFinish = hasFinish;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setLanguageDescription(String languageDescription) {
		this.languageDescription = languageDescription;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setSelectItem(String selectItem) {
		this.selectItem = selectItem;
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

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

}
