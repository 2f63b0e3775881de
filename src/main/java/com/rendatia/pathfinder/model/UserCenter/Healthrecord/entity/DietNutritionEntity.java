/*
 * ORMLite entity for a diet nutrition summary in table bh_healthrecord_diet_nutrition_info. It
 * holds amounts for energy, protein, fat, VA and VC, a result string for each of those and for
 * water, and an expert guide text. Every value is stored as a string, so callers that compare or
 * compute with them must parse them first.
 */
package com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bh_healthrecord_diet_nutrition_info")
public class DietNutritionEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * With useGetSet, ORMLite reaches each field through get and set methods built from the field
	 * name, such as getExpertGuide and setExpertGuide. Renaming a field or its methods on one side
	 * only breaks the column mapping.
	 */
	@DatabaseField(columnName = "expertGuide", useGetSet = true)
	private String expertGuide;
	
	@DatabaseField(columnName = "energyResult", useGetSet = true)
	private String energyResult;
	
	@DatabaseField(columnName = "proteinResult", useGetSet = true)
	private String proteinResult;
	
	@DatabaseField(columnName = "fatResult", useGetSet = true)
	private String fatResult;
	
	@DatabaseField(columnName = "waterResult", useGetSet = true)
	private String waterResult;
	
	/**
	 * The accessor names follow the field name exactly, so ORMLite's lookup for VAResult finds
	 * getVAResult and setVAResult.
	 */
	@DatabaseField(columnName = "VAResult", useGetSet = true)
	private String VAResult;
	
	@DatabaseField(columnName = "VCResult", useGetSet = true)
	private String VCResult;
	
	/**
	 * energy is this table's primary key, so each stored summary needs a distinct energy value,
	 * and two summaries with the same value cannot be kept as separate rows. Unlike the other
	 * fields it has no useGetSet, so ORMLite accesses it directly rather than through getEnergy
	 * and setEnergy.
	 */
	@DatabaseField(id = true, columnName = "energy")
	private String energy;
	
	@DatabaseField(columnName = "protein", useGetSet = true)
	private String protein;
	
	@DatabaseField(columnName = "fat", useGetSet = true)
	private String fat;
	
	@DatabaseField(columnName = "VA", useGetSet = true)
	private String VA;
	
	@DatabaseField(columnName = "VC", useGetSet = true)
	private String VC;

	public String getExpertGuide() {
		return expertGuide;
	}

	public void setExpertGuide(String expertGuide) {
		this.expertGuide = expertGuide;
	}

	public String getEnergyResult() {
		return energyResult;
	}

	public void setEnergyResult(String energyResult) {
		this.energyResult = energyResult;
	}

	public String getProteinResult() {
		return proteinResult;
	}

	public void setProteinResult(String proteinResult) {
		this.proteinResult = proteinResult;
	}

	public String getFatResult() {
		return fatResult;
	}

	public void setFatResult(String fatResult) {
		this.fatResult = fatResult;
	}

	public String getWaterResult() {
		return waterResult;
	}

	public void setWaterResult(String waterResult) {
		this.waterResult = waterResult;
	}

	public String getVAResult() {
		return VAResult;
	}

	/**
	 * The parameter is spelled vAResult, which differs from the field VAResult, so the assignment
	 * reaches the field without this.
	 */
	public void setVAResult(String vAResult) {
		VAResult = vAResult;
	}

	public String getVCResult() {
		return VCResult;
	}

	public void setVCResult(String vCResult) {
		VCResult = vCResult;
	}

	public String getEnergy() {
		return energy;
	}

	public void setEnergy(String energy) {
		this.energy = energy;
	}

	public String getProtein() {
		return protein;
	}

	public void setProtein(String protein) {
		this.protein = protein;
	}

	public String getFat() {
		return fat;
	}

	public void setFat(String fat) {
		this.fat = fat;
	}

	public String getVA() {
		return VA;
	}

	public void setVA(String vA) {
		VA = vA;
	}

	public String getVC() {
		return VC;
	}

	public void setVC(String vC) {
		VC = vC;
	}
}
