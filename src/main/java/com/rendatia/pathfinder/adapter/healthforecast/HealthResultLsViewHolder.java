/*
 * Holds the arrow icon, level name and count views of one HealthResultLs row for reuse across
 * recycled rows.
 */
package com.rendatia.pathfinder.adapter.healthforecast;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 健康风险结果ViewHolder
 * 
 */
class HealthResultLsViewHolder {
	final HealthResultLs owner;
	
	HealthResultLsViewHolder(HealthResultLs owner) {
		this.owner = owner;
	}

	ImageView iconView;
	TextView health_advice_element;
	TextView adviceLowtxt;
}
