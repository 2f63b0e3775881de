/*
 * Maps a bh_ad_department row through ORMLite with a department label, a count and an image path.
 * All three are stored as text and accessed through the getters and setters.
 */
package com.rendatia.pathfinder.model.observation.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

//服务器模版部门
@DatabaseTable(tableName = "bh_ad_department")
public class TEMPDepartment implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The database generates this key on insert.
	 */
	@DatabaseField(generatedId = true)
	private Long id;
	@DatabaseField(columnName = "depart", useGetSet = true)
	private String depart;
	/**
	 * The count is a String column, so any numeric use needs a parse, which fails on empty or
	 * non-numeric values.
	 */
	@DatabaseField(columnName = "count", useGetSet = true)
	private String count;
	@DatabaseField(columnName = "imagepath", useGetSet = true)
	private String imagepath;

	public String getCount() {
		return count;
	}

	public String getDepart() {
		return depart;
	}

	public Long getId() {
		return id;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setDepart(String depart) {
		this.depart = depart;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

}
