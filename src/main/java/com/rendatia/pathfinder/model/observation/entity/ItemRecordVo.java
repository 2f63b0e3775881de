/*
 * Holds one recorded item value as a plain Serializable object: the value with its low and high
 * limits and units, the record and input dates and times, and the doctor attached to it. It has no
 * ORMLite annotations, so it is not mapped to a table by itself and is filled and read only
 * through its accessors. Every field is a boxed type or a String, so any of them may be null until
 * set.
 */
package com.rendatia.pathfinder.model.observation.entity;

import java.io.Serializable;

/**
 * 指标历史记录
 */
public class ItemRecordVo implements Serializable
{

	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
	 * removing any of these fields changes it, and earlier serialized copies then no longer
	 * deserialize.
	 */
	private Long id;
	private Long recordId;
	private Long itemId;
	private String uid;
	private String name;
	/**
	 * Both limits are nullable Doubles, and nothing here checks that the low one is below the high
	 * one, so range checks must handle null and reversed values.
	 */
	private Double lowValueLimit;
	private Double highValueLimit;
	private String unit;
	private String defaultUnit;
	/**
	 * Dates and times are kept as text in whatever format the supplier used; this class does no
	 * parsing or validation.
	 */
	private String recordDate;
	private String recordTime;
	private String recordTimeRange;
	private String inputDate;
	private String inputTime;
	/**
	 * The value is text while the limits are numbers, so comparing it with lowValueLimit or
	 * highValueLimit needs a parse that can fail on non-numeric input.
	 */
	private String recordValue;
	private String memo;
	private String webId;
	private String functionType;
	private String doctorUid;
	private String doctorName;
	private String doctorHospital;
	/**
	 * A null Boolean is distinct from false, and unboxing it in a condition such as if
	 * (getImportant()) throws NullPointerException.
	 */
	private Boolean important;

	public String getDefaultUnit() {
		return defaultUnit;
	}

	public String getDoctorHospital() {
		return doctorHospital;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDoctorUid() {
		return doctorUid;
	}

	public String getFunctionType() {
		return functionType;
	}

	public Double getHighValueLimit() {
		return highValueLimit;
	}

	public Long getId() {
		return id;
	}

	public Boolean getImportant() {
		return important;
	}

	public String getInputDate() {
		return inputDate;
	}

	public String getInputTime() {
		return inputTime;
	}

	public Long getItemId() {
		return itemId;
	}

	public Double getLowValueLimit() {
		return lowValueLimit;
	}

	public String getMemo() {
		return memo;
	}

	public String getName() {
		return name;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public Long getRecordId() {
		return recordId;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public String getRecordTimeRange() {
		return recordTimeRange;
	}

	public String getRecordValue() {
		return recordValue;
	}

	public String getUid() {
		return uid;
	}

	public String getUnit() {
		return unit;
	}

	public String getWebId() {
		return webId;
	}

	public void setDefaultUnit(String defaultUnit) {
		this.defaultUnit = defaultUnit;
	}

	public void setDoctorHospital(String doctorHospital) {
		this.doctorHospital = doctorHospital;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setDoctorUid(String doctorUid) {
		this.doctorUid = doctorUid;
	}

	public void setFunctionType(String functionType) {
		this.functionType = functionType;
	}

	public void setHighValueLimit(Double highValueLimit) {
		this.highValueLimit = highValueLimit;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImportant(Boolean important) {
		this.important = important;
	}

	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}

	public void setInputTime(String inputTime) {
		this.inputTime = inputTime;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public void setLowValueLimit(Double lowValueLimit) {
		this.lowValueLimit = lowValueLimit;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setRecordTimeRange(String recordTimeRange) {
		this.recordTimeRange = recordTimeRange;
	}

	public void setRecordValue(String recordValue) {
		this.recordValue = recordValue;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setWebId(String webId) {
		this.webId = webId;
	}

}
