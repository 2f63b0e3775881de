/*
 * An in-memory assessment question pairing one HFItemInfo as the prompt with a list of HFItemInfo
 * answers and a selection value; it has no ORMLite mapping.
 */
package com.rendatia.pathfinder.model.healthforecast.entity;

import java.util.List;

/**
 * 评测问题实体类
 */
public class HFQuestionInfo {
	/**
	 * 问题
	 */
	private HFItemInfo question;
	/**
	 * 选项列表
	 */
	private List<HFItemInfo> answers;
	
	/**
	 * Starts at -1 until setSelected is called; setSelected stores any int and checks nothing
	 * against answers.
	 */
	private int selected=-1;
	
	public HFItemInfo getQuestion() {
		return question;
	}

	public void setQuestion(HFItemInfo question) {
		this.question = question;
	}
	public List<HFItemInfo> getAnswers() {
		return answers;
	}
	public void setAnswers(List<HFItemInfo> answers) {
		this.answers = answers;
	}
	public int getSelected() {
		return selected;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
}
