/*
 * Serializable data holder for one answer record, with a plain getter and setter per field and no
 * logic of its own.
 */
package com.rendatia.pathfinder.activity.compare;

import java.io.Serializable;

public class Answer implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String answer;
	private String answerNo;
	private String classNo;
	/**
	 * grade, like id, questionId and templateId, is a boxed Integer, so an unset value reads back
	 * as null rather than 0, and callers that unbox it must check for null first.
	 */
	private Integer grade;
	private String guide;
	private Integer id;
	private String nextQuestionNo;
	private Integer questionId;
	private String result;
	private Integer templateId;

	public String getAnswer() {
		return answer;
	}

	public String getAnswerNo() {
		return answerNo;
	}

	public String getClassNo() {
		return classNo;
	}

	public Integer getGrade() {
		return grade;
	}
	
	public String getGuide() {
		return guide;
	}

	public Integer getId() {
		return id;
	}

	public String getNextQuestionNo() {
		return nextQuestionNo;
	}

	public Integer getQuestionId() {
		return questionId;
	}

	public String getResult() {
		return result;
	}

	public Integer getTemplateId() {
		return templateId;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
	
	public void setAnswerNo(String answerNo) {
		this.answerNo = answerNo;
	}

	public void setClassNo(String classNo) {
		this.classNo = classNo;
	}

	public void setGrade(Integer grade) {
		this.grade = grade;
	}
	
	public void setGuide(String guide) {
		this.guide = guide;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setNextQuestionNo(String nextQuestionNo) {
		this.nextQuestionNo = nextQuestionNo;
	}

	public void setQuestionId(Integer questionId) {
		this.questionId = questionId;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}

}
