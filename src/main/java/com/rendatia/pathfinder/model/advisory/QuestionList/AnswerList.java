/*
 * Plain string holder for one answer option: its ids, text, answer number and next-question
 * number, exposed through getters and setters that read null until set.
 */
package com.rendatia.pathfinder.model.advisory.QuestionList;

public class AnswerList {
	private String id;
	private String questionId;
	private String topicId;
	private String answer;
	private String answerNo;
	/**
	 * Kept as a String like QuestionList.questionNo; nothing here checks that it names an existing
	 * question.
	 */
	private String nextQuestionNo;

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

}
