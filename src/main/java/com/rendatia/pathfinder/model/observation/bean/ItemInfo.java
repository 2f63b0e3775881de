/*
 * Maps one row of bh_ad_observation_item_table through ORMLite: id, name, description, unit,
 * template id, type, display order, factor ids and cure program. useGetSet makes every stored
 * value pass through the accessors. clone gives a field-by-field copy for callers that need a
 * separate instance.
 */
package com.rendatia.pathfinder.model.observation.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
*   项目字段映射类
*/
@DatabaseTable(tableName = "bh_ad_observation_item_table")
public class ItemInfo implements Serializable,Cloneable {
	/**
	 * 项目Id
	 */
	@DatabaseField(columnName = "id",useGetSet = true,id=true)
	private Long id; 
	/**
	 * 描述
	 */
	@DatabaseField(columnName = "description",useGetSet = true)
	private String description;	
	/**
	 * 名称
	 */
	@DatabaseField(columnName = "name",useGetSet = true)
	private String name;
	/**
	 * 单位
	 */
	@DatabaseField(columnName = "unit",useGetSet = true)
	private String unit;
	/**
	 * 模板Id
	 */
	@DatabaseField(columnName = "template_id",useGetSet = true)
	private Long templateId;
	/**
	 * 类型
	 */
	@DatabaseField(columnName = "type",useGetSet = true)
	private String type;
	/**
	 * 排序
	 */
	@DatabaseField(columnName = "show_order",useGetSet = true)
	private Integer showOrder;
	/**
	 * 影响因子
	 */
	@DatabaseField(columnName = "factor_ids",useGetSet = true)
	private String factorIds;
	/**
	 * Stored as text in the cure_program column. The entity itself never interprets the contents.
	 */
	@DatabaseField(columnName = "cure_program",useGetSet = true)
	private String cureProgram;
	

	public String getCureProgram() {
		return cureProgram;
	}

	public void setCureProgram(String cureProgram) {
		this.cureProgram = cureProgram;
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

	/**
	 * Boxed Integer, so an item without a show_order value returns null, and code that sorts or
	 * compares by it must handle that.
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

	public String getUnit() {
		return unit;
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

	/**
	 * 浅拷贝，失败时返回null
	 */
	@Override
	public ItemInfo clone() {
		 // Starts as null, so any exception swallowed below leaves the method returning null.
		 ItemInfo o = null;
		 try {
		  // Object.clone copies each field. All of them are immutable Long, String or Integer
		  // values, so changing the copy through a setter never changes the original. Because
		  // ItemInfo implements Cloneable, this call does not raise CloneNotSupportedException.
		  o = (ItemInfo) super.clone();
		 } catch (CloneNotSupportedException e) {
		 } catch (Throwable e) {
		 }
		 return o;
		 }
}
