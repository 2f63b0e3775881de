/*
 * Backs a single-choice list of menu entries drawn from an AdvancedSearchModel, highlighting
 * whichever row index is currently marked selected. Rows are counted from the model's getModel()
 * collection but labelled from its getKeys() array, so the two must stay the same length and
 * order. setSelected moves the highlight and triggers a redraw.
 */
package com.rendatia.pathfinder.adapter.encyclopedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.model.encyclopedia.AdvancedSearchModel;

public class AdvancedSearchMenuAdapter extends BaseAdapter {
	private Context mContext;
	private AdvancedSearchModel data;
	private LayoutInflater inflater;
	/**
	 * Index of the highlighted row; it starts at 0, so the first entry is highlighted before any
	 * call to setSelected, and it is never range-checked.
	 */
	private int selected = 0;

	public AdvancedSearchMenuAdapter(Context context, AdvancedSearchModel data) {
		this.mContext = context;
		this.data = data;
		this.inflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		return this.data.getModel().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a model object, so callers receive an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getSelected() {
		return this.selected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String key = data.getKeys()[position];
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(
					R.layout.simple_listview_item,
					null);
			holder.title = (TextView) convertView
					.findViewById(R.id.textview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both colors are set in each branch because recycled views keep whatever colors a
		// previous row left on them.
		if (this.selected == position) {
			holder.title.setTextColor(this.mContext.getResources().getColor(
					R.color.white));
			holder.title.setBackgroundColor(this.mContext.getResources()
					.getColor(R.color.top_bar));
		} else {
			holder.title
					.setTextColor(this.mContext
							.getResources()
							.getColor(
									R.color.darkgray_text));
			holder.title.setBackgroundColor(this.mContext.getResources()
					.getColor(R.color.white));
		}

		holder.title.setText(key);

		return convertView;
	}

	public void setSelected(int position) {
		this.selected = position;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView title;
	}
}
