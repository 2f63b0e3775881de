/*
 * Maps one surgery record of the daily observation data to the bh_daily_observation_operation_info
 * table through ORMLite, with every value held as a string.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @ClassName: DOUnwellOperationEntity
 * @Description: 手术信息表
 */
@DatabaseTable(tableName = "bh_daily_observation_operation_info")
public class DOUnwellOperationEntity {
	@DatabaseField(columnName = "date", useGetSet = true)
	private String date;
	/**
	 * The primary key, read and written by ORMLite directly on the field because it has no
	 * useGetSet; the class exposes no getter or setter for it.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;
	@DatabaseField(columnName = "hospital", useGetSet = true)
	private String hospital;
	/**
	 * Also accessed directly by ORMLite, which keeps it apart from getOperationName and
	 * setOperationName, whose names differ from the field.
	 */
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "operationDetail", useGetSet = true)
	private String operationDetail;

	/**
	 * Separate from the key id; this is an ordinary string column read through getOperationId and
	 * setOperationId.
	 */
	@DatabaseField(columnName = "operationId", useGetSet = true)
	private String operationId;

	public String getDate() {
		return date;
	}

	public String getHospital() {
		return hospital;
	}

	public String getOperationDetail() {
		return operationDetail;
	}

	public String getOperationId() {
		return operationId;
	}

	public String getOperationName() {
		return name;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public void setOperationDetail(String operationDetail) {
		this.operationDetail = operationDetail;
	}

	public void setOperationId(String operationId) {
		this.operationId = operationId;
	}

	public void setOperationName(String operationName) {
		this.name = operationName;
	}

}
