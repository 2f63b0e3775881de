/*
 * Serializable bean describing one questionnaire question: its name, type, description, display
 * order and factor ids, plus its Answer options in answerList. Answer carries the same templateId
 * field, which links an option to its questionnaire.
 */
package com.rendatia.pathfinder.model.UserCenter;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String type;
	private String description;
	/**
	 * The setter stores the caller's list itself, not a copy, and the getter hands that same list
	 * back, so edits through either reference change this question. It is null until set.
	 */
	private List<Answer> answerList;
	private Integer showOrder;
	private String cureProgram;// 是(Y)否(N)改变治疗方案
	private String factorIds;
	private Integer templateId;// 问卷ID
	
	public List<Answer> getAnswerList() {
		return answerList;
	}
	public String getCureProgram() {
		return cureProgram;
	}
	public String getDescription() {
		return description;
	}
	public String getFactorIds() {
		return factorIds;
	}
	public String getName() {
		return name;
	}
	public Integer getShowOrder() {
		return showOrder;
	}
	public Integer getTemplateId() {
		return templateId;
	}
	public String getType() {
		return type;
	}
	public void setAnswerList(List<Answer> answerList) {
		this.answerList = answerList;
	}
	public void setCureProgram(String cureProgram) {
		this.cureProgram = cureProgram;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFactorIds(String factorIds) {
		this.factorIds = factorIds;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setShowOrder(Integer showOrder) {
		this.showOrder = showOrder;
	}
	public void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}
	public void setType(String type) {
		this.type = type;
	}
		
}
