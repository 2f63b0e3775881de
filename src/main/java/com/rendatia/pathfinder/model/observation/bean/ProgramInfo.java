/*
 * Maps one row of the ORMLite table bh_ad_observation_program_table onto a serializable bean. Each
 * annotated field is one column, and because every field uses useGetSet = true, ORMLite reads and
 * writes values through the matching getter and setter instead of the field itself. The id field
 * is the primary key (id = true, not generated), so the caller must set it before a row is
 * created, and ORMLite uses it for updates, deletes and lookups by id.
 */
package com.rendatia.pathfinder.model.observation.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 方案信息
 */
@DatabaseTable(tableName = "bh_ad_observation_program_table")
public class ProgramInfo implements Serializable {
	/** ID */
	@DatabaseField(id = true, columnName = "id", useGetSet = true)
	private Long id;

	/** 表格ID */
	@DatabaseField(columnName = "template_id", useGetSet = true)
	private Long templateId;

	/** 类别 */
	@DatabaseField(columnName = "type", useGetSet = true)
	private String type;

	/** 方案名称 */
	@DatabaseField(columnName = "name", useGetSet = true)
	private String name;

	/** 方案 */
	@DatabaseField(columnName = "program", useGetSet = true)
	private String program;
	
	/** 方案 JSON*/
	@DatabaseField(columnName = "program_json", useGetSet = true)
	private String program_json;

	/** 规则：使用 */
	@DatabaseField(columnName = "rule_use", useGetSet = true)
	private String ruleUse;

	/** 规则：禁止 */
	@DatabaseField(columnName = "rule_forbit", useGetSet = true)
	private String ruleForbit;

	/** 重要性 */
	@DatabaseField(columnName = "importance", useGetSet = true)
	private String importance;

	/** 显示顺序 */
	@DatabaseField(columnName = "show_order", useGetSet = true)
	private Integer showOrder;

	public Long getId() {
		return id;
	}

	public String getImportance() {
		return importance;
	}

	public String getName() {
		return name;
	}

	public String getProgram() {
		return program;
	}

	/**
	 * With useGetSet, ORMLite finds the accessors from the field name, so for program_json it
	 * expects exactly getProgram_json and setProgram_json; renaming either one breaks the column
	 * mapping.
	 */
	public String getProgram_json() {
		return program_json;
	}

	public String getRuleForbit() {
		return ruleForbit;
	}

	public String getRuleUse() {
		return ruleUse;
	}

	/**
	 * This is a boxed Integer, so a NULL show_order column comes back as null rather than 0, and
	 * callers that sort by it must handle null.
	 */
	public Integer getShowOrder() {
		return showOrder;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public String getType() {
		return type;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImportance(String importance) {
		this.importance = importance;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public void setProgram_json(String program_json) {
		this.program_json = program_json;
	}

	public void setRuleForbit(String ruleForbit) {
		this.ruleForbit = ruleForbit;
	}

	public void setRuleUse(String ruleUse) {
		this.ruleUse = ruleUse;
	}

	public void setShowOrder(Integer showOrder) {
		this.showOrder = showOrder;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public void setType(String type) {
		this.type = type;
	}

}
