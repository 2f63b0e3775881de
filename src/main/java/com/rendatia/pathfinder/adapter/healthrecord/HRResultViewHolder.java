/*
 * Caches the title TextView and the expand arrow of one recycled result heading row.
 */
package com.rendatia.pathfinder.adapter.healthrecord;

import android.widget.ImageView;
import android.widget.TextView;

class HRResultViewHolder {
	final HRResultDetailListAdapter adapter;
	TextView title;
	ImageView selector;

	HRResultViewHolder(HRResultDetailListAdapter adapter) {
		this.adapter = adapter;
	}
}
