/*
 * Maps marriage details from the daily observation data to the bh_daily_observation_marriage_info
 * table through ORMLite, using boxed types so any field can be null when stored.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bh_daily_observation_marriage_info")
public class DOUnwellMarriageEntity {

	@DatabaseField(columnName = "age", useGetSet = true)
	private Integer age;
	/**
	 * Boolean rather than boolean, so a record can hold true, false or null, and null is written
	 * as NULL in the column.
	 */
	@DatabaseField(columnName = "consanguinity", useGetSet = true)
	private Boolean consanguinity;
	/**
	 * Stored as an ordinary nullable Long column read through getId and setId; the annotation does
	 * not mark it as the table key.
	 */
	@DatabaseField(columnName = "id", useGetSet = true)
	private Long id;
	@DatabaseField(columnName = "partnerHealthStatus", useGetSet = true)
	private String partnerHealthStatus;

	@DatabaseField(columnName = "status", useGetSet = true)
	private String status;
	
	@DatabaseField(columnName = "uid", useGetSet = true)
	private String uid;

	public Integer getAge() {
		return age;
	}

	public Boolean getConsanguinity() {
		return consanguinity;
	}
	public Long getId() {
		return id;
	}
	public String getPartnerHealthStatus() {
		return partnerHealthStatus;
	}
	public String getStatus() {
		return status;
	}
	public String getUid() {
		return uid;
	}
	public void setAge(Integer age) {
		this.age = age;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setConsanguinity(Boolean consanguinity) {
		this.consanguinity = consanguinity;
	}
	/**
	 * Writes the same field as setConsanguinity. ORMLite's useGetSet resolves setConsanguinity
	 * from the field name, not this method.
	 */
	public void setIsConsanguinity(Boolean isConsanguinity) {
		this.consanguinity = isConsanguinity;
	}
	public void setPartnerHealthStatus(String partnerHealthStatus) {
		this.partnerHealthStatus = partnerHealthStatus;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
