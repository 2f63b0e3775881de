/*
 * ORMLite entity for one answer row, linked to a template through templateId and to a question
 * through itemId.
 */
package com.rendatia.pathfinder.model.curecenter.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Every column uses useGetSet, so ORMLite reads and writes through the getters and setters below
 * instead of the fields directly; renaming any of those accessors breaks the mapping.
 */
@DatabaseTable(tableName = "bh_cure_answer_table")
public class CHAnswerInfo implements Serializable {

	/**
	 * 答案ID
	 */
	@DatabaseField(id = true, columnName = "id", useGetSet = true)
	private Long id;

	/**
	 * 与模板表对应
	 */
	@DatabaseField(columnName = "template_id", useGetSet = true)
	private Long templateId;

	/**
	 * 与问题表对应
	 */
	@DatabaseField(columnName = "item_id", useGetSet = true)
	private Long itemId;

	/**
	 * 答案编号
	 */
	@DatabaseField(columnName = "answer_no", useGetSet = true)
	private String answerNo;

	/**
	 * 答案名称
	 */
	@DatabaseField(columnName = "answer", useGetSet = true)
	private String answer;

	/**
	 * 跳转间隔
	 */
	@DatabaseField(columnName = "next_item_no", useGetSet = true)
	private Integer nextItemNo;

	public String getAnswer() {
		return answer;
	}

	public String getAnswerNo() {
		return answerNo;
	}

	/**
	 * The primary key is declared with id = true rather than generatedId, so its value comes from
	 * the caller, not the database, and as a Long it is null on a fresh object.
	 */
	public Long getId() {
		return id;
	}

	public Long getItemId() {
		return itemId;
	}

	/**
	 * Integer rather than int, so a missing jump value reads back as null, and unboxing it into an
	 * int throws.
	 */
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
