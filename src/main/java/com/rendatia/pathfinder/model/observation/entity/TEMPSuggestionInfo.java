/*
 * Maps one row of bh_suggestion while extending ExpertTips, adding its own annotated columns for a
 * plan's suggestion, prohibition and attention texts. Each text has a _json companion column, and
 * ORMLite reaches all of them through the underscored getters and setters because of useGetSet.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.rendatia.pathfinder.model.ExpertTips;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bh_suggestion")
public class TEMPSuggestionInfo extends ExpertTips {
	/**
	 * Redeclared at 1L for this subclass, since each serializable class carries its own version
	 * id.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Key supplied by the caller rather than generated, so it must be set before the row is
	 * created.
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;                        //编号
	
	@DatabaseField(columnName = "observation_id", useGetSet = true)
	private Long observationId;             //观察方案编号

	/**
	 * Stored as text, whereas TEMPItemInfo keeps its item type as a numeric itemTypeId.
	 */
	@DatabaseField(columnName = "item_type", useGetSet = true)
	private String itemType;

	@DatabaseField(columnName = "suggestion", useGetSet = true)
	private String suggestion;

	/**
	 * The plain and _json columns are set independently; updating one never changes its companion,
	 * so callers must keep both in step.
	 */
	@DatabaseField(columnName = "suggestion_json", useGetSet = true)
	private String suggestion_json;

	@DatabaseField(columnName = "prohibition", useGetSet = true)
	private String prohibition;

	@DatabaseField(columnName = "prohibition_json", useGetSet = true)
	private String prohibition_json;

	@DatabaseField(columnName = "attention", useGetSet = true)
	private String attention;

	@DatabaseField(columnName = "attention_json", useGetSet = true)
	private String attention_json;
	
	
	public String getAttention() {
		return attention;
	}

	public String getAttention_json() {
		return attention_json;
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

	public String getProhibition() {
		return prohibition;
	}

	public String getProhibition_json() {
		return prohibition_json;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public String getSuggestion_json() {
		return suggestion_json;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public void setAttention_json(String attention_json) {
		this.attention_json = attention_json;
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
	
	public void setProhibition(String prohibition) {
		this.prohibition = prohibition;
	}
	
	public void setProhibition_json(String prohibition_json) {
		this.prohibition_json = prohibition_json;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public void setSuggestion_json(String suggestion_json) {
		this.suggestion_json = suggestion_json;
	}	
}
