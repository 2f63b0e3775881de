/*
 * ORMLite entity for the bh_cure_cure_template_table table, describing one template row: name,
 * ill, doctor name, id, level and department, a Long big_template_id, type and classification.
 * Three list fields hold related CHItemInfo, CHAnswerInfo and CHProgramInfo objects. They carry no
 * @DatabaseField, so ORMLite neither stores nor loads them. A caller must fill them with the
 * setters after reading the row, and they are null until then.
 */
package com.rendatia.pathfinder.model.curecenter.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 诊疗方案内容详情
 *
 */
@DatabaseTable(tableName = "bh_cure_cure_template_table")
public class CHTemplateInfo implements Serializable {
	/**
	 * Fixed stream id for Java serialization. The three lists are serialized with the object too,
	 * since they are not transient.
	 */
	private static final long serialVersionUID = 1L;
	@DatabaseField(columnName = "id", useGetSet = true, id = true)
	private Long id;
	@DatabaseField(columnName = "name", useGetSet = true)
	private String name;
	@DatabaseField(columnName = "ill", useGetSet = true)
	private String ill;
	@DatabaseField(columnName = "doctor_name", useGetSet = true)
	private String doctorName;
	@DatabaseField(columnName = "doctor_id", useGetSet = true)
	private String doctorId;
	@DatabaseField(columnName = "doctor_level", useGetSet = true)
	private String doctorLevel;
	@DatabaseField(columnName = "doctor_department", useGetSet = true)
	private String doctorDepartment;
	/**
	 * Stored as a nullable Long, unlike the String doctor_id column, so a missing value stays null
	 * rather than zero.
	 */
	@DatabaseField(columnName = "big_template_id", useGetSet = true)
	private Long bigTemplateId;
	@DatabaseField(columnName = "type", useGetSet = true)
	private String type;
	@DatabaseField(columnName = "classification", useGetSet = true)
	private String classification;
	/**
	 * Not a column, so it is set by the caller after loading. CHItemInfo rows carry their own
	 * template_id, a Long like this id.
	 */
	private List<CHItemInfo> itemList;
	private List<CHAnswerInfo> answerList;
	private List<CHProgramInfo> programList;

	public List<CHAnswerInfo> getAnswerList() {
		return answerList;
	}

	public Long getBigTemplateId() {
		return bigTemplateId;
	}

	public String getClassification() {
		return classification;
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

	public Long getId() {
		return id;
	}

	public String getIll() {
		return ill;
	}

	/**
	 * Returns the list reference as it was set, not a copy, so changes to it are seen through this
	 * template.
	 */
	public List<CHItemInfo> getItemList() {
		return itemList;
	}

	public String getName() {
		return name;
	}

	public List<CHProgramInfo> getProgramList() {
		return programList;
	}

	public String getType() {
		return type;
	}

	public void setAnswerList(List<CHAnswerInfo> answerList) {
		this.answerList = answerList;
	}

	public void setBigTemplateId(Long bigTemplateId) {
		this.bigTemplateId = bigTemplateId;
	}

	public void setClassification(String classification) {
		this.classification = classification;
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

	public void setId(Long id) {
		this.id = id;
	}

	public void setIll(String ill) {
		this.ill = ill;
	}

	public void setItemList(List<CHItemInfo> itemList) {
		this.itemList = itemList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProgramList(List<CHProgramInfo> programList) {
		this.programList = programList;
	}

	public void setType(String type) {
		this.type = type;
	}

}
