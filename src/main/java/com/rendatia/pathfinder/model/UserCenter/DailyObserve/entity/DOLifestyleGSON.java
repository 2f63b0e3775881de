/*
 * Holds lifestyle answers for Gson as four lists of name/value items and one food-habit string.
 * Each addTo method creates its list on first use and appends one item. clearLists empties the
 * lists without touching the string.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DOLifestyleGSON implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With no annotations, Gson uses these field names as the JSON keys, so renaming a field
	 * changes the JSON it reads and writes.
	 */
	private List<DailyObserveItemModel> physical;
	/**
	 * The only non-list field; clearLists leaves it as it was set.
	 */
	private String foodhabits;
	private List<DailyObserveItemModel> smoke;
	private List<DailyObserveItemModel> drink;
	private List<DailyObserveItemModel> hazards;

	/**
	 * Each new item gets the given name and value and an empty string for its third field.
	 * addToHazards, addToPhysical and addToSmoke repeat the same steps for their own lists.
	 */
	public void addToDrink(String text, String value) {
		if (drink == null) {
			drink = new ArrayList<DailyObserveItemModel>();
		}
		DailyObserveItemModel model = new DailyObserveItemModel();
		model.setItemName(text);
		model.setItemValue(value);
		model.setTheirItem("");
		drink.add(model);
	}

	public void addToHazards(String text, String value) {
		if (hazards == null) {
			hazards = new ArrayList<DailyObserveItemModel>();
		}
		DailyObserveItemModel model = new DailyObserveItemModel();
		model.setItemName(text);
		model.setItemValue(value);
		model.setTheirItem("");
		hazards.add(model);
	}

	public void addToPhysical(String text, String value) {
		if (physical == null) {
			physical = new ArrayList<DailyObserveItemModel>();
		}
		DailyObserveItemModel model = new DailyObserveItemModel();
		model.setItemName(text);
		model.setItemValue(value);
		model.setTheirItem("");
		physical.add(model);
	}

	public void addToSmoke(String text, String value) {
		if (smoke == null) {
			smoke = new ArrayList<DailyObserveItemModel>();
		}
		DailyObserveItemModel model = new DailyObserveItemModel();
		model.setItemName(text);
		model.setItemValue(value);
		model.setTheirItem("");
		smoke.add(model);
	}

	/**
	 * Lists that were never created stay null, so getters can still return null after this call. A
	 * list supplied through a setter is cleared in place.
	 */
	public void clearLists() {
		if (physical != null) {
			physical.clear();
		}
		if (smoke != null) {
			smoke.clear();
		}
		if (drink != null) {
			drink.clear();
		}
		if (hazards != null) {
			hazards.clear();
		}
	}

	public List<DailyObserveItemModel> getDrink() {
		return drink;
	}

	public String getFoodhabits() {
		return foodhabits;
	}

	public List<DailyObserveItemModel> getHazards() {
		return hazards;
	}

	public List<DailyObserveItemModel> getPhysical() {
		return physical;
	}

	public List<DailyObserveItemModel> getSmoke() {
		return smoke;
	}

	public void setDrink(List<DailyObserveItemModel> drink) {
		this.drink = drink;
	}

	public void setFoodhabits(String foodhabits) {
		this.foodhabits = foodhabits;
	}

	public void setHazards(List<DailyObserveItemModel> hazards) {
		this.hazards = hazards;
	}

	public void setPhysical(List<DailyObserveItemModel> physical) {
		this.physical = physical;
	}

	public void setSmoke(List<DailyObserveItemModel> smoke) {
		this.smoke = smoke;
	}

}
