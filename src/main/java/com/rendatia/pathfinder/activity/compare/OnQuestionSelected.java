/*
 * Single-method callback signalling that a question was selected; it passes no data.
 */
package com.rendatia.pathfinder.activity.compare;

public interface OnQuestionSelected {
	void onQuestionSelected();
}
