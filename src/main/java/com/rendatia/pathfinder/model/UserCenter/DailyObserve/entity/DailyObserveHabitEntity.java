/*
 * Maps household living conditions of the daily observation data to the
 * bh_daily_observation_habit_info table through ORMLite, with all five values as strings, and
 * supports Java serialization.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * @ClassName: DailyObserveHabitEntity
 * @Description: 良好习惯实体
 */
@DatabaseTable(tableName = "bh_daily_observation_habit_info")
public class DailyObserveHabitEntity implements Serializable {
	/**
	 * Fixed so serialized instances stay readable across builds while the field layout remains
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "fuel", useGetSet = true)
	private String fuel;
	/**
	 * This column is the table's primary key, so records with the same kitchenFacilities value
	 * address the same row in ORMLite's id-based queries, updates and deletes.
	 */
	@DatabaseField(columnName = "kitchenFacilities", useGetSet = true, id = true)
	private String kitchenFacilities;
	@DatabaseField(columnName = "poultryPen", useGetSet = true)
	private String poultryPen;
	@DatabaseField(columnName = "toilet", useGetSet = true)
	private String toilet;
	@DatabaseField(columnName = "waterOfLife", useGetSet = true)
	private String waterOfLife;

	/**
	 * Static, so it exposes the serialization constant without an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getFuel() {
		return fuel;
	}

	public String getKitchenFacilities() {
		return kitchenFacilities;
	}

	public String getPoultryPen() {
		return poultryPen;
	}

	public String getToilet() {
		return toilet;
	}

	public String getWaterOfLife() {
		return waterOfLife;
	}

	public void setFuel(String fuel) {
		this.fuel = fuel;
	}

	public void setKitchenFacilities(String kitchenFacilities) {
		this.kitchenFacilities = kitchenFacilities;
	}

	public void setPoultryPen(String poultryPen) {
		this.poultryPen = poultryPen;
	}

	public void setToilet(String toilet) {
		this.toilet = toilet;
	}

	public void setWaterOfLife(String waterOfLife) {
		this.waterOfLife = waterOfLife;
	}

}
