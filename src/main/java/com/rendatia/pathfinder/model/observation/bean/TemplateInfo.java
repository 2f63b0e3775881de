/*
 * Maps one row of the ORMLite table bh_ad_observation_cure_template_table, with each annotated
 * field read and written through its getter and setter because of useGetSet = true. The three list
 * fields carry no @DatabaseField, so ORMLite neither stores nor loads them. They stay null after a
 * query until code fills them through setItemList, setAnswerList and setProgramList.
 */
package com.rendatia.pathfinder.model.observation.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "bh_ad_observation_cure_template_table")
public class TemplateInfo implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This is the primary key and is not generated: the caller assigns it before a create, and
	 * ORMLite matches rows by it on update and delete.
	 */
	@DatabaseField(useGetSet = true, columnName = "id", id = true)
	private Long id;

	@DatabaseField(useGetSet = true, columnName = "big_template_id")
	private Long bigTemplateId;

	@DatabaseField(useGetSet = true, columnName = "name")
	private String name;

	@DatabaseField(useGetSet = true, columnName = "classification")
	private String classification;

	@DatabaseField(useGetSet = true, columnName = "ill")
	private String ill;

	@DatabaseField(useGetSet = true, columnName = "doctor_name")
	private String doctorName;

	@DatabaseField(useGetSet = true, columnName = "doctor_level")
	private String doctorLevel;

	@DatabaseField(useGetSet = true, columnName = "doctor_id")
	private String doctorId;

	@DatabaseField(useGetSet = true, columnName = "doctor_department")
	private String doctorDepartment;

	/**
	 * Because it is a primitive double, it is never null, and a new instance holds 0.0 until set.
	 */
	@DatabaseField(useGetSet = true, columnName = "price")
	private double price;

	/**
	 * Unlike the other column names, this one is camelCase; the column in the table must match it
	 * exactly.
	 */
	@DatabaseField(useGetSet = true, columnName = "hasPaid")
	private String hasPaid;

	@DatabaseField(useGetSet = true, columnName = "type")
	private String type;

	/**
	 * No annotation, so this list is never written to or read from the table and is null until
	 * setItemList is called.
	 */
	private List<ItemInfo> itemList;

	private List<AnswerInfo> answerList;

	private List<ProgramInfo> programList;

	/**
	 * ORMLite needs a no-argument constructor to build an instance for each row a query returns.
	 */
	public TemplateInfo() {

	}

	public List<AnswerInfo> getAnswerList() {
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

	public String getHasPaid() {
		return hasPaid;
	}

	public Long getId() {
		return id;
	}

	public String getIll() {
		return ill;
	}

	public List<ItemInfo> getItemList() {
		return itemList;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}

	public List<ProgramInfo> getProgramList() {
		return programList;
	}

	public String getType() {
		return type;
	}

	public void setAnswerList(List<AnswerInfo> answerList) {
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

	public void setHasPaid(String hasPaid) {
		this.hasPaid = hasPaid;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIll(String ill) {
		this.ill = ill;
	}

	/**
	 * Stores the given reference itself, so later changes to that list show through getItemList.
	 */
	public void setItemList(List<ItemInfo> itemList) {
		this.itemList = itemList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setProgramList(List<ProgramInfo> programList) {
		this.programList = programList;
	}

	public void setType(String type) {
		this.type = type;
	}
}
