/*
 * Row cache for GroupTypeAdapter, stored as the row's tag; that adapter fills only item_title.
 */
package com.rendatia.pathfinder.adapter.community;

import android.widget.TextView;

class GroupTypeViewHolder {
	final GroupTypeAdapter adapter;
	GroupTypeViewHolder(GroupTypeAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	TextView  item_title;
	TextView  item_replyNum;
	TextView  item_username;
	TextView  item_date;
	TextView  item_content;

}
