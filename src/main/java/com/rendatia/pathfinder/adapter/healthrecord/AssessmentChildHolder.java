/*
 * Caches the two answer TextViews of one recycled answer row, stored as the row's tag.
 */
package com.rendatia.pathfinder.adapter.healthrecord;

import android.widget.TextView;

class AssessmentChildHolder {
	final AssessmentQuestionListAdapter adapter;
	TextView tv1, tv2;

	AssessmentChildHolder(AssessmentQuestionListAdapter adapter) {
		this.adapter = adapter;
	}
}
