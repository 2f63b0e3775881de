/*
 * Feeds a side tab list in which each row shows a title and an icon taken from two parallel arrays
 * at the same position. One row, held in selected, gets a darker background and all others a
 * lighter one. setSelected changes that row and redraws the list at once. The row count comes from
 * titles alone, so icons must have at least as many entries as titles.
 */
package com.rendatia.pathfinder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

public class targetJqzsTabListviewAdapter extends BaseAdapter {

	/** 侧边栏 图标和文字的item的适配器 获取ImageView and Text 对应的资源id
	 * 将它适配到一个item中
	 * */
	private LayoutInflater mInflater;
	private String[] titles;
	private int[] icons;
	/**
	 * Starts at 0, so the first row is highlighted before any setSelected call.
	 */
	private int selected = 0;
	private Context context;

	public targetJqzsTabListviewAdapter(Context context, String[] titles,
			int[] icons) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.titles = titles;
		this.icons = icons;
		this.context = context;

	}

	@Override
	public int getCount() {
		// titles must be non-null; a null array throws here.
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.target_ysbj_listview_sidetabs, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.target_ysbj_tablist_title);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.target_ysbj_tablist_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(titles[position]);
		// Uses the same position as titles, so a shorter icons array throws for the trailing rows.
		holder.icon.setImageDrawable(context.getResources().getDrawable(
				icons[position]));

		// Both branches set a colour, because a recycled row keeps the background of the position
		// it showed before.
		if (selected == position) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.darkgray_bg));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.gray_bg));
		}

		return convertView;
	}

	static class ViewHolder {
		TextView title;
		ImageView icon;
	}

	/**
	 * Unlike a plain setter, this redraws the whole list right away.
	 */
	public void setSelected(int position) {
		this.selected = position;
		notifyDataSetChanged();
	}

}
