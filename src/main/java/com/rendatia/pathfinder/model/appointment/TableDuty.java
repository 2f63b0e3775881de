/*
 * ORMLite entity for one duty-table row: a doctor's department, name, photo path, title and
 * schedule, keyed by id and tagged with a hospital name. Every column is declared with useGetSet,
 * so ORMLite reads and writes values through the getters and setters below instead of the fields
 * directly.
 */
package com.rendatia.pathfinder.model.appointment;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Renaming this table name, or any columnName below, makes ORMLite look for a table or column
 * other than the one existing databases hold.
 */
@DatabaseTable(tableName = "bh_assess_tableduty_table")
public class TableDuty {

	/**
	 * id = true makes this the primary key, which the caller assigns before saving; ORMLite does
	 * not generate it as it would with generatedId.
	 */
	@DatabaseField(columnName = "id",id = true, useGetSet = true)
	private Long id;
	@DatabaseField(columnName = "hospitalName",  useGetSet = true)
	private String hospitalName;
	@DatabaseField(columnName = "department",  useGetSet = true)
	private String department;
	@DatabaseField(columnName = "fullname",  useGetSet = true)
	private String fullname;
	@DatabaseField(columnName = "imgPath",  useGetSet = true)
	private String imgPath;
	@DatabaseField(columnName = "scheduling",  useGetSet = true)
	private String scheduling;
	@DatabaseField(columnName = "schedulingString",  useGetSet = true)
	private String schedulingString;
	@DatabaseField(columnName = "title",  useGetSet = true)
	private String title;

	/**
	 * Because of useGetSet, renaming a getter or setter here breaks the mapping for its column.
	 */
	public String getDepartment() {
		return department;
	}

	public String getFullname() {
		return fullname;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public Long getId() {
		return id;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getScheduling() {
		return scheduling;
	}

	public String getSchedulingString() {
		return schedulingString;
	}

	public String getTitle() {
		return title;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setScheduling(String scheduling) {
		this.scheduling = scheduling;
	}

	public void setSchedulingString(String schedulingString) {
		this.schedulingString = schedulingString;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
