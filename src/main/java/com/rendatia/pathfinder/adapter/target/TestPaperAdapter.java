package com.rendatia.pathfinder.adapter.target;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * 排卵试纸结果的单选列表：选中的一项打勾。
 */
public class TestPaperAdapter extends BaseAdapter {

	private static final String[] RESULTS = { "阴性", "弱阳性", "阳性", "强阳性" };

	private final LayoutInflater inflater;
	/** 选中的项，-1表示未选 */
	private int selected = -1;

	public TestPaperAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return RESULTS.length;
	}

	@Override
	public Object getItem(int position) {
		return RESULTS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		CheckedTextView text = (CheckedTextView) convertView;
		text.setText(RESULTS[position]);
		text.setChecked(position == selected);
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
