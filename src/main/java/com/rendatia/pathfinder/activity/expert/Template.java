/*
 * Holds one template record as plain Serializable fields: title, subtitle, image path, an id,
 * department and level, the linked doctor's name, hospital, department, level and id, usage and
 * vote counts, update time and a sort key. Every field is a String with a plain getter and setter.
 * Nothing is checked or converted, so each value stays null until set and is read back exactly as
 * stored.
 */
package com.rendatia.pathfinder.activity.expert;

import java.io.Serializable;

public class Template implements Serializable {

	/**
	 * A fixed version id lets an object serialized before a field was added still deserialize; the
	 * added field simply comes back null.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String doctorDepartment;
	private String imagepath;
	private String doctorName;
	private String doctorHospital;
	private String level;
	private String doctorId;
	private String id;
	private String subtitle;
	private String doctorLevel;
	/**
	 * The counts and the update time are kept as text, so callers must parse them and handle null
	 * or non-numeric values themselves.
	 */
	private String useCount;
	private String updateTime;
	private String collectCount;
	private String upCount;
	private String downCount;
	private String department;
	private String name;
	// 首字母
	private String sortLetters;

	public String getCollectCount() {
		return collectCount;
	}

	public String getDepartment() {
		return department;
	}

	public String getDoctorDepartment() {
		return doctorDepartment;
	}

	public String getDoctorHospital() {
		return doctorHospital;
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

	public String getId() {
		return id;
	}

	public String getImagepath() {
		return imagepath;
	}

	public String getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns whatever key was stored; this class never derives it from the name or title.
	 */
	public String getSortLetters() {
		return sortLetters;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public String getUpCount() {
		return upCount;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getUseCount() {
		return useCount;
	}

	/**
	 * Setters store the argument as given, with no trimming or validation, so null and empty
	 * strings are accepted.
	 */
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDoctorDepartment(String doctorDepartment) {
		this.doctorDepartment = doctorDepartment;
	}

	public void setDoctorHospital(String doctorHospital) {
		this.doctorHospital = doctorHospital;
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

	public void setId(String id) {
		this.id = id;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Up and down counts are separate fields with no link between them, so a net score must be
	 * computed by the caller.
	 */
	public void setUpCount(String upCount) {
		this.upCount = upCount;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUseCount(String useCount) {
		this.useCount = useCount;
	}
}
