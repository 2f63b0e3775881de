/*
 * Holds a serializable history payload for Gson: two lists of name/value items plus one string
 * field. The addTo methods create each list on first use and append to it, and clearLists empties
 * the lists but keeps the list objects.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DOHistoryGSON implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<DailyObserveItemModel> checkup;

	/**
	 * Gson reads and writes this field under the JSON key "constitutional", not under its Java
	 * name.
	 */
	@SerializedName(value = "constitutional")
	public String BMI;

	public List<DailyObserveItemModel> organdata;

	/**
	 * Creates the list if it is still null, then appends an item whose third field is set to an
	 * empty string. addToOrgan does the same for organdata.
	 */
	public void addToCheckup(String text, String value) {
		if (checkup == null) {
			checkup = new ArrayList<DailyObserveItemModel>();
		}
		DailyObserveItemModel model = new DailyObserveItemModel();
		model.setItemName(text);
		model.setItemValue(value);
		model.setTheirItem("");
		checkup.add(model);
	}

	public void addToOrgan(String text, String value) {
		if (organdata == null) {
			organdata = new ArrayList<DailyObserveItemModel>();
		}
		DailyObserveItemModel model = new DailyObserveItemModel();
		model.setItemName(text);
		model.setItemValue(value);
		model.setTheirItem("");
		organdata.add(model);
	}

	/**
	 * Lists that were never created stay null. Existing lists are emptied in place, so a list
	 * passed in through a setter is emptied for its caller too.
	 */
	public void clearLists() {
		if (checkup != null) {
			checkup.clear();
		}
		if (organdata != null) {
			organdata.clear();
		}
	}

	public List<DailyObserveItemModel> getCheckup() {
		return checkup;
	}

	public List<DailyObserveItemModel> getOrgandata() {
		return organdata;
	}

	public void setCheckup(List<DailyObserveItemModel> checkup) {
		this.checkup = checkup;
	}

	public void setOrgandata(List<DailyObserveItemModel> organdata) {
		this.organdata = organdata;
	}

}
