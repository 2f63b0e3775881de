/*
 * Shows each record as a single centred TextView tag built in code, with no layout inflation;
 * refresh swaps the list and redraws.
 */
package com.rendatia.pathfinder.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.List;

/**
 * 已选的饮食/运动标签：每格显示“名称 数量单位”，如“米饭 150克”。
 */
public class CustomArrayAdapter extends BaseAdapter {

	private final Context mContext;
	private List<CustomData> mData;
	private final String mUnit;

	public CustomArrayAdapter(Context context, List<CustomData> data, String unit) {
		this.mContext = context;
		this.mData = data;
		this.mUnit = unit;
	}

	/**
	 * 显示data中的记录。
	 */
	public void refresh(List<CustomData> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows no tags.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// Only a TextView is reused; anything else handed back by the list is replaced with a new
		// styled view.
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(mContext);
			// Converts 6dp to pixels; at density 2.0 the padding is 12 px, truncated toward zero.
			int pad = (int) (6 * mContext.getResources().getDisplayMetrics().density);
			textView.setPadding(pad, pad, pad, pad);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			textView.setBackgroundResource(R.drawable.tags_bg);
		}
		CustomData data = mData.get(position);
		// The unit follows the duration directly, with no space, and is the same for every row.
		textView.setText(data.getmText() + " " + data.getDuration() + mUnit);
		return textView;
	}
}
