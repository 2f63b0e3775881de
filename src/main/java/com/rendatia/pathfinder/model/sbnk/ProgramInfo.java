/*
 * ORMLite entity for one program row of a template. It holds its display order, type, name, the
 * JSON and result text of the program, its usage, contraindication and note texts, and a page URL.
 * Every column is mapped with useGetSet, so ORMLite goes through the get/set methods named after
 * each field.
 */
package com.rendatia.pathfinder.model.sbnk;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 对应于bh_sbnk_program_table中的方案封装对象
 * 
 * @Package com.rendatia.pathfinder.model.sbnk
 */
@DatabaseTable(tableName = "bh_sbnk_program_table")
public class ProgramInfo implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key assigned by the caller, not generated by ORMLite.
	 */
	@DatabaseField(useGetSet = true, columnName = "id", id = true)
	private Long id;
	
	// 对应的诊断方法
	@DatabaseField(useGetSet = true, columnName = "type")
	private String type;

	// 显示顺序
	@DatabaseField(useGetSet = true, columnName = "show_order")
	private Integer showOrder;

	// 病症id
	@DatabaseField(useGetSet = true, columnName = "template_id")
	private Long templateId;

	// 方案名称
	@DatabaseField(useGetSet = true, columnName = "name")
	private String name;

	// 诊断方案json
	@DatabaseField(useGetSet = true, columnName = "program_json")
	private String program_json;
	
	// 对应的诊断方案结果
	@DatabaseField(useGetSet = true, columnName = "program")
	private String program;
	
	// 诊断方案适用
	@DatabaseField(useGetSet = true, columnName = "rule_use")
	private String ruleUse;
	
	// 诊断方案禁忌
	@DatabaseField(useGetSet = true, columnName = "rule_forbit")
	private String ruleForbit;
	
	// 诊断方案注意
	@DatabaseField(useGetSet = true, columnName = "importance")
	private String importance;
	
	// 对应的诊断方案网页模板
	@DatabaseField(useGetSet = true, columnName = "mobileurl")
	private String mobileUrl;
	
	public Long getId()
	{
		return id;
	}

	public String getImportance()
	{
		return importance;
	}

	public String getMobileUrl()
	{
		return mobileUrl;
	}

	public String getName()
	{
		return name;
	}

	public String getProgram()
	{
		return program;
	}
	
	/**
	 * The accessor keeps the field's underscore because useGetSet looks for getProgram_json by the
	 * field name; renaming either side breaks the mapping of program_json.
	 */
	public String getProgram_json() 
	{
		return program_json;
	}

	public String getRuleForbit()
	{
		return ruleForbit;
	}

	public String getRuleUse()
	{
		return ruleUse;
	}

	/**
	 * Null when the column is empty; callers sorting by it must handle null before unboxing.
	 */
	public Integer getShowOrder()
	{
		return showOrder;
	}

	/**
	 * Held as Long here, so comparisons with template ids stored as Integer elsewhere need
	 * conversion.
	 */
	public Long getTemplateId()
	{
		return templateId;
	}

	public String getType()
	{
		return type;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public void setImportance(String importance)
	{
		this.importance = importance;
	}

	/**
	 * Maps to the all-lowercase column "mobileurl"; only the column name ties the two together.
	 */
	public void setMobileUrl(String mobileUrl)
	{
		this.mobileUrl = mobileUrl;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setProgram(String program)
	{
		this.program = program;
	}
	
	public void setProgram_json(String program_json) 
	{
		this.program_json = program_json;
	}

	public void setRuleForbit(String ruleForbit)
	{
		this.ruleForbit = ruleForbit;
	}

	public void setRuleUse(String ruleUse)
	{
		this.ruleUse = ruleUse;
	}

	public void setShowOrder(Integer showOrder)
	{
		this.showOrder = showOrder;
	}

	public void setTemplateId(Long templateId)
	{
		this.templateId = templateId;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
