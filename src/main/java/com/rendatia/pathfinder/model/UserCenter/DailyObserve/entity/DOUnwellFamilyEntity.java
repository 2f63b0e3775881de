/*
 * Maps one family-history row of table bh_daily_observation_family_info: relation, disease name,
 * status, start and end dates, an attach value and an id, all as text. Every field uses getters
 * and setters for ORMLite access.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bh_daily_observation_family_info")
public class DOUnwellFamilyEntity {
	@DatabaseField(columnName = "relation", useGetSet = true)
	private String relation;
	@DatabaseField(columnName = "diseaseName", useGetSet = true)
	private String diseaseName;
	@DatabaseField(columnName = "attach", useGetSet = true)
	private String attach;
	@DatabaseField(columnName = "status", useGetSet = true)
	private String status;
	/**
	 * Start and end dates are free strings; nothing here enforces their format or their order.
	 */
	@DatabaseField(columnName = "startDate", useGetSet = true)
	private String startDate;
	@DatabaseField(columnName = "endDate", useGetSet = true)
	private String endDate;
	/**
	 * Stored as text and not marked id = true, so the table has no declared key. Rows therefore
	 * cannot be looked up or replaced by this value through id-based DAO calls.
	 */
	@DatabaseField(columnName = "id", useGetSet = true)
	private String id;

	public String getAttach() {
		return attach;
	}

	public String getDiseaseName() {
		return diseaseName;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getId() {
		return id;
	}

	public String getRelation() {
		return relation;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStatus() {
		return status;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
