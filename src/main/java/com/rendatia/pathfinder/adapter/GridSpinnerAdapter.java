package com.rendatia.pathfinder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.HashMap;
import java.util.List;

/**
 * 网格下拉的选项：每格显示选项的"title"。点中的一格记为选中（高亮），再交给网格的点击监听。
 */
public class GridSpinnerAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<HashMap<String, String>> data;
	private final int selectedColor;
	private int selectedPosition = -1;

	public GridSpinnerAdapter(Context context, List<HashMap<String, String>> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.selectedColor = context.getResources().getColor(R.color.gridspinner_item_selected);
	}

	/**
	 * 选中选项的名称，没有选中时为null。
	 */
	public String getSelected() {
		if (selectedPosition < 0 || selectedPosition >= getCount()) {
			return null;
		}
		return data.get(selectedPosition).get("title");
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridspinner_item, parent, false);
		}
		textView = (TextView) convertView.findViewById(R.id.gridspinner_item_text);
		textView.setText(data.get(position).get("title"));
		convertView.setBackgroundColor(position == selectedPosition ? selectedColor : 0x00000000);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = position;
				notifyDataSetChanged();
				if (parent instanceof AdapterView) {
					((AdapterView<?>) parent).performItemClick(v, position, getItemId(position));
				}
			}
		});
		return convertView;
	}
}
