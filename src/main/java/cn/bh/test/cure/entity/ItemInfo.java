/*
 * Maps one row of the "item" table through ORMLite. The string constants give the column names
 * CureDao uses in queries; TEMPLATE_ID links each item to its template and is how getItemInfos and
 * hasCureTemplate select rows. Because useGetSet is set on every field, ORMLite reads and writes
 * values through the getters and setters instead of the fields.
 */
package cn.bh.test.cure.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "item")
public class ItemInfo implements Serializable{

	public static final String ID = "id";
	public static final String TEMPLATE_ID = "template_id";
	public static final String NAME = "name";
	public static final String TYPE = "type";

	public static final String DESCRIPTION = "description";
	public static final String IS_NEED = "isNeed";
	public static final String VALUE_RANGE = "valueRange";
	public static final String UNIT = "unit";

	public static final String SHOW_ORDER = "showOrder";


	
	
	/**
	 * id = true makes this the primary key with no generated value, so the id must be set before
	 * insert, and create fails when it is already stored.
	 */
	@DatabaseField(id = true, columnName = ID, useGetSet = true)
	private Long id;
	@DatabaseField(columnName = TEMPLATE_ID, useGetSet = true)
	private Long templateId;
	@DatabaseField(columnName = NAME, useGetSet = true)
	private String name;
	@DatabaseField(columnName = TYPE, useGetSet = true)
	private String type;

	@DatabaseField(columnName = DESCRIPTION, useGetSet = true)
	private String description;
	/**
	 * The columns here are named is_need, value_range and show_order, not the strings in IS_NEED,
	 * VALUE_RANGE and SHOW_ORDER, so queries on them need the annotation names.
	 */
	@DatabaseField(columnName = "is_need", useGetSet = true)
	private String isNeed;
	@DatabaseField(columnName = "value_range", useGetSet = true)
	private String valueRange;
	@DatabaseField(columnName = UNIT, useGetSet = true)
	private String unit;

	@DatabaseField(columnName = "show_order", useGetSet = true)
	private Integer showOrder;

	
	public String getDescription() {
		return description;
	}

	public Long getId() {
		return id;
	}

	public String getIsNeed() {
		return isNeed;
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

	public String getValueRange() {
		return valueRange;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsNeed(String isNeed) {
		this.isNeed = isNeed;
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

	public void setValueRange(String valueRange) {
		this.valueRange = valueRange;
	}

}
