/*
 * Maps one row of bh_ad_observation_answer_table through ORMLite: an answer's text and its answer
 * number, the ids of the item and template it belongs to, and a nextItemNo value. Every column
 * sets useGetSet, so ORMLite reads and writes each value through the getter and setter below
 * rather than the field.
 */
package com.rendatia.pathfinder.model.observation.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bh_ad_observation_answer_table")
public class AnswerInfo implements Serializable{
	/**
	 * Primary key that the caller supplies, because it is not generated. As a boxed Long it stays
	 * null until setId is called.
	 */
	@DatabaseField(columnName="id",useGetSet=true,id=true)
	private Long id;        
	@DatabaseField(columnName="item_id",useGetSet=true) 
	private Long itemId;		
	@DatabaseField(columnName="template_id",useGetSet=true)     
	private Long templateId;  
	@DatabaseField(columnName="answer",useGetSet=true)    
	private String answer;            
	@DatabaseField(columnName="answer_no",useGetSet=true)    
	private String answerNo;          
	@DatabaseField(columnName="next_item_no",useGetSet=true)    
	private Integer nextItemNo;
	
	public String getAnswer() {
		return answer;
	}
	public String getAnswerNo() {
		return answerNo;
	}
	public Long getId() {
		return id;
	}
	public Long getItemId() {
		return itemId;
	}
	public Integer getNextItemNo() {
		return nextItemNo;
	}
	public Long getTemplateId() {
		return templateId;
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
	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}
	public void setNextItemNo(Integer nextItemNo) {
		this.nextItemNo = nextItemNo;
	}
	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}
	
	
	
}
