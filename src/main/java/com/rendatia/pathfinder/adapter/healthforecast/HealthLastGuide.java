/*
 * Shows a numbered list of text rows, each with a 1-based number, the item text and an optional
 * type label taken from a parallel list at the same index. The constructor sets only the text
 * list. refresh replaces both lists together and redraws, and the row count follows the text list
 * alone.
 */
package com.rendatia.pathfinder.adapter.healthforecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.ArrayList;

/**
 * 最后的操作
 * 
 */
public class HealthLastGuide extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> mList;
	/**
	 * Type labels, read by getView at the same position as mList; null until refresh, so once rows
	 * are drawn it must be at least as long as mList.
	 */
	private ArrayList<String> mtype;
	private LayoutInflater inflater;

	public HealthLastGuide(Context context, ArrayList<String> list) {
		this.mContext = context;
		this.mList = list;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		HealthLastGuideViewHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.health_advice_last_item, null);

			ImageView iconView = (ImageView) view
					.findViewById(R.id.health_advice_last);
			TextView result_title = (TextView) view
					.findViewById(R.id.health_advice_last_title);
			TextView result_type = (TextView) view
					.findViewById(R.id.health_advice_last_type); // 类型
			TextView result_text = (TextView) view
					.findViewById(R.id.health_advice_last_text);

			holder = new HealthLastGuideViewHolder(this);
			holder.iconView = iconView;
			holder.result_title = result_title;
			holder.result_text = result_text;
			holder.result_type = result_type;

			view.setTag(holder);
		} else {
			holder = (HealthLastGuideViewHolder) view.getTag();
			ImageView iconView = holder.iconView;
			TextView result_title = holder.result_title;
			TextView result_text = holder.result_text;
			TextView result_type = holder.result_type;
		}

		// The row number is position plus one, so the first row shows 1.
		holder.result_text.setText("" + (position + 1));

		holder.result_title.setText(mList.get(position));

		// The literal text "null" gives an empty label; any other value gets " :" appended, so
		// "Diet" shows as "Diet :".
		holder.result_type.setText(mtype.get(position).equals("null") ? ""
				: mtype.get(position) + " :");

		return view;
	}

	/**
	 * 数据添加或刷新
	 */
	public void refresh(ArrayList<String> list, ArrayList<String> typeList) {
		this.mList = list;
		this.mtype = typeList;

		notifyDataSetChanged();
	}
}
