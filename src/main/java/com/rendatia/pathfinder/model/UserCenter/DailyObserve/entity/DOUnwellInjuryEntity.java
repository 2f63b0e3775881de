/*
 * Maps one injury record of the daily observation data to the bh_daily_observation_injury_info
 * table through ORMLite, holding dates, hospital, detail, name and status as strings with plain
 * accessors.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bh_daily_observation_injury_info")
public class DOUnwellInjuryEntity {
	@DatabaseField(columnName = "endDate", useGetSet = true)
	private String endDate;
	/**
	 * The string id is the primary key, so ORMLite's id-based lookups, updates and deletes act on
	 * the row with this value, and useGetSet sends them through getId and setId.
	 */
	@DatabaseField(columnName = "id", useGetSet = true, id = true)
	private String id;
	
	@DatabaseField(columnName = "hospital", useGetSet = true)
	private String hospital;
	@DatabaseField(columnName = "injuryDetail", useGetSet = true)
	private String injuryDetail;
	/**
	 * Without useGetSet, ORMLite reads and writes this field directly. The getInjuryName and
	 * setInjuryName pair, whose names do not follow the field, therefore plays no part in
	 * persistence.
	 */
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "startDate", useGetSet = true)
	private String startDate;
	@DatabaseField(columnName = "status", useGetSet = true)
	private String status;
	public String getEndDate() {
		return endDate;
	}
	public String getHospital() {
		return hospital;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
	public String getInjuryDetail() {
		return injuryDetail;
	}
	public String getInjuryName() {
		return name;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getStatus() {
		return status;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public void setInjuryDetail(String injuryDetail) {
		this.injuryDetail = injuryDetail;
	}
	public void setInjuryName(String injuryName) {
		this.name = injuryName;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
