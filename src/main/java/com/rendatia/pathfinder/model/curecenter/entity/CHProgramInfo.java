/*
 * ORMLite entity for the bh_cure_program_table table: one row per record with a Long primary key.
 * It has text columns for name, type, program, importance, use and forbid rules and a program_json
 * string, an Integer show order and a Long template_id. With useGetSet, ORMLite finds each
 * accessor by the field's name, so every getter and setter must keep the spelling of its field.
 */
package com.rendatia.pathfinder.model.curecenter.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bh_cure_program_table")
public class CHProgramInfo implements Serializable {

	@DatabaseField(columnName = "id", useGetSet = true, id = true)
	private Long id;
	@DatabaseField(columnName = "name", useGetSet = true)
	private String name;
	@DatabaseField(columnName = "type", useGetSet = true)
	private String type;
	@DatabaseField(columnName = "program", useGetSet = true)
	private String program;
	@DatabaseField(columnName = "importance", useGetSet = true)
	private String importance;
	@DatabaseField(columnName = "rule_use", useGetSet = true)
	private String ruleUse;
	/**
	 * Queries by column must use the rule_forbit spelling, the same one the field uses.
	 */
	@DatabaseField(columnName = "rule_forbit", useGetSet = true)
	private String ruleForbit;
	@DatabaseField(columnName = "show_order", useGetSet = true)
	private Integer showOrder;
	/**
	 * The field keeps the snake_case column name, so its accessors are getProgram_json and
	 * setProgram_json rather than camel case.
	 */
	@DatabaseField(columnName = "program_json", useGetSet = true)
	private String program_json;
	@DatabaseField(columnName = "template_id", useGetSet = true)
	private Long templateId;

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

	public String getProgram_json() {
		return program_json;
	}

	public String getRuleForbit() {
		return ruleForbit;
	}

	public String getRuleUse() {
		return ruleUse;
	}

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
