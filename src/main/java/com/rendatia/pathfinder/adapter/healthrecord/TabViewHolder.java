/*
 * Caches one tab row's title and icon views, stored in the row's tag.
 */
package com.rendatia.pathfinder.adapter.healthrecord;

import android.widget.ImageView;
import android.widget.TextView;

class TabViewHolder {
	final TabListviewAdapter adapter;
	TextView title;
	ImageView icon;

	TabViewHolder(TabListviewAdapter adapter) {
		this.adapter = adapter;
	}
}
