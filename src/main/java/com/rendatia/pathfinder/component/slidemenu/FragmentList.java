/*
 * Shows a list of the numbers 0 to 9. onCreateView fills data, then binds an anonymous BaseAdapter
 * whose methods all read that list.
 */
package com.rendatia.pathfinder.component.slidemenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.LinkedList;

public class FragmentList extends Fragment {
	private BaseAdapter adapter;

	LinkedList<String> data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui_menu_fragment_list, container,
				false);

		// Rebuilt with "0" to "9" on each onCreateView, so the list holds ten entries.
		data = new LinkedList<String>();
		for (int i = 0; i < 10; i++) {
			data.add(String.valueOf(i));
		}

		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return data.size();
			}

			@Override
			public Object getItem(int position) {
				return data.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The position itself is used as the row id, since entries carry no id of their
				// own.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Inflates a new row on each call and sets its text to the entry at that position.
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.ui_menu_listview_item, null);
				TextView myTextView = (TextView) view
						.findViewById(R.id.textView_item);
				myTextView.setText(data.get(position));
				return view;
			}
		};
		((ListView) view.findViewById(R.id.listview)).setAdapter(adapter);
		return view;
	}

}
