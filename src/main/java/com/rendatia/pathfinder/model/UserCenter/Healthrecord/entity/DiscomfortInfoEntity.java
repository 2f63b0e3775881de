/*
 * ORMLite entity for one discomfort entry in table bh_healthrecord_discomfort_info, holding a
 * date, a name and a detail text, all stored as strings.
 */
package com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bh_healthrecord_discomfort_info")
public class DiscomfortInfoEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * No field is marked id, so this table has no primary key mapped here. Rows are found by
	 * querying columns, and DAO calls that work by id do not apply.
	 */
	@DatabaseField(columnName = "date", useGetSet = true)
	private String date;
    
    @DatabaseField(columnName = "name", useGetSet = true)
	private String name;
    
    @DatabaseField(columnName = "detail", useGetSet = true)
	private String detail;

	public String getDate() {
		return date;
	}

	public String getDetail() {
		return detail;
	}

	public String getName() {
		return name;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setName(String name) {
		this.name = name;
	}
}
