/*
 * Holds one serializable item of a time-scale template, reached through the item list of a
 * TimeShaftListChild. Its own string fields start as empty strings rather than null, while the
 * three template lists and the sub-item list stay null until their setters run. The setters store
 * the given list objects directly, so a list obtained from a getter is the same object the item
 * keeps. isFinish is the one method with logic: it turns the text flag into a boolean.
 */
package com.rendatia.pathfinder.model.timescale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimeItemListChild implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The empty-string defaults mean an item built without setters returns "" rather than null
	 * from these getters, though any setter can still store null.
	 */
	private String finish="";
	private String id="";
	private String isMust="";
	private String orderNo="";
	private String relAsk="";
	private String relKnowledge="";
	private String relTemplate="";
	private String templateId="";
	private String decription="";
	private String timeShaftId="";
	private String name="";
	/**
	 * These lists and timeSubItemList have no default, so callers must check for null before
	 * iterating an item that was never filled.
	 */
	private List<ExpertTemplateList> askTemplateList;
	private List<ExpertTemplateList> expertTemplateList;
	private List<ExpertTemplateList> knowledgeTemplateList;
	private ArrayList<TimeSubItemListChild> timeSubItemList;
	
	/**
	 * Plain ints default to 0; nothing in this class computes or checks them against the lists.
	 */
	private int sum; 
	private int currentStep; 
	
	public List<ExpertTemplateList> getAskTemplateList() {
		return askTemplateList;
	}
	public int getCurrentStep() {
		return currentStep;
	}
	public String getDecription() {
		return decription;
	}
	public List<ExpertTemplateList> getExpertTemplateList() {
		return expertTemplateList;
	}
	public String getFinish() {
		return finish;
	}
	public String getId() {
		return id;
	}
	public String getIsMust() {
		return isMust;
	}
	public List<ExpertTemplateList> getKnowledgeTemplateList() {
		return knowledgeTemplateList;
	}
	public String getName() {
		return name;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getRelAsk() {
		return relAsk;
	}
	public String getRelKnowledge() {
		return relKnowledge;
	}
	public String getRelTemplate() {
		return relTemplate;
	}
	public int getSum() {
		return sum;
	}
	public String getTemplateId() {
		return templateId;
	}
	public String getTimeShaftId() {
		return timeShaftId;
	}
	public ArrayList<TimeSubItemListChild> getTimeSubItemList() {
		return timeSubItemList;
	}
	/**
	 * Returns true only when finish is exactly "1". Null, "", "0", "true" or " 1" all give false,
	 * so the boxed Boolean is never null.
	 */
	public Boolean isFinish() {
		if (this.getFinish() == null) {
			return false;
		} else {
			if (("1").equals(this.getFinish())) {
				return true;
			} else {
				return false;
			}
		}
	}
	public void setAskTemplateList(List<ExpertTemplateList> askTemplateList) {
		this.askTemplateList = askTemplateList;
	}
	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}
	public void setDecription(String decription) {
		this.decription = decription;
	}
	public void setExpertTemplateList(List<ExpertTemplateList> expertTemplateList) {
		this.expertTemplateList = expertTemplateList;
	}
	public void setFinish(String finish) {
		this.finish = finish;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsMust(String isMust) {
		this.isMust = isMust;
	}
	public void setKnowledgeTemplateList(List<ExpertTemplateList> knowledgeTemplateList) {
		this.knowledgeTemplateList = knowledgeTemplateList;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setRelAsk(String relAsk) {
		this.relAsk = relAsk;
	}
	public void setRelKnowledge(String relKnowledge) {
		this.relKnowledge = relKnowledge;
	}
	public void setRelTemplate(String relTemplate) {
		this.relTemplate = relTemplate;
	}
	public void setSum(int sum) {
		this.sum = sum;
	}
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
	public void setTimeShaftId(String timeShaftId) {
		this.timeShaftId = timeShaftId;
	}
	public void setTimeSubItemList(ArrayList<TimeSubItemListChild> timeSubItemList) {
		this.timeSubItemList = timeSubItemList;
	}
	
}
