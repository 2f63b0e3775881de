/*
 * Holds one inquiry question in memory, together with its answer list, its position among the
 * drawn questions and the selected answer. It has no ORMLite mapping.
 */
package com.rendatia.pathfinder.model.observation.entity;

import java.util.List;

/*
 * @Description 在问诊-问诊模块中的问题和显示在界面上的位置
 */
public class TEMPInquiryQuestionInfo {
	private TEMPQuestionInfo question;//问题
	private List<TEMPQuestionAnswerInfo> answerList;//问题对应答案数组
	private int currentNo;//在已经抽取的list中的位置
	/**
	 * -1 marks no selection, so checks for a chosen answer must compare with -1 rather than 0.
	 */
	private int selected = -1;//已经选中位置，默认一开始无选中

	public List<TEMPQuestionAnswerInfo> getAnswerList() {
		return answerList;
	}

	public int getCurrentNo() {
		return currentNo;
	}

	public TEMPQuestionInfo getQuestion() {
		return question;
	}

	public int getSelected() {
		return selected;
	}

	public void setAnswerList(List<TEMPQuestionAnswerInfo> answerList) {
		this.answerList = answerList;
	}

	public void setCurrentNo(int currentNo) {
		this.currentNo = currentNo;
	}

	public void setQuestion(TEMPQuestionInfo question) {
		this.question = question;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

}
