/*
 * Bean exposing one read-only question text; it has no setter and the field starts null.
 */
package com.rendatia.pathfinder.model.UserCenter;

/**
 * healthReminder/getReminderRecordAdvice 的返回：专家针对某条提醒记录的提问
 */
public class getReminderRecordAdviceModel {

	private String questionContent;

	public String getQuestionContent() {
		return questionContent;
	}
}
