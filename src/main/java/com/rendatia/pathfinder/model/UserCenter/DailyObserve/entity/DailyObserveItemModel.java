/*
 * Serializable bean of three nullable strings, so instances can travel in an Intent or Bundle. It
 * has no logic beyond accessors.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.entity;

import java.io.Serializable;

/**
 * 健康档案中的一项记录：控件名(itemName)、取值(itemValue)及其所属项(theirItem)
 */
public class DailyObserveItemModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both name and value are text, so readers must parse any numeric value themselves.
	 */
	private String itemName;
	private String itemValue;
	private String theirItem;

	public String getItemName() {
		return itemName;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public void setTheirItem(String theirItem) {
		this.theirItem = theirItem;
	}

}
