/*
 * Plain holder with no ORMLite annotations and no Serializable, carrying a subset of a template's
 * fields: id, disease under the name illName, the uploading doctor's four fields, classification
 * and an update time. It has no image path, counters or child lists, and nothing converts between
 * it and HFTemplateInfo here.
 */
package com.rendatia.pathfinder.model.healthforecast.entity;

/** 
 * 简易模板信息实体类
 * 
 */ 
public class SimpleTemplateInfo {
	
	/**
	 * id
	 */
	private Long id;
	
	/**
	 * 病
	 */
	private String illName;
	
	
	/**
	 * 上传医生id
	 */
	private String doctorId;
	
	/**
	 * 上传医生姓名
	 */
	private String doctorName;
	
	/**
	 * 上传医生职称
	 */
	private String doctorLevel;
	
	/**
	 * 上传医生科室
	 */
	private String doctorDepartment;
	
	/**
	 * 总模板属性
	 */
	private String classification;
	
	/**
	 * 更新时间
	 */
	private String updateTime;
	
	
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

	/**
	 * Holds the disease under the name illName; HFTemplateInfo calls the same value ill.
	 */
	public String getIllName() {
		return illName;
	}
	
	/**
	 * Plain text with no format enforced, so any ordering by it is string order.
	 */
	public String getUpdateTime() {
		return updateTime;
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

	public void setIllName(String illName) {
		this.illName = illName;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	
	
	
}
