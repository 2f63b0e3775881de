/*
 * Maps one row of table bh_daily_observation_lifestyle_info: a JSON text column keyed by user
 * name. saveLifestyleInfo writes it with createOrUpdate and getLifestyleInfo reads back the first
 * row.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bh_daily_observation_lifestyle_info")
public class DOLifestyleEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "json_data", useGetSet = true)
	private String JSONData;

	/**
	 * As the id column, user_name decides whether createOrUpdate inserts a new row or replaces
	 * that user's existing one.
	 */
	@DatabaseField(columnName = "user_name", useGetSet = true, id = true)
	private String userName;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getJSONData() {
		return JSONData;
	}

	public String getUserName() {
		return userName;
	}

	public void setJSONData(String JSONData) {
		this.JSONData = JSONData;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
