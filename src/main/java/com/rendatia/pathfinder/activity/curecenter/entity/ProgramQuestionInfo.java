/*
 * Pairs one ProgramInfo with its QuestionAsnwerInfo list and a selection flag. The flag starts
 * false, and the list stays null until it is set.
 */
package com.rendatia.pathfinder.activity.curecenter.entity;

import com.rendatia.pathfinder.model.observation.bean.ProgramInfo;

import java.util.List;

public class ProgramQuestionInfo {
	private ProgramInfo advice;
	private boolean selected;
	private List<QuestionAsnwerInfo> questionAnswerList;
	
	public ProgramInfo getAdvice() {
		return advice;
	}
	public List<QuestionAsnwerInfo> getQuestionAnswerList() {
		return questionAnswerList;
	}
	public boolean getSelected() {
		return selected;
	}
	public void setAdvice(ProgramInfo advice) {
		this.advice = advice;
	}
	public void setQuestionAnswerList(List<QuestionAsnwerInfo> questionAnswerList) {
		this.questionAnswerList = questionAnswerList;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	
}
