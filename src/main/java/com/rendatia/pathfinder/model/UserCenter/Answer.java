/*
 * Plain serializable bean for one answer option of a questionnaire item; Question carries a list
 * of these. Every field is a boxed Integer or a String and stays null until its setter is called.
 */
package com.rendatia.pathfinder.model.UserCenter;

import java.io.Serializable;

public class Answer implements Serializable{
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String answerNo;
	private String answer;
	private Integer nextItemNo;
	private Integer itemId;
	/**
	 * Pairs with Question.templateId, whose comment names it the questionnaire ID.
	 */
	private Integer templateId;
	public String getAnswer() {
		return answer;
	}
	public String getAnswerNo() {
		return answerNo;
	}
	public Integer getId() {
		return id;
	}
	public Integer getItemId() {
		return itemId;
	}
	public Integer getNextItemNo() {
		return nextItemNo;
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
	public void setId(Integer id) {
		this.id = id;
	}
	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
	public void setNextItemNo(Integer nextItemNo) {
		this.nextItemNo = nextItemNo;
	}
	public void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}
	
}
