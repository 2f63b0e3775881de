/*
 * Maps one row of the bh_cure_item_table table through ORMLite. Each annotated field is a column
 * read and written through its getter and setter because useGetSet is true, and id is the primary
 * key. A row holds text values for name, type, unit, description, cure_program and a factor_ids
 * string, plus an Integer show order and a Long template_id. clone() gives a field-by-field copy
 * of a row object.
 */
package com.rendatia.pathfinder.model.curecenter.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

//诊疗方案项目
@DatabaseTable(tableName = "bh_cure_item_table")
public class CHItemInfo implements Serializable, Cloneable{
	/**
	 * Primary key. As a Long wrapper it stays null until it is set or loaded.
	 */
	@DatabaseField(columnName = "id", useGetSet = true, id = true)
	private Long id;
	@DatabaseField(columnName = "name", useGetSet = true)
	private String name;
	@DatabaseField(columnName = "type", useGetSet = true)
	private String type;
	@DatabaseField(columnName = "factor_ids", useGetSet = true)
	private String factorIds;
	@DatabaseField(columnName = "unit", useGetSet = true)
	private String unit;
	@DatabaseField(columnName = "description", useGetSet = true)
	private String description;
	@DatabaseField(columnName = "show_order", useGetSet = true)
	private Integer showOrder;
	@DatabaseField(columnName = "template_id", useGetSet = true)
	private Long templateId;
	@DatabaseField(columnName = "cure_program", useGetSet = true)
	private String cureProgram;

	/**
	 * Cloneable lets Object.clone() copy every field. All fields are Long, Integer or String, so
	 * the shallow copy shares no mutable state with the source. Any Throwable from the copy is
	 * caught, and null is returned instead.
	 */
	@Override
	public CHItemInfo clone() {
		CHItemInfo iobj = null;
		try {
			iobj = (CHItemInfo) super.clone();
		} catch (CloneNotSupportedException e) {

		} catch (Throwable e) {

		}

		return iobj;
	}
	public String getCureProgram() {
		return cureProgram;
	}

	public String getDescription() {
		return description;
	}

	public String getFactorIds() {
		return factorIds;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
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

	public String getUnit() {
		return unit;
	}

	public void setCureProgram(String cureProgram) {
		this.cureProgram = cureProgram;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFactorIds(String factorIds) {
		this.factorIds = factorIds;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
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

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
