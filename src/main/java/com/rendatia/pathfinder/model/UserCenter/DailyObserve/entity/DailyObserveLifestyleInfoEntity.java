/*
 * Keeps a user's lifestyle information as a single JSON string in the
 * bh_daily_observation_lifestyle_info table through ORMLite, supports Java serialization, and does
 * no parsing itself.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * @ClassName: DailyObserveLifestyleInfoEntity
 * @Description: 生活方式信息实体
 */
@DatabaseTable(tableName = "bh_daily_observation_lifestyle_info")
public class DailyObserveLifestyleInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "json_data", useGetSet = true)
	private String JSONData;

	/**
	 * The user_name column is the primary key, giving one JSON row per user name, which
	 * createOrUpdate replaces rather than duplicates.
	 */
	@DatabaseField(columnName = "user_name", id = true, useGetSet = true)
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

	public void setJSONData(String jSONData) {
		JSONData = jSONData;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
