/*
 * Keeps the icon, title, type and number views of one HealthLastGuide row so a recycled row can be
 * rebound without new lookups.
 */
package com.rendatia.pathfinder.adapter.healthforecast;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 最后指导ViewHolder
 * 
 */
class HealthLastGuideViewHolder {
	final HealthLastGuide owner;
	
	HealthLastGuideViewHolder(HealthLastGuide owner) {
		this.owner = owner;
	}

	ImageView iconView;
	TextView result_title;
	TextView result_type;
	TextView result_text;
}
