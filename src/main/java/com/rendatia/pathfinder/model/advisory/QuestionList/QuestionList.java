/*
 * Holds one question's ids, text and number together with its answer options, through plain
 * getters and setters.
 */
package com.rendatia.pathfinder.model.advisory.QuestionList;

import java.util.List;

public class QuestionList {
	private String id;
	private String topicId;
	private String question;
	private String questionNo;
	/**
	 * Resolves to the top-level AnswerList of this package, which has no selection flag.
	 */
	private List<AnswerList> answerList;

	public String getId() {
		return id;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getQuestion() {
		return question;
	}

	public String getQuestionNo() {
		return questionNo;
	}

	public List<AnswerList> getAnswerList() {
		return answerList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setQuestionNo(String questionNo) {
		this.questionNo = questionNo;
	}

	public void setAnswerList(List<AnswerList> answerList) {
		this.answerList = answerList;
	}

}
