/*
 * Caches the title TextView of one recycled question row, stored as the row's tag.
 */
package com.rendatia.pathfinder.adapter.healthrecord;

import android.widget.TextView;

class AssessmentGroupHolder {
	final AssessmentQuestionListAdapter adapter;
	TextView title;

	AssessmentGroupHolder(AssessmentQuestionListAdapter adapter) {
		this.adapter = adapter;
	}
}
