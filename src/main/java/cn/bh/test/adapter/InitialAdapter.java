/*
 * Fills a grid with SelfExam entries: each cell shows the entry's key and its value wrapped in
 * parentheses. refresh swaps the list reference and notifies the grid.
 */
package cn.bh.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.adapter.SelfExam;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of initials: each cell shows an initial (the key) and how many entries it has (the value).
 */
public class InitialAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<SelfExam> data;

	public InitialAdapter(Context context, ArrayList<SelfExam> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	/**
	 * Shows the given initials instead of the current ones.
	 */
	public void refresh(List<SelfExam> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list from either the constructor or refresh shows an empty grid.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.initial_grid_item, parent, false);
		}
		// The value is formatted by string concatenation, so a value of 12 shows as "(12)" and a
		// null one as "(null)".
		SelfExam item = data.get(position);
		((TextView) convertView.findViewById(R.id.initial_grid_item_key)).setText(item.getKey());
		((TextView) convertView.findViewById(R.id.initial_grid_item_value)).setText("(" + item.getValue() + ")");
		return convertView;
	}
}
