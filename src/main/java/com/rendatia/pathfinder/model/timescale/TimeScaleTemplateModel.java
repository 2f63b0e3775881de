/*
 * Sits at the top of a serializable template tree. The template holds a list of
 * TimeShaftListChild, each of which holds a list of TimeItemListChild, and each of those holds
 * TimeSubItemListChild entries. Every scalar field, including createTime, delFlag and isPublish,
 * is kept as text that starts empty, and nothing here parses or checks it.
 */
package com.rendatia.pathfinder.model.timescale;

import java.io.Serializable;
import java.util.ArrayList;

public class TimeScaleTemplateModel implements Serializable {

	/**
	 * Java serialization compares this value, so changing it makes instances serialized with the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String askQuestion = "";
	private String classification = "";
	private String complication = "";
	private String createTime = "";
	private String createUid = "";
	private String decription = "";
	private String delFlag = "";
	private String id = "";
	private String isPublish = "";
	private String name = "";
	private String syndrome = "";
	private String timeType = "";
	/**
	 * Unlike the string fields, the list starts null and stays null until setTimeShaftList is
	 * called, so consumers walking the tree must guard this level.
	 */
	private ArrayList<TimeShaftListChild> timeShaftList;

	public String getAskQuestion() {
		return askQuestion;
	}

	public String getClassification() {
		return classification;
	}

	public String getComplication() {
		return complication;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreateUid() {
		return createUid;
	}

	public String getDecription() {
		return decription;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public String getId() {
		return id;
	}

	public String getIsPublish() {
		return isPublish;
	}

	public String getName() {
		return name;
	}

	public String getSyndrome() {
		return syndrome;
	}

	public ArrayList<TimeShaftListChild> getTimeShaftList() {
		return timeShaftList;
	}

	public String getTimeType() {
		return timeType;
	}

	public void setAskQuestion(String askQuestion) {
		this.askQuestion = askQuestion;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public void setComplication(String complication) {
		this.complication = complication;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreateUid(String createUid) {
		this.createUid = createUid;
	}

	public void setDecription(String decription) {
		this.decription = decription;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsPublish(String isPublish) {
		this.isPublish = isPublish;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSyndrome(String syndrome) {
		this.syndrome = syndrome;
	}

	/**
	 * Keeps the caller's list object as is, so later changes to that list show through
	 * getTimeShaftList.
	 */
	public void setTimeShaftList(ArrayList<TimeShaftListChild> timeShaftList) {
		this.timeShaftList = timeShaftList;
	}

	public void setTimeType(String timeType) {
		this.timeType = timeType;
	}

}
