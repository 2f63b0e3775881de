/*
 * Bean for one assessment question and its answers, where the number field also marks heading
 * rows.
 */
package com.rendatia.pathfinder.model.UserCenter.Healthrecord;

import java.util.List;

/**
 * 健康评估的一道题及其答案；questionNumber为界面上的序号，0表示分类标题行
 */
public class AssessmentQuestions {

	private String question;
	/**
	 * Primitive int, so an unset number reads as 0, which is the heading-row value.
	 */
	private int questionNumber;
	private List<Answer> answerList;

	/**
	 * Static, so an Answer can exist without an enclosing question; it has getters but no setters.
	 */
	public static class Answer {

		private String answerId;
		private String answer;

		public String getAnswer() {
			return answer;
		}

		public String getAnswerId() {
			return answerId;
		}
	}

	public List<Answer> getAnswerList() {
		return answerList;
	}

	public String getQuestion() {
		return question;
	}

	public int getQuestionNumber() {
		return questionNumber;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setQuestionNumber(int questionNumber) {
		this.questionNumber = questionNumber;
	}
}
