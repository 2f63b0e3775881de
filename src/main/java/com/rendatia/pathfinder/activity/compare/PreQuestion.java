/*
 * Serializable question text together with its list of PreAnswer options, exposed through plain
 * getters and setters with no checks.
 */
package com.rendatia.pathfinder.activity.compare;

import java.io.Serializable;
import java.util.List;

public class PreQuestion implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<PreAnswer> answer;
	private String question;
	public List<PreAnswer> getAnswer() {
		return answer;
	}
	public String getQuestion() {
		return question;
	}
	public void setAnswer(List<PreAnswer> answer) {
		this.answer = answer;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	
}
