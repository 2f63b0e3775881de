/*
 * Holds one symptom cell's icon and name views so getView can reuse them from the view tag.
 */
package com.rendatia.pathfinder.adapter.sbnk;

import android.widget.ImageView;
import android.widget.TextView;

class SBNKSymptomViewHolder {
	final SBNKSymptomAdapter adapter; 
	ImageView iconIV;
	TextView textTV;
	
	SBNKSymptomViewHolder (SBNKSymptomAdapter adapter) {
		this.adapter = adapter;
	}
}
