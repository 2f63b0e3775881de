/*
 * ORMLite entity for one question row, keyed by id. answerList is not a database field, so a
 * question loaded through the DAO has an empty list that must be filled separately. showOrder is
 * the number answers use to jump to this question.
 */
package com.rendatia.pathfinder.model.sbnk;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 对应于bh_sbnk_question_table中的问题封装对象
 * @Package com.rendatia.pathfinder.model.sbnk
 */
@DatabaseTable(tableName = "bh_sbnk_question_table")
public class QuestionInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key, so createOrUpdate with a known id replaces the row; it is a Long while
	 * templateId is an Integer.
	 */
	@DatabaseField(useGetSet = true, columnName = "id", id = true)
	private Long id;
	// 该问题所属模板id
	@DatabaseField(useGetSet = true, columnName = "template_id")
	private Integer templateId;
	// 问题名称
	@DatabaseField(useGetSet = true, columnName = "name")
	private String name;
	// 问题描述
	@DatabaseField(useGetSet = true, columnName = "description")
	private String description;
	// 显示顺序，答案的nextItemNo指向它
	@DatabaseField(useGetSet = true, columnName = "show_order")
	private Integer showOrder;
	// 所属问诊模式(TypeInfo的id)
	@DatabaseField(useGetSet = true, columnName = "type")
	private String type;

	// 答案集合
	private List<Answer> answerList = new ArrayList<Answer>();

	/**
	 * Never null for a freshly built instance, because the field starts as an empty ArrayList; it
	 * is null only after setAnswerList(null).
	 */
	public List<Answer> getAnswerList()
	{
		return answerList;
	}

	public String getDescription()
	{
		return description;
	}

	public Long getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Boxed Integer, so a NULL show_order reads as null and unboxing it throws
	 * NullPointerException.
	 */
	public Integer getShowOrder()
	{
		return showOrder;
	}

	public Integer getTemplateId()
	{
		return templateId;
	}

	/**
	 * Holds the inquiry mode id as text, so grouping questions by mode compares strings.
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * Replaces the reference rather than copying, so later changes to the caller's list show
	 * through here.
	 */
	public void setAnswerList(List<Answer> answerList)
	{
		this.answerList = answerList;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setShowOrder(Integer showOrder)
	{
		this.showOrder = showOrder;
	}

	public void setTemplateId(Integer templateId)
	{
		this.templateId = templateId;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
