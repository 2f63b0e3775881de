/*
 * A flat Serializable bean in which every value, including id and possibility, is a String, with
 * no lists or ORM mapping. It carries the summary fields of a diagnosis plus departImagepath and
 * timelessArea, each with a plain getter and setter.
 */
package cn.bh.test.diagnose.entity;

import java.io.Serializable;

public class DiagnoseInfoTemp implements Serializable{

	private static final long serialVersionUID = 1L;
	private String classification;
	private String departImagepath;
	private String doctorDepart;
	private String doctorHospital;
	private String doctorLevel;
	private String doctorName;
	private String doctorUid;
	/**
	 * A String, whereas DiagnoseInfo uses an int id, so copying between the two needs an explicit
	 * conversion.
	 */
	private String id;
	private String illName;
	/**
	 * Accessed as getImagepath and setImagepath, not through the imageUrl-style names used in
	 * DiagnoseInfo.
	 */
	private String imagepath;
	private String possibility;
	private String timelessArea;
	
	/**
	 * Matches the default constructor, and keeps a no-argument constructor available even if other
	 * constructors are added later.
	 */
	public DiagnoseInfoTemp() {
		super();
	}
	
	
	
	public String getClassification() {
		return classification;
	}
	public String getDepartImagepath() {
		return departImagepath;
	}
	public String getDoctorDepart() {
		return doctorDepart;
	}
	public String getDoctorHospital() {
		return doctorHospital;
	}
	public String getDoctorLevel() {
		return doctorLevel;
	}
	public String getDoctorName() {
		return doctorName;

	}
	public String getDoctorUid() {
		return doctorUid;
	}
	public String getId() {
		return id;
	}
	public String getIllName() {
		return illName;
	}
	public String getImagepath() {
		return imagepath;
	}
	public String getPossibility() {
		return possibility;
	}
	public String getTimelessArea() {
		return timelessArea;
	}
	public void setClassification(String classification) {
		this.classification = classification;
	}
	public void setDepartImagepath(String departImagepath) {
		this.departImagepath = departImagepath;
	}
	public void setDoctorDepart(String doctorDepart) {
		this.doctorDepart = doctorDepart;
	}
	public void setDoctorHospital(String doctorHospital) {
		this.doctorHospital = doctorHospital;
	}
	public void setDoctorLevel(String doctorLevel) {
		this.doctorLevel = doctorLevel;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public void setDoctorUid(String doctorUid) {
		this.doctorUid = doctorUid;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIllName(String illName) {
		this.illName = illName;
	}
	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	public void setPossibility(String possibility) {
		this.possibility = possibility;
	}
	public void setTimelessArea(String timelessArea) {
		this.timelessArea = timelessArea;
	}
	
	

}
