/*
 * Serializable bean for one questionnaire template: ids and a name that identify it, String fields
 * about the doctor, and a list of Type entries. It has nothing beyond getters and setters.
 */
package com.rendatia.pathfinder.model.UserCenter;

import java.io.Serializable;
import java.util.List;

public class QuestionTemplate implements Serializable {
	private static final long serialVersionUID = 1L;
	private String doctorId;
	private String doctorDepartment;
	private String doctorLevel;
	private String classification;
	/**
	 * Stored as given; nothing here checks that it is one of the two codes.
	 */
	private String type;// D 动态 S 静态
	private String name;
	/**
	 * Boxed, so id reads null until set. Compare it with equals, not ==, because == on Integer
	 * compares references outside the small cached range.
	 */
	private Integer id;
	private Integer bigTemplateId;
	private String ill;
	/**
	 * Type resolves within this package, since nothing is imported for it. The setter keeps the
	 * caller's list, not a copy.
	 */
	private List<Type> typeList;
	public Integer getBigTemplateId() {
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
	public Integer getId() {
		return id;
	}
	public String getIll() {
		return ill;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public List<Type> getTypeList() {
		return typeList;
	}
	public void setBigTemplateId(Integer bigTemplateId) {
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
	public void setId(Integer id) {
		this.id = id;
	}
	public void setIll(String ill) {
		this.ill = ill;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setTypeList(List<Type> typeList) {
		this.typeList = typeList;
	}
		
}
