/*
 * Feeds a wheel the strings of one string-array resource, read once at construction.
 */
package com.rendatia.pathfinder.component.wheel;

import android.content.Context;

public class GeneralWheelAdapter implements WheelAdapter {

	private String[] data;

	/**
	 * resArray must be a string-array resource id, or getStringArray throws.
	 */
	public GeneralWheelAdapter(Context context, int resArray) {
		this.data = context.getResources().getStringArray(resArray);
	}

	@Override
	public String getItem(int index) {
		// Indexes the array directly, so an index outside 0 to length-1 throws
		// ArrayIndexOutOfBoundsException.
		return this.data[index];
	}

	@Override
	public int getItemsCount() {
		return this.data.length;
	}

	@Override
	public int getMaximumLength() {
		return -1;
	}
}
