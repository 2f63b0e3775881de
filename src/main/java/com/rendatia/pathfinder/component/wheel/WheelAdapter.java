package com.rendatia.pathfinder.component.wheel;

/**
 * Items of a WheelView.
 */
public interface WheelAdapter {

	/** Number of items. */
	int getItemsCount();

	/** Text of the item at index. */
	String getItem(int index);

	/** Longest item text in characters, or -1 when unknown. */
	int getMaximumLength();
}
