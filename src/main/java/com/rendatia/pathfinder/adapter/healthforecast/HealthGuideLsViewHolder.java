/*
 * Caches one row's icon and title views for HealthGuideLs so recycled rows skip repeated
 * findViewById lookups.
 */
package com.rendatia.pathfinder.adapter.healthforecast;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 健康指导ViewHolder
 * 
 */
class HealthGuideLsViewHolder {
	final HealthGuideLs owner;
	
	HealthGuideLsViewHolder(HealthGuideLs owner) {
		this.owner = owner;
	}

	ImageView iconView;
	ImageView arrowView;
	TextView result_title;
}
