/*
 * Maps one expert's detail record to bh_assess_experts_detail_table for ORMLite, with the Long id
 * as primary key and the rest stored as text columns. Most columns carry a detail_ prefix, but id,
 * hospitalName, total and isAttion do not, so queries must use the column names in the annotations
 * rather than the field names. Every column is read and written through the getters and setters,
 * so they must keep the names ORMLite expects from the fields.
 */
package com.rendatia.pathfinder.model.Expert.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 *         Description:这是专家对象
 */
@DatabaseTable(tableName = "bh_assess_experts_detail_table")
public class ExpertDetailEntity implements Serializable {

	/**
	 * The version id is fixed at 1, so serialized copies made before a field change still
	 * deserialize, with new fields left null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * id = true makes this the primary key, and since it is not generated the caller must set it
	 * before saving; a second create with the same id fails on the key constraint.
	 */
	@DatabaseField(columnName = "id", useGetSet = true, id = true)
	private Long id;
	/**
	 * detail_building
	 */
	@DatabaseField(columnName = "detail_building", useGetSet = true)
	private String building;
	/**
	 * detail_department
	 */
	@DatabaseField(columnName = "detail_department", useGetSet = true)
	private String department;
	/**
	 * detail_floor
	 */
	@DatabaseField(columnName = "detail_floor", useGetSet = true)
	private String floor;
	/**
	 * detail_fullname
	 */
	@DatabaseField(columnName = "detail_fullname", useGetSet = true)
	private String fullname;
	/**
	 * hospitalName
	 */
	@DatabaseField(columnName = "hospitalName", useGetSet = true)
	private String hospitalName;
	/**
	 * detail_imagepath
	 */
	@DatabaseField(columnName = "detail_imagepath", useGetSet = true)
	private String imagepath;
	/**
	 * detail_introduction
	 */
	@DatabaseField(columnName = "detail_introduction", useGetSet = true)
	private String introduction;
	/**
	 * detail_outpatientCharges
	 */
	@DatabaseField(columnName = "detail_outpatientCharges", useGetSet = true)
	private String outpatientCharges;
	/**
	 * detail_outpatientTime
	 */
	@DatabaseField(columnName = "detail_outpatientTime", useGetSet = true)
	private String outpatientTime;
	/**
	 * detail_scheduling
	 */
	@DatabaseField(columnName = "detail_scheduling", useGetSet = true)
	private String scheduling;
	/**
	 * detail_schedulingString
	 */
	@DatabaseField(columnName = "detail_schedulingString", useGetSet = true)
	private String schedulingString;
	/**
	 * detail_title
	 */
	@DatabaseField(columnName = "detail_title", useGetSet = true)
	private String title;
	/**
	 * total
	 */
	@DatabaseField(columnName = "total", useGetSet = true)
	private String total;
	/**
	 * isAttion
	 */
	@DatabaseField(columnName = "isAttion", useGetSet = true)
	private String isAttion;




	/**
	 * Accessors only copy the field, so ORMLite, reading through them with useGetSet, stores
	 * exactly what callers set, null included.
	 */
	public String getBuilding() {
		return building;
	}
	public void setBuilding(String building) {
		this.building = building;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}

	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getImagepath() {
		return imagepath;
	}
	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getOutpatientCharges() {
		return outpatientCharges;
	}
	public void setOutpatientCharges(String outpatientCharges) {
		this.outpatientCharges = outpatientCharges;
	}
	public String getOutpatientTime() {
		return outpatientTime;
	}
	public void setOutpatientTime(String outpatientTime) {
		this.outpatientTime = outpatientTime;
	}
	/**
	 * scheduling and schedulingString (accessors further down) are stored in separate columns and
	 * set independently; nothing here derives one from the other.
	 */
	public String getScheduling() {
		return scheduling;
	}
	public void setScheduling(String scheduling) {
		this.scheduling = scheduling;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * total and isAttion are held as text, so any count or flag they carry must be parsed by
	 * whoever reads them.
	 */
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getIsAttion() {
		return isAttion;
	}
	public void setIsAttion(String isAttion) {
		this.isAttion = isAttion;
	}
	public String getSchedulingString() {
		return schedulingString;
	}
	public void setSchedulingString(String schedulingString) {
		this.schedulingString = schedulingString;
	}
	

	
}
