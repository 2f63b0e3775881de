/*
 * Serializable question record used by the questionnaire screen. no is matched against answers'
 * next-question numbers, questionId selects the answer group, classNo is copied onto chosen
 * answers, and questionImage is shown above the list. It defines no equals or hashCode, so as a
 * HashMap key it matches only the same instance.
 */
package com.rendatia.pathfinder.activity.compare;

import java.io.Serializable;

public class Question implements Serializable {
	private static final long serialVersionUID = 1L;
	private String classNo;
	private String no;
	private String question;
	private Integer questionId;
	private String questionImage;
	private String situationNo;
	private Integer templateId;
	public String getClassNo() {
		return classNo;
	}
	public String getNo() {
		return no;
	}
	public String getQuestion() {
		return question;
	}
	public Integer getQuestionId() {
		return questionId;
	}
	public String getQuestionImage() {
		return questionImage;
	}
	public String getSituationNo() {
		return situationNo;
	}
	public Integer getTemplateId() {
		return templateId;
	}
	public void setClassNo(String classNo) {
		this.classNo = classNo;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public void setQuestionId(Integer questionId) {
		this.questionId = questionId;
	}
	public void setQuestionImage(String questionImage) {
		this.questionImage = questionImage;
	}
	public void setSituationNo(String situationNo) {
		this.situationNo = situationNo;
	}
	public void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}
	
}
