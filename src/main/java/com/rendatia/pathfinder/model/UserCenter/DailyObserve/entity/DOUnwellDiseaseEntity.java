/*
 * Maps one disease record of table bh_daily_observation_disease_info, with every column stored as
 * text. Most fields go through getters and setters, while name and id are read and written by
 * ORMLite directly on the field.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bh_daily_observation_disease_info")
public class DOUnwellDiseaseEntity {

	/**
	 * With useGetSet, ORMLite goes through getDiseaseDetail and setDiseaseDetail, so those
	 * accessor names must keep matching the field name.
	 */
	@DatabaseField(columnName = "diseaseDetail", useGetSet = true)
	private String diseaseDetail;
	/**
	 * Stored in column "name" and mapped through the field itself; Java code reads and
	 * writes it through getDiseaseName and setDiseaseName.
	 */
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "endDate", useGetSet = true)
	private String endDate;
	@DatabaseField(columnName = "hospital", useGetSet = true)
	private String hospital;
	@DatabaseField(columnName = "startDate", useGetSet = true)
	private String startDate;
	@DatabaseField(columnName = "status", useGetSet = true)
	private String status;
	/**
	 * The string primary key. Being private, with no getter or setter, it is filled only by
	 * ORMLite's own field access when a row is loaded.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;

	public String getDiseaseDetail() {
		return diseaseDetail;
	}

	public String getDiseaseName() {
		return name;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getHospital() {
		return hospital;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStatus() {
		return status;
	}

	public void setDiseaseDetail(String diseaseDetail) {
		this.diseaseDetail = diseaseDetail;
	}

	public void setDiseaseName(String diseaseName) {
		this.name = diseaseName;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
