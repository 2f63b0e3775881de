package com.rendatia.pathfinder.adapter.target;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

/**
 * 侧边栏的标签：每项图标和文字，选中的一项用icons的图标并加深背景，其余用iconsNo的图标。
 * titles、icons、iconsNo按位置对应；iconsNo为空时其余项不显示图标。
 */
public class TargetYsbjTabListviewAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final Context context;
	private final String[] titles;
	private final int[] icons;
	private final int[] iconsNo;
	/** 选中的项，开始时是第一项 */
	private int selected = 0;

	public TargetYsbjTabListviewAdapter(Context context, String[] titles, int[] icons, int[] iconsNo) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.titles = titles;
		this.icons = icons;
		this.iconsNo = iconsNo;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.target_ysbj_listview_sidetabs, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.target_ysbj_tablist_title);
		ImageView icon = (ImageView) convertView.findViewById(R.id.target_ysbj_tablist_icon);
		title.setText(titles[position]);
		if (selected == position) {
			icon.setImageResource(icons[position]);
			convertView.setBackgroundColor(context.getResources().getColor(R.color.darkgray_bg));
		} else {
			icon.setImageResource(position < iconsNo.length ? iconsNo[position] : 0);
			convertView.setBackgroundColor(context.getResources().getColor(R.color.gray_bg));
		}
		return convertView;
	}

	/**
	 * 选中position项并重画。
	 */
	public void setSelected(int position) {
		this.selected = position;
		notifyDataSetChanged();
	}
}
