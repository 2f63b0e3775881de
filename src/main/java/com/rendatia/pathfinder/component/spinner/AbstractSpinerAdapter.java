/*
 * Base adapter for drop-down rows. refreshData swaps in a new list and clamps the selected index.
 * getView inflates or reuses a row, writes the item's toString and highlights the selected
 * position.
 */
package com.rendatia.pathfinder.component.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list rows: one text per item (its toString), the selected item highlighted.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/**
	 * Told the position of the item picked.
	 */
	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	private final LayoutInflater mInflater;
	private List<T> mObjects = new ArrayList<T>();
	/**
	 * Index of the highlighted row.
	 */
	private int mSelectItem = 0;

	public AbstractSpinerAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Shows list, with the item at selIndex selected.
	 */
	public void refreshData(List<T> list, int selIndex) {
		// Keeps the caller's list itself, so later changes to it show after the next notify.
		mObjects = list;
		if (selIndex < 0) {
			selIndex = 0;
		}
		// Clamps a selection past the end. For three items, 5 becomes 2. An empty list turns even
		// 0 into -1, so no row is highlighted.
		if (selIndex >= mObjects.size()) {
			selIndex = mObjects.size() - 1;
		}
		mSelectItem = selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns the item's text, not the item itself.
		return mObjects.get(pos).toString();
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.spiner_item_layout, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.spiner_item_text);
		textView.setText(mObjects.get(pos).toString());
		// Both branches set the state, so a recycled row never keeps the old highlight.
		convertView.setSelected(pos == mSelectItem);
		convertView.setBackgroundColor(pos == mSelectItem ? 0xFFE0E0E0 : 0x00000000);
		return convertView;
	}
}
