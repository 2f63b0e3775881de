/*
 * ORMLite entity for one questioning mode: an id, a name and an image path, all read through
 * useGetSet accessors. questionList is not a database column, so ORMLite leaves it null and other
 * code must set it.
 */
package com.rendatia.pathfinder.model.sbnk;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 对应于bh_sbnk_type_table中的问诊模式封装对象
 * 
 * @Package com.rendatia.pathfinder.model.sbnk
 */
@DatabaseTable(tableName = "bh_sbnk_type_table")
public class TypeInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key assigned by the caller, not generated.
	 */
	@DatabaseField(useGetSet = true, columnName = "id", id = true)
	private Long id;

	// 模板模式名称
	@DatabaseField(useGetSet = true, columnName = "name")
	private String name;

	// 模板模式图片
	@DatabaseField(useGetSet = true, columnName = "imagepath")
	private String imagepath;

	// 问题集合
	private List<QuestionInfo> questionList;

	public Long getId()
	{
		return id;
	}

	public String getImagepath()
	{
		return imagepath;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Null until setQuestionList is called.
	 */
	public List<QuestionInfo> getQuestionList()
	{
		return questionList;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public void setImagepath(String imagepath)
	{
		this.imagepath = imagepath;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setQuestionList(List<QuestionInfo> questionList)
	{
		this.questionList = questionList;
	}
}
