/*
 * Adapts a string array to list rows by building a new single-line TextView for each position,
 * sized to the parent's full width and wrapped to its text height.
 */
package com.rendatia.pathfinder.activity.emr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatia.pathfinder.adapter.community.BaseCacheAdapter;

class mainListAdapter extends BaseCacheAdapter {

	private String[] titles;

	public mainListAdapter(Context mContext, String[] titles) {
		super(mContext);
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// Returns 0 when the array is null or empty, so a missing array shows an empty list
		// instead of throwing; otherwise it returns one row per title.
		return (null != titles && 0 != titles.length) ? titles.length
				: 0;
	}

	@Override
	public Object getItem(int position) {
		// The item handed out is the position itself, boxed as an Integer, not the title string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call allocates a fresh TextView.
		TextView tv = new TextView(mContext);
		tv.setText(titles[position]);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lp);
		return tv;
	}

}
