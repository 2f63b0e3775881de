/*
 * Serializable value object that carries one recorded reading for an item together with the item's
 * own settings: who entered it and when, the value and memo, the unit and default unit, and low
 * and high limits. Every field is a nullable object type read and written through plain accessors,
 * with no validation or conversion.
 */
package cn.bh.test.observation.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * fields changes it, and instances serialized before such a change then fail to deserialize.
 */
public class ItemRecordVo implements Serializable {
	
	private Long itemId;
	/**
	 * Dates and times here are kept as text exactly as set; the class neither parses nor checks
	 * their format.
	 */
	private String inputDate;
	private Long recordId;
	private String recordDate;
	private String recordTime;
	private String inputTime;
	private String doctorUid;
	private String doctorName;
	private String doctorHospital;
	/**
	 * The reading is a String while the limits below are Double, so any comparison against them
	 * needs the caller to parse it first.
	 */
	private String recordValue;
	private String memo;// 描述
	private String uid;
	private String recordTimeRange;
	private String webId;
	private Long id;
	private String name;
	private String unit;
	private String defaultUnit;
	private String functionType;
	/**
	 * Boxed Boolean: it may be null, and unboxing a null in a condition throws
	 * NullPointerException.
	 */
	private Boolean important;
	/**
	 * Either limit may be null, and nothing here checks that lowValueLimit is not above
	 * highValueLimit.
	 */
	private Double lowValueLimit;
	private Double highValueLimit;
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
