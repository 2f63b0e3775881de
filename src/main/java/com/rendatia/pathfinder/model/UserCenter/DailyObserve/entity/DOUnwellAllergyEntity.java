/*
 * Maps one allergy record of table bh_daily_observation_allergy_info, with every value stored as
 * text except the Long id. Each field is marked useGetSet, so ORMLite reads and writes the columns
 * through the getters and setters below.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bh_daily_observation_allergy_info")
public class DOUnwellAllergyEntity {

	@DatabaseField(columnName = "type", useGetSet = true)
	private String type;
	@DatabaseField(columnName = "allergen", useGetSet = true)
	private String allergen;
	@DatabaseField(columnName = "reaction", useGetSet = true)
	private String reaction;
	/**
	 * The date is a plain text column; no format is checked or parsed here.
	 */
	@DatabaseField(columnName = "date", useGetSet = true)
	private String date;
	@DatabaseField(columnName = "hospital", useGetSet = true)
	private String hospital;
	@DatabaseField(columnName = "detail", useGetSet = true)
	private String detail;
	/**
	 * Declared without id = true, so ORMLite treats "id" as an ordinary column, not as the key
	 * used by id-based DAO calls such as createOrUpdate.
	 */
	@DatabaseField(columnName = "id", useGetSet = true)
	private Long id;

	public String getAllergen() {
		return allergen;
	}

	public String getDate() {
		return date;
	}

	public String getDetail() {
		return detail;
	}

	public String getHospital() {
		return hospital;
	}

	public Long getId() {
		return id;
	}

	public String getReaction() {
		return reaction;
	}

	public String getType() {
		return type;
	}

	public void setAllergen(String allergen) {
		this.allergen = allergen;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setReaction(String reaction) {
		this.reaction = reaction;
	}

	public void setType(String type) {
		this.type = type;
	}

}
