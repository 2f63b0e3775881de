/*
 * Caches one news row's icon, title and date views, kept as the row's tag so recycled rows skip
 * the view lookups.
 */
package com.rendatia.pathfinder.fragments.shanxieryuan;

import android.widget.ImageView;
import android.widget.TextView;

class EryuanJkjyFragmentNewsAdapterViewHolder {

	ImageView healthEduImage;
	TextView healthEduTitle;
	TextView healthEduCategory;
	TextView healthEduDate;
	
	final EryuanJkjyFragmentNewsAdapter adapter;
	
	EryuanJkjyFragmentNewsAdapterViewHolder(EryuanJkjyFragmentNewsAdapter adapter) {
		this.adapter = adapter;
	}
}
