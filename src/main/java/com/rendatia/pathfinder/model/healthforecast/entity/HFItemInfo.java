/*
 * ORMLite entity for one item of a template, keyed by id. Items that share a type form one
 * question, and showOrder sets their sequence. The selected flag has no @DatabaseField, so ORMLite
 * neither stores nor restores it, and every item loaded from the DAO starts unselected.
 */
package com.rendatia.pathfinder.model.healthforecast.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 模板项目（题目/选项）实体类
 */
@DatabaseTable(tableName = "bh_assess_item_table")
public class HFItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;

	/**
	 * 模板id
	 */
	@DatabaseField(columnName = "template_id", useGetSet = true)
	private Long templateId;

	/**
	 * 名称
	 */
	@DatabaseField(columnName = "name", useGetSet = true)
	private String name;

	/**
	 * 类型（同类型的项目为一道题）
	 */
	@DatabaseField(columnName = "type", useGetSet = true)
	private String type;

	/**
	 * 属性
	 */
	@DatabaseField(columnName = "property", useGetSet = true)
	private String property;

	/**
	 * 标志（4：专家方案类目）
	 */
	@DatabaseField(columnName = "flag", useGetSet = true)
	private String flag;

	/**
	 * 顺序号
	 */
	@DatabaseField(columnName = "show_order", useGetSet = true)
	private Integer showOrder;

	/**
	 * 是否选中（界面状态，不存库）
	 */
	private boolean selected;

	/**
	 * Primary key (id = true), so createOrUpdate with the same id overwrites the stored item.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Boxed Long, so a NULL template_id reads as null; items are grouped per template by querying
	 * this column.
	 */
	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	/**
	 * A String, so code checking for the expert-plan marker must compare it with equals against
	 * the text form.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Boxed, so unboxing a null order while sorting throws NullPointerException.
	 */
	public Integer getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(Integer showOrder) {
		this.showOrder = showOrder;
	}

	public boolean getSelected() {
		return selected;
	}

	/**
	 * Changes only in-memory state; saving through the DAO does not persist it.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
