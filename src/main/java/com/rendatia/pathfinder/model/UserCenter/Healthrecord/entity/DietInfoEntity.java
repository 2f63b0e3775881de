/*
 * ORMLite entity for one diet record in table bh_healthrecord_diet_info. A record has a string id
 * as its primary key, a start time, a water-intake amount, a type, and a list of food entries that
 * each carry a name and an amount.
 */
package com.rendatia.pathfinder.model.UserCenter.Healthrecord.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable(tableName = "bh_healthrecord_diet_info")
public class DietInfoEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * The primary key is supplied by the caller, because it is marked id rather than generatedId.
	 * It must be set before the row is stored and must differ between records.
	 */
	@DatabaseField(id = true, columnName = "id", useGetSet = true)
	private String id;
    
    @DatabaseField(columnName = "startTime", useGetSet = true)
	private String startTime;
    
    /**
     * An Integer rather than an int, so an absent value stays null, and callers that unbox it must
     * check for null first.
     */
    @DatabaseField(columnName = "waterIntake", useGetSet = true)
	private Integer waterIntake;
    
    @DatabaseField(columnName = "type", useGetSet = true)
	private String type;
    
    /**
     * Without useGetSet, ORMLite reads and writes this field directly. Its Java accessors are
     * named getFuel and setFuel rather than after the field.
     */
    @DatabaseField(columnName = "foodList")
    private ArrayList<FoodList> foodList;

	/**
	 * One food entry in the record's list. Because it is a non-static inner class, each instance
	 * needs an enclosing DietInfoEntity.
	 */
	public class FoodList {

		private String foodName;
		private Integer amount;

		public FoodList() {
		}

		public Integer getAmount() {
			return amount;
		}

		public String getFoodName() {
			return foodName;
		}

		public void setAmount(Integer amount) {
			this.amount = amount;
		}

		public void setFoodName(String foodName) {
			this.foodName = foodName;
		}
	}

	public ArrayList<FoodList> getFuel() {
		return foodList;
	}

	public String getId() {
		return id;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getType() {
		return type;
	}

	public Integer getWaterIntake() {
		return waterIntake;
	}

	public void setFuel(ArrayList<FoodList> foodList) {
		this.foodList = foodList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWaterIntake(Integer waterIntake) {
		this.waterIntake = waterIntake;
	}
}
