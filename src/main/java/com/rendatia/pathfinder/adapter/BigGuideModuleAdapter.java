/*
 * Binds three parallel resource-id arrays to list rows, one row per index, and reuses inflated
 * rows through a ViewHolder stored as the view's tag.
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

/**
 * 指南模块列表：每行图标、标题和说明，三者都是字符串/图片资源id，按位置对应。
 */
public class BigGuideModuleAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final int[] titles;
	private final int[] icons;
	private final int[] texts;

	public BigGuideModuleAdapter(Context context, int[] titles, int[] icons, int[] texts) {
		this.inflater = LayoutInflater.from(context);
		this.titles = titles;
		this.icons = icons;
		this.texts = texts;
	}

	@Override
	public int getCount() {
		// Only titles sets the row count, so icons and texts must each be at least as long, or
		// binding a later row throws ArrayIndexOutOfBoundsException.
		return titles.length;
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
		// A recycled row already carries its holder, so the three findViewById lookups happen once
		// per inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.big_guide_list_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.big_guide_icon);
			holder.title = (TextView) convertView.findViewById(R.id.big_guide_title);
			holder.text = (TextView) convertView.findViewById(R.id.big_guide_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(icons[position]);
		// setText with an int resolves a string resource, so titles must hold valid string ids,
		// not plain numbers.
		holder.title.setText(titles[position]);
		holder.text.setText(texts[position]);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView text;
	}
}
