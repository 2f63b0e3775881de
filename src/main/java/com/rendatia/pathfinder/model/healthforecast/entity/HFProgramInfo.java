/*
 * Maps one row of bh_assess_program_infor_table through ORMLite: a Long primary key, two Long
 * columns (template_id and item_id), and nine text columns. Every field sets useGetSet, so ORMLite
 * goes through the getters and setters. HFTemplateInfo and HFHealthforecast hold lists of this
 * class, but only in memory.
 */
package com.rendatia.pathfinder.model.healthforecast.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 小模板的属性实体类
 */
@DatabaseTable(tableName = "bh_assess_program_infor_table")
public class HFProgramInfo implements Serializable {

	/**
	 * A fixed UID keeps earlier serialized instances readable while field types stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id （无）
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;

	/**
	 * HFtemplateId(无)
	 */
	@DatabaseField(columnName = "template_id", useGetSet = true)
	private Long templateId;

	/**
	 * HFtemplateId(有)
	 */
	@DatabaseField(columnName = "item_id", useGetSet = true)
	private Long itemId;

	/**
	 * 禁忌号
	 */
	@DatabaseField(columnName = "forbidNo", useGetSet = true)
	private String forbidNo;

	/**
	 * 属性
	 */
	@DatabaseField(columnName = "property", useGetSet = true)
	private String property;

	/**
	 * 条件
	 */
	@DatabaseField(columnName = "factor", useGetSet = true)
	private String factor;

	/**
	 * 方案
	 */
	@DatabaseField(columnName = "program", useGetSet = true)
	private String program;

	/**
	 * 类似疾病
	 */
	@DatabaseField(columnName = "type", useGetSet = true)
	private String type;

	/**
	 * 联合前驱
	 */
	@DatabaseField(columnName = "flag", useGetSet = true)
	private String flag;

	/**
	 * 递进后继
	 */
	@DatabaseField(columnName = "number", useGetSet = true)
	private String number;

	/**
	 * 因子类型
	 */
	@DatabaseField(columnName = "factor_type", useGetSet = true)
	private String factorType;

	/**
	 * 严重程度
	 */
	@DatabaseField(columnName = "level", useGetSet = true)
	private String level;

	public String getFactor() {
		return factor;
	}

	public String getFactorType() {
		return factorType;
	}

	public String getFlag() {
		return flag;
	}

	/**
	 * The column is named forbidNo in camel case, while factorType maps to factor_type; raw SQL
	 * must use these names as written.
	 */
	public String getForbidNo() {
		return forbidNo;
	}

	/**
	 * Primary key of the table; saving two objects with the same id writes one row.
	 */
	public Long getId() {
		return id;
	}

	/**
	 * A plain Long column with no foreign-key constraint; a null here is stored as NULL.
	 */
	public Long getItemId() {
		return itemId;
	}

	/**
	 * Severity is stored as text, so SQL ordering compares strings: "3" sorts after "10".
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * Kept as a String, so "2" and "02" are different values and no numeric check applies.
	 */
	public String getNumber() {
		return number;
	}

	public String getProgram() {
		return program;
	}

	public String getProperty() {
		return property;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public String getType() {
		return type;
	}

	public void setFactor(String factor) {
		this.factor = factor;
	}

	public void setFactorType(String factorType) {
		this.factorType = factorType;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setForbidNo(String forbidNo) {
		this.forbidNo = forbidNo;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public void setType(String type) {
		this.type = type;
	}

}
