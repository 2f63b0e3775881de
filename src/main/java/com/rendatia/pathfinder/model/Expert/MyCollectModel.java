/*
 * Holds one collected item as a Serializable bean with the same twenty-one fields and defaults as
 * ExpertConcernModel: sixteen text fields start as "", and the four Integer counters and
 * templateType start as null. The two classes share no supertype, so moving data from one to the
 * other means calling each setter with the matching getter.
 */
package com.rendatia.pathfinder.model.Expert;

import java.io.Serializable;

public class MyCollectModel implements Serializable {
	/**
	 * A fixed version id keeps serialized copies loadable after field changes; fields absent from
	 * an old stream are left null because deserialization skips the initializers below.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The "" defaults let display code call length() or equals() on these values without a null
	 * check, as long as no setter has stored null.
	 */
	private String createTime = "";
	private String creatorUid = "";
	private String department = "";
	private String description = "";
	private String doctorId = "";
	private String fullname = "";
	private String hasCollect = "";
	private String hospital = "";
	private String id = "";
	private String imagePath = "";
	private String isAttion = "";
	private String name = "";
	private String templateImagepath = "";
	private String title = "";
	private String total = "";
	private String uuid = "";
	/**
	 * Counters stay null until set; unboxing a null one to int throws NullPointerException.
	 */
	private Integer collectCount;
	private Integer downCount;
	private Integer upCount;
	private Integer useCount;
	/**
	 * templateType alone among the String fields starts as null.
	 */
	private String templateType;

	public Integer getCollectCount() {
		return collectCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreatorUid() {
		return creatorUid;
	}

	public String getDepartment() {
		return department;
	}

	public String getDescription() {
		return description;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public Integer getDownCount() {
		return downCount;
	}

	public String getFullname() {
		return fullname;
	}

	public String getHasCollect() {
		return hasCollect;
	}

	public String getHospital() {
		return hospital;
	}

	public String getId() {
		return id;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getIsAttion() {
		return isAttion;
	}

	public String getName() {
		return name;
	}

	public String getTemplateImagepath() {
		return templateImagepath;
	}

	public String getTemplateType() {
		return templateType;
	}

	public String getTitle() {
		return title;
	}

	public String getTotal() {
		return total;
	}

	public Integer getUpCount() {
		return upCount;
	}

	public Integer getUseCount() {
		return useCount;
	}

	public String getUuid() {
		return uuid;
	}

	/**
	 * Setters store the argument unchanged with no validation, so counts may be negative or null.
	 */
	public void setCollectCount(Integer collectCount) {
		this.collectCount = collectCount;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreatorUid(String creatorUid) {
		this.creatorUid = creatorUid;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setDownCount(Integer downCount) {
		this.downCount = downCount;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setHasCollect(String hasCollect) {
		this.hasCollect = hasCollect;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setIsAttion(String isAttion) {
		this.isAttion = isAttion;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTemplateImagepath(String templateImagepath) {
		this.templateImagepath = templateImagepath;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setUpCount(Integer upCount) {
		this.upCount = upCount;
	}

	public void setUseCount(Integer useCount) {
		this.useCount = useCount;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
