/*
 * Maps one row of bh_question, a question belonging to a plan through observationId, with ORMLite
 * reaching every field through its getter and setter.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bh_question")
public class TEMPQuestionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Key supplied by the caller, not generated.
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;                        //编号
	
	@DatabaseField(columnName = "observation_id", useGetSet = true)
	private Long observationId;             //观察方案编号
	
	@DatabaseField(columnName = "question_no", useGetSet = true)
	private String questionNo;              //问题序号
	
	@DatabaseField(columnName = "question", useGetSet = true)
	private String question;                 //问题
	
	/**
	 * Declared between accessor methods; ORMLite picks up annotated fields wherever they sit in
	 * the class, so this still maps to its column.
	 */
	@DatabaseField(columnName = "question_description", useGetSet = true)
	private String questionDescription;
	
	public String getQuestionDescription() {
		return questionDescription;
	}

	public void setQuestionDescription(String questionDescription) {
		this.questionDescription = questionDescription;
	}

	/**
	 * Unlike the Integer showOrder of the other entities here, this one is text, so sorting by it
	 * orders by characters: "10" comes before "9".
	 */
	@DatabaseField(columnName = "show_order", useGetSet = true)
	private String showOrder;                     
	
	
	public Long getId() {
		return id;
	}
	public Long getObservationId() {
		return observationId;
	}	
	public String getQuestion() {
		return question;
	}	
	public String getQuestionNo() {
		return questionNo;
	}
	public String getShowOrder() {
		return showOrder;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setObservationId(Long observationId) {
		this.observationId = observationId;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
	public void setQuestionNo(String questionNo) {
		this.questionNo = questionNo;
	}
	public void setShowOrder(String showOrder) {
		this.showOrder = showOrder;
	}
}
