/*
 * Maps a bh_item_answer row through ORMLite, tying a text value to an item id.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

//每次选择的答案表
@DatabaseTable(tableName = "bh_item_answer")
public class TEMPItemAnswerInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * This primary key is assigned by the caller (id = true), so it must be set before the row is
	 * created and must not repeat.
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;
	/**
	 * itemId is stored as a plain Long column with no foreign-key annotation, so no link to an
	 * item row is enforced.
	 */
	@DatabaseField(columnName = "item_id", useGetSet = true)
	private Long itemId;
	@DatabaseField(columnName = "value", useGetSet = true)
	private String value;

	public Long getId() {
		return id;
	}

	public Long getItemId() {
		return itemId;
	}

	public String getValue() {
		return value;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
