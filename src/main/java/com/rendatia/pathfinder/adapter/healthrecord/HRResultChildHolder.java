/*
 * Caches the advice, comment and goal TextViews, and their headers, for one recycled result row.
 */
package com.rendatia.pathfinder.adapter.healthrecord;

import android.widget.TextView;

class HRResultChildHolder {
	final HRResultDetailListAdapter adapter;
	TextView adviceHeader, advice,  goal, goalHeader, comment;

	HRResultChildHolder(HRResultDetailListAdapter adapter) {
		this.adapter = adapter;
	}

}
