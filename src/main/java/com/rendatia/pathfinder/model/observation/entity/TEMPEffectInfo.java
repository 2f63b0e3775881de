/*
 * Maps a bh_effect row through ORMLite on top of ExpertTips. Besides a caller-assigned key, the
 * owning observation id and an item type, it keeps three text columns, abnormal_show, attention
 * and action_method. Each of these is paired with a _json column that holds a JSON form of the
 * same content. Because of useGetSet, every column goes through the getters and setters.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.rendatia.pathfinder.model.ExpertTips;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bh_effect")
public class TEMPEffectInfo extends ExpertTips {
	private static final long serialVersionUID = 1L;
	/**
	 * With id = true the database does not generate this key, so it has to be set before the row
	 * is created.
	 */
	@DatabaseField(columnName = "id", id = true, useGetSet = true)
	private Long id;
	@DatabaseField(columnName = "observation_id", useGetSet = true)
	private Long observationId;
	/**
	 * Each text column and its _json twin are set separately, and nothing here derives one from
	 * the other, so updating only one leaves the two disagreeing.
	 */
	@DatabaseField(columnName = "abnormal_show", useGetSet = true)
	private String abnormalShow;
	@DatabaseField(columnName = "abnormal_show_json", useGetSet = true)
	private String abnormalShow_json;
	/**
	 * This is a plain String, and no allowed values are enforced here.
	 */
	@DatabaseField(columnName = "item_type", useGetSet = true)
	private String itemType;//部位--类型
	@DatabaseField(columnName = "attention", useGetSet = true)
	private String attention;
	@DatabaseField(columnName = "attention_json", useGetSet = true)
	private String attention_json;
	@DatabaseField(columnName = "action_method", useGetSet = true)
	private String actionMethod;
	@DatabaseField(columnName = "action_method_json", useGetSet = true)
	private String actionMethod_json;

	public String getAbnormalShow() {
		return abnormalShow;
	}

	public String getAbnormalShow_json() {
		return abnormalShow_json;
	}

	public String getActionMethod() {
		return actionMethod;
	}

	public String getActionMethod_json() {
		return actionMethod_json;
	}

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

	public void setAbnormalShow(String abnormalShow) {
		this.abnormalShow = abnormalShow;
	}

	public void setAbnormalShow_json(String abnormalShow_json) {
		this.abnormalShow_json = abnormalShow_json;
	}

	public void setActionMethod(String actionMethod) {
		this.actionMethod = actionMethod;
	}

	public void setActionMethod_json(String actionMethod_json) {
		this.actionMethod_json = actionMethod_json;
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

}
