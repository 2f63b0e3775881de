/*
 * Backs a side tab list in which each row shows a title and an icon taken from the same index of
 * two parallel arrays, and the selected row gets a darker background. setSelected moves the
 * highlight and redraws.
 */
package com.rendatia.pathfinder.adapter.healthrecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

public class TabListviewAdapter extends BaseAdapter {

	private String[] titles;
	/**
	 * Drawable resource IDs, one per title; this array must be at least as long as titles, because
	 * getCount counts titles only.
	 */
	private int[] icons;
	private LayoutInflater mInflater;
	/**
	 * Starts at 0, so the first tab is highlighted before any selection is made.
	 */
	private int selected = 0;
	private Context context;

	public TabListviewAdapter(Context context, String[] titles, int[] icons) {

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.titles = titles;
		this.icons = icons;
		this.context = context;

	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TabViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_sidetabs, null);
			holder = new TabViewHolder(this);

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);

			convertView.setTag(holder);
		} else {
			holder = (TabViewHolder) convertView.getTag();
		}

		holder.title.setText(titles[position]);
		holder.icon.setImageDrawable(context.getResources().getDrawable(
				icons[position]));

		// Both branches set the background because a recycled row may previously have been the
		// highlighted one.
		if (selected == position) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.darkgray_bg));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.gray_bg));
		}

		return convertView;
	}

	public void setSelected(int position) {
		this.selected = position;
		this.notifyDataSetChanged();
	}
}
