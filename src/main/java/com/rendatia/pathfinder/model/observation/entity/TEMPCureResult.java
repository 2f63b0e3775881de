/*
 * Persists a bh_cure_result row through ORMLite on top of ExpertTips. It adds a key, the owning
 * observation id, a description in plain and JSON form and an item type string, and all columns
 * are accessed through the getters and setters.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.rendatia.pathfinder.model.ExpertTips;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

//结果表
@DatabaseTable(tableName = "bh_cure_result")
public class TEMPCureResult extends ExpertTips {
	private static final long serialVersionUID = 1L;
	/**
	 * This uses id = true rather than generatedId, so the database does not assign the key, and it
	 * must be set before the row is created.
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;
	@DatabaseField(columnName = "observation_id", useGetSet = true)
	private Long observationId;
	@DatabaseField(columnName = "description", useGetSet = true)
	private String description;
	/**
	 * This column is stored independently of description, and nothing in this class keeps the two
	 * in step.
	 */
	@DatabaseField(columnName = "description_json", useGetSet = true)
	private String description_json;
	@DatabaseField(columnName = "item_type", useGetSet = true)
	private String itemType;//规律列表按照什么类型分：部门--部位--类型

	public String getDescription() {
		return description;
	}

	public String getDescription_json() {
		return description_json;
	}

	public Long getId() {
		return id;
	}

	public String getItemType() {
		return itemType;
	}

	public Long getObservationId() {
		return observationId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDescription_json(String description_json) {
		this.description_json = description_json;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setObservationId(Long observationId) {
		this.observationId = observationId;
	}

}
