/*
 * Caches the icon, title and subtitle views of one wise_listview_item row.
 */
package cn.bh.test.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WiseViewHolder {
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;

	final WiseAdapter adapter;

	WiseViewHolder(WiseAdapter adapter) {
		this.adapter = adapter;
	}
}
