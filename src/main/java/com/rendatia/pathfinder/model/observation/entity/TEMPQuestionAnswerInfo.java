/*
 * Maps one row of bh_question_answer, an answer attached to a question row through questionId,
 * storing columns only, with ORMLite reaching each field through its accessors because of
 * useGetSet.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bh_question_answer")
public class TEMPQuestionAnswerInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Key supplied by the caller rather than generated.
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;                        //编号
	
	@DatabaseField(columnName = "question_id", useGetSet = true)
	private Long questionId;               //问题编号
	
	@DatabaseField(columnName = "answer", useGetSet = true)
	private String answer;                   //回答
	
	/**
	 * answerNo is text, so ordering by it in SQL goes by characters: "10" sorts before "2".
	 */
	@DatabaseField(columnName = "answer_no", useGetSet = true)
	private String answerNo;                  //回答序号
	
	/**
	 * Held as text, the same type as questionNo in TEMPQuestionInfo; nothing here checks that the
	 * value exists there.
	 */
	@DatabaseField(columnName = "next_question_no", useGetSet = true)
	private String nextQuestionNo;            //下一个问题编号
	
	
	public String getAnswer() {
		return answer;
	}
	public String getAnswerNo() {
		return answerNo;
	}
	public Long getId() {
		return id;
	}
	public String getNextQuestionNo() {
		return nextQuestionNo;
	}
	public Long getQuestionId() {
		return questionId;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setAnswerNo(String answerNo) {
		this.answerNo = answerNo;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setNextQuestionNo(String nextQuestionNo) {
		this.nextQuestionNo = nextQuestionNo;
	}
	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}	
}
