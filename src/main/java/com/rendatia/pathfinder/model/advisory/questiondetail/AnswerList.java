/*
 * Answer option used in the detail view: the same ids, text and numbering as the plain AnswerList,
 * plus a mutable selection flag. Every member is a plain getter or setter, so string fields read
 * as null until set.
 */
package com.rendatia.pathfinder.model.advisory.questiondetail;

public class AnswerList {
	private String id;
	private String questionId;
	private String topicId;
	private String answer;
	private String answerNo;
	private String nextQuestionNo;
	private boolean isSelect;// 默认为false

	public String getId() {
		return id;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getAnswer() {
		return answer;
	}

	public String getAnswerNo() {
		return answerNo;
	}

	public String getNextQuestionNo() {
		return nextQuestionNo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setAnswerNo(String answerNo) {
		this.answerNo = answerNo;
	}

	public void setNextQuestionNo(String nextQuestionNo) {
		this.nextQuestionNo = nextQuestionNo;
	}

	/**
	 * Bean-style boolean accessor, so the property is exposed as select rather than isSelect.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * The only mutable state with a non-null default; toggling it changes this answer object in
	 * place.
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
