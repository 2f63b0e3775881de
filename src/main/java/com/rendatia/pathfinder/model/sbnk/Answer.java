/*
 * ORMLite entity for one answer row, linking an item and a template to the answer text and the
 * number of the next item. Because every field uses useGetSet, ORMLite reads and writes through
 * the accessors below, so their names must keep matching the field names.
 */
package com.rendatia.pathfinder.model.sbnk;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 对应于bh_sbnk_answer_item_table中的答案封装对象
 * @Package com.rendatia.pathfinder.model.sbnk
 */
@DatabaseTable(tableName="bh_sbnk_answer_item_table")
public class Answer implements Serializable
{
	/**
	 * Kept fixed so instances serialised earlier still deserialise after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Primary key supplied by the caller; ORMLite does not generate it.
	 */
	@DatabaseField(useGetSet = true, columnName = "id", id = true)
	private Long id;
	// item_id
	@DatabaseField(useGetSet = true, columnName = "item_id")
	private Integer itemId;
	// 该项所属模板id
	@DatabaseField(useGetSet = true, columnName = "template_id")
	private Integer templateId;
	// 答案的标号
	@DatabaseField(useGetSet = true, columnName = "answer_no")
	private String answerNo;
	// 答案字串
	@DatabaseField(useGetSet = true, columnName = "answer")
	private String answer;
	//下一道题编号
	@DatabaseField(useGetSet = true, columnName = "nextItem_no")
	private Integer nextItemNo;
	
	public String getAnswer() 
	{
		return answer;
	}
	public String getAnswerNo() 
	{
		return answerNo;
	}
	public Long getId() 
	{
		return id;
	}
	public Integer getItemId() 
	{
		return itemId;
	}
	/**
	 * Wrapper type, so an empty column yields null; unboxing it into an int would throw.
	 */
	public Integer getNextItemNo() 
	{
		return nextItemNo;
	}
	public Integer getTemplateId() 
	{
		return templateId;
	}
	public void setAnswer(String answer) 
	{
		this.answer = answer;
	}
	public void setAnswerNo(String answerNo) 
	{
		this.answerNo = answerNo;
	}
	public void setId(Long id) 
	{
		this.id = id;
	}
	public void setItemId(Integer itemId) 
	{
		this.itemId = itemId;
	}
	public void setNextItemNo(Integer nextItemNo) 
	{
		this.nextItemNo = nextItemNo;
	}
	public void setTemplateId(Integer templateId) 
	{
		this.templateId = templateId;
	}
}
