/*
 * Maps one transfusion record of the daily observation data to the
 * bh_daily_observation_transfusion_info table through ORMLite: amount, cause, date and a string
 * key.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bh_daily_observation_transfusion_info")
public class DOUnwellTransfusionEntity {

	/**
	 * Boxed so an unknown amount stays null; ORMLite's useGetSet finds getCC and setCC by putting
	 * get and set in front of the unchanged field name.
	 */
	@DatabaseField(columnName = "CC", useGetSet = true)
	private Integer CC;
	@DatabaseField(columnName = "cause", useGetSet = true)
	private String cause;
	@DatabaseField(columnName = "date", useGetSet = true)
	private String date;

	@DatabaseField(columnName = "id", useGetSet = true, id = true)
	private String id;

	public Integer getCC() {
		return CC;
	}

	public String getCause() {
		return cause;
	}

	public String getDate() {
		return date;
	}

	public String getId() {
		return id;
	}

	public void setCC(Integer cC) {
		CC = cC;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(String id) {
		this.id = id;
	}

}
