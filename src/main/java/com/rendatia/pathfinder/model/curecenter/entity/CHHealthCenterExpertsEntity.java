/*
 * ORMLite entity for a health center expert template row, mapping the same columns as the
 * department variant through its getters and setters. The fields without DatabaseField, type and
 * the item, answer and program lists, are not written to the table and exist only while the object
 * lives.
 */
package com.rendatia.pathfinder.model.curecenter.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The table name binds stored rows to this class; renaming it makes ORMLite target another table.
 */
@DatabaseTable(tableName = "bh_cure_health_center_experts_table")
public class CHHealthCenterExpertsEntity implements Serializable {

	/**
	 * Fixed serial id for stable Java serialization across compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key set by the caller, not generated; as a primitive it reads 0 until assigned.
	 */
	@DatabaseField(id = true, columnName = "id", useGetSet = true)
	private long id;
	/**
	 * useGetSet on each column means ORMLite goes through the matching accessor, so renaming a
	 * getter or setter breaks that column.
	 */
	@DatabaseField(columnName = "bigTemplate_id", useGetSet = true)
	private String bigTemplateId;
	@DatabaseField(columnName = "name", useGetSet = true)
	private String name;
	@DatabaseField(columnName = "classification", useGetSet = true)
	private String classification;
	@DatabaseField(columnName = "left_or_right", useGetSet = true)
	private String leftOrRight;
	/**
	 * The string is the stored column name exactly as written; altering it, even the spelling,
	 * points the field at another column.
	 */
	@DatabaseField(columnName = "collect_ount", useGetSet = true)
	private String collectCount;
	@DatabaseField(columnName = "up_count", useGetSet = true)
	private String upCount;
	@DatabaseField(columnName = "down_count", useGetSet = true)
	private String downCount;
	@DatabaseField(columnName = "doctor_id", useGetSet = true)
	private String doctorId;
	@DatabaseField(columnName = "doctor_department", useGetSet = true)
	private String doctorDepartment;
	@DatabaseField(columnName = "doctor_level", useGetSet = true)
	private String doctorLevel;
	@DatabaseField(columnName = "doctor_name", useGetSet = true)
	private String doctorName;
	@DatabaseField(columnName = "ill", useGetSet = true)
	private String ill;
	@DatabaseField(columnName = "image_path", useGetSet = true)
	private String imagepath;
	/**
	 * No column; type is lost when the row is reloaded from the table.
	 */
	private String type;
	/**
	 * Starts null, unlike answerList and programList below, which start as empty lists.
	 */
	private List<Object> itemList;
	private List<Object> answerList = new ArrayList<Object>();
	private List<Object> programList = new ArrayList<Object>();

	/**
	 * Returns the live list rather than a copy.
	 */
	public List<Object> getAnswerList() {
		return answerList;
	}

	public String getBigTemplateId() {
		return bigTemplateId;
	}

	public String getClassification() {
		return classification;
	}

	/**
	 * Counts are held as strings and may be null, so parse and guard them before using them as
	 * numbers.
	 */
	public String getCollectCount() {
		return collectCount;
	}

	public String getDoctorDepartment() {
		return doctorDepartment;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public String getDoctorLevel() {
		return doctorLevel;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDownCount() {
		return downCount;
	}

	public long getId() {
		return id;
	}

	public String getIll() {
		return ill;
	}

	public String getImagepath() {
		return imagepath;
	}

	public List<Object> getItemList() {
		return itemList;
	}

	public String getLeftOrRight() {
		return leftOrRight;
	}

	public String getName() {
		return name;
	}

	public List<Object> getProgramList() {
		return programList;
	}

	public String getType() {
		return type;
	}

	public String getUpCount() {
		return upCount;
	}

	public void setAnswerList(List<Object> answerList) {
		this.answerList = answerList;
	}

	public void setBigTemplateId(String bigTemplateId) {
		this.bigTemplateId = bigTemplateId;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public void setDoctorDepartment(String doctorDepartment) {
		this.doctorDepartment = doctorDepartment;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setDoctorLevel(String doctorLevel) {
		this.doctorLevel = doctorLevel;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setDownCount(String downCount) {
		this.downCount = downCount;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIll(String ill) {
		this.ill = ill;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	/**
	 * Keeps the passed reference; null is accepted and returned by getItemList.
	 */
	public void setItemList(List<Object> itemList) {
		this.itemList = itemList;
	}

	public void setLeftOrRight(String leftOrRight) {
		this.leftOrRight = leftOrRight;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Replaces the initial empty list, so passing null makes getProgramList return null.
	 */
	public void setProgramList(List<Object> programList) {
		this.programList = programList;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpCount(String upCount) {
		this.upCount = upCount;
	}

}
