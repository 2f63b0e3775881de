/*
 * Persists a bh_direction row through ORMLite on top of ExpertTips, holding a key, the owning
 * observation id, a direction text with a JSON counterpart and an item type string. The columns
 * are read and written through the accessors.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.rendatia.pathfinder.model.ExpertTips;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bh_direction")
public class TEMPDirectionInfo extends ExpertTips {
	private static final long serialVersionUID = 1L;
	/**
	 * The key is assigned by the caller (id = true), so it must be set before the row is created.
	 * Creating a second row with the same value collides on the primary key.
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;
	@DatabaseField(columnName = "observation_id", useGetSet = true)
	private Long observationId;
	@DatabaseField(columnName = "direction", useGetSet = true)
	private String direction;
	@DatabaseField(columnName = "direction_json", useGetSet = true)
	private String direction_json;
	@DatabaseField(columnName = "item_type", useGetSet = true)
	private String itemType;//规律列表按照什么类型分：部门--部位--类型

	public String getDirection() {
		return direction;
	}

	public String getDirection_json() {
		return direction_json;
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

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setDirection_json(String direction_json) {
		this.direction_json = direction_json;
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
