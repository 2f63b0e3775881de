/*
 * Feeds a list of string maps to a grid or list and shows each map's "title" value in one TextView
 * per cell. Views are recycled: a new cell gets a ViewHolder stored as its tag, and a reused cell
 * gets its holder back from that tag.
 */
package cn.bh.test.cure3.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bh.test.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * PopGridViewer 的列表Adapter，每行显示数据项中 "title" 对应的文字
 */
public class PopGridViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<HashMap<String, String>> data;

	class ViewHolder {
		TextView title;
	}

	public PopGridViewAdapter(Context context, List<HashMap<String, String>> data) {
		this.inflater = LayoutInflater.from(context);
		// A null list is swapped for an empty one, so getCount returns 0 instead of throwing.
		this.data = data == null ? new ArrayList<HashMap<String, String>>() : data;
	}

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
		// The position doubles as the item id, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pop_gridview_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.pop_gridview_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A map without a "title" key yields null, which TextView.setText shows as empty text.
		holder.title.setText(data.get(position).get("title"));
		return convertView;
	}
}
