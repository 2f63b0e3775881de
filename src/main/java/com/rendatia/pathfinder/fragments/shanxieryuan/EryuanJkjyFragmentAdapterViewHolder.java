/*
 * Holds the views of one education row so getView can reuse them through the row's tag instead of
 * looking them up again.
 */
package com.rendatia.pathfinder.fragments.shanxieryuan;

import android.widget.ImageView;
import android.widget.TextView;

class EryuanJkjyFragmentAdapterViewHolder {

	ImageView healthEduImage;
	TextView healthEduTitle;
	TextView healthEduCategory;
	TextView healthEduDate;

	final EryuanJkjyFragmentAdapter adapter;
	
	EryuanJkjyFragmentAdapterViewHolder(EryuanJkjyFragmentAdapter adapter) {
		this.adapter = adapter;
	}
}
