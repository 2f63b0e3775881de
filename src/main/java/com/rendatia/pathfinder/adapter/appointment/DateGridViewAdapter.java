/*
 * Lays out one expert's weekly schedule grid from the list built by getWeekData. Cell 0 is blank,
 * cells 1-7 and the labels at 8 and 16 show text, and every other cell shows its image only when
 * its value is "1".
 */
package com.rendatia.pathfinder.adapter.appointment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.List;

public class DateGridViewAdapter extends BaseAdapter {

	private List<String> dutyValues;
	private Context context;

	private String[] week = new String[] { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	private int count;

	public DateGridViewAdapter(Context context, List<String> data) {
		this.context = context;
		 this.dutyValues = data;

	}

	@Override
	public int getCount() {
		// Fixed at 24; positions beyond the end of dutyValues show as empty slots.
		return 24;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DateGridViewHolder holder = null;
		if (convertView == null) {
			holder = new DateGridViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.testc_ui_appointment_expert_listitem, null);
			holder.tv = (TextView) convertView.findViewById(R.id.textView1);
			holder.iv = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		} else {
			holder = (DateGridViewHolder) convertView.getTag();
		}

		// Positions past the end of a shorter list read as empty text, which never shows the
		// image.
		String text = position < dutyValues.size() ? dutyValues.get(position) : "";
		holder.tv.setText(text);

			if (position > 0 && position < 8) {
				holder.tv.setVisibility(View.VISIBLE);
				holder.iv.setVisibility(View.GONE);
			}else if (position == 0) {
				// INVISIBLE keeps the empty label's space in the corner cell.
				holder.tv.setVisibility(View.INVISIBLE);
				holder.iv.setVisibility(View.GONE);
			} else {
				holder.tv.setVisibility(View.GONE);
				if ((text.equals("1"))) {
					 holder.iv.setVisibility(View.VISIBLE);
				} else {
					// A value other than "1" hides the image but keeps its space.
					holder.iv.setVisibility(View.INVISIBLE);
				}

			}

		// This runs after the branch above, which hid the text at positions 8 and 16. It makes the
		// morning and afternoon labels show instead of an image.
		if (position == 8) {
			holder.tv.setVisibility(View.VISIBLE);
			holder.iv.setVisibility(View.GONE);
		}

		if (position == 16) {
			holder.tv.setVisibility(View.VISIBLE);
			holder.iv.setVisibility(View.GONE);
		}

		return convertView;
	}

	private String getWeek(int position) {
		String label = "";
		if (position > 0 && position < 8)
			label = week[position - 1];

		if (position == 16)
			label = "下午";

		if (position == 8)
			label = "上午";

		return label;
	}
}
