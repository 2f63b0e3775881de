/*
 * Wheel items for a run of whole numbers from min to max. Index i maps to min + i, and each value
 * is printed with at least two digits.
 */
package com.rendatia.pathfinder.component.wheel;

import java.util.Locale;

/**
 * Wheel items for the whole numbers min..max, written with at least two digits.
 */
class NumericWheelAdapter implements WheelAdapter {

	private final int min;
	private final int max;

	NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public int getItemsCount() {
		// Counts both ends; 1 to 12 gives 12 items.
		return max - min + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			// Null for out-of-range indexes; WheelView skips null rows.
			return null;
		}
		return String.format(Locale.US, "%02d", min + index);
	}

	@Override
	public int getMaximumLength() {
		// Width of the largest value, at least 2 because of zero-padding; a max of 100 gives 3.
		return Math.max(String.valueOf(max).length(), 2);
	}

	/**
	 * The number an index stands for.
	 */
	int valueOf(int index) {
		return min + index;
	}
}
