/*
 * Shows a list of names, each with an optional icon; every constructor funnels into the first one,
 * whether it receives strings, string resource ids or a List. The icon array may be null or
 * shorter than the titles. Rows beyond it hide the icon view instead of showing a stale one.
 */
package com.rendatia.pathfinder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.List;

/**
 * 大模块列表：每行一个名称（文字或字符串资源），给了图标时名称前显示同位置的图标。
 */
public class BigModuleListviewAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final String[] titles;
	private final int[] icons;

	public BigModuleListviewAdapter(Context context, String[] titles, int[] icons) {
		this.inflater = LayoutInflater.from(context);
		this.titles = titles;
		this.icons = icons;
	}

	/**
	 * titles是字符串资源id。
	 */
	public BigModuleListviewAdapter(Context context, int[] titles, int[] icons) {
		this(context, strings(context, titles), icons);
	}

	/**
	 * Resolves every id once, at construction; an empty array gives an empty title list.
	 */
	private static String[] strings(Context context, int[] ids) {
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			texts[i] = context.getString(ids[i]);
		}
		return texts;
	}

	public BigModuleListviewAdapter(Context context, String[] titles) {
		this(context, titles, null);
	}

	public BigModuleListviewAdapter(Context context, List<String> titles) {
		// The List must not be null, since toArray is called on it; the copy means later changes
		// to the list do not reach the adapter.
		this(context, titles.toArray(new String[titles.size()]), null);
	}

	@Override
	public int getCount() {
		// Only the titles array decides the count, and null gives an empty list.
		return titles == null ? 0 : titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.big_module_listview_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.big_module_icon);
			holder.name = (TextView) convertView.findViewById(R.id.big_module_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(titles[position]);
		// Both branches set visibility because a recycled row may still carry the previous row's
		// icon state.
		if (icons != null && position < icons.length) {
			holder.icon.setImageResource(icons[position]);
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
