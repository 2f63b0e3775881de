/*
 * Serializable value pair of an answer text and a situation number, with plain getters and setters
 * that do no checking.
 */
package com.rendatia.pathfinder.activity.compare;

import java.io.Serializable;

public class PreAnswer implements Serializable {
	private static final long serialVersionUID = 1L;
	private String answer;
	private String situationNo;
	
	public String getAnswer() {
		return answer;
	}
	public String getSituationNo() {
		return situationNo;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setSituationNo(String situationNo) {
		this.situationNo = situationNo;
	}
	
}
