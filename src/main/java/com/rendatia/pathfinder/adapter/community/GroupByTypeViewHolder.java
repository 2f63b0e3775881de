/*
 * Caches the image, title, count and button views of one GroupByTypeAdapter row, stored on the row
 * as its tag.
 */
package com.rendatia.pathfinder.adapter.community;

import android.widget.ImageView;
import android.widget.TextView;

class GroupByTypeViewHolder {
	final GroupByTypeAdapter adapter;
	GroupByTypeViewHolder(GroupByTypeAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	ImageView GroupByTypeImage;
	
	TextView  GroupByTypeTitle;
	
	TextView  GroupByTypeNum;
	
	TextView  GroupByTypeAnIIn;

}
