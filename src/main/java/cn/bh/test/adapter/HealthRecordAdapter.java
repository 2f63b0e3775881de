/*
 * Backs a list of health-record categories from two parallel arrays, titles and icon resource ids,
 * matched by index. The row count comes from titles alone, and refresh swaps both arrays by
 * reference before notifying the list.
 */
package cn.bh.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

/**
 * Health record categories: one row per title, with the icon at the same index.
 */
public class HealthRecordAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private int[] icons;
	private String[] titles;

	public HealthRecordAdapter(Context context, int[] icons, String[] titles) {
		this.inflater = LayoutInflater.from(context);
		this.icons = icons;
		this.titles = titles;
	}

	/**
	 * Shows the given categories instead of the current ones.
	 */
	public void refresh(int[] icons, String[] titles) {
		this.icons = icons;
		this.titles = titles;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null titles array gives zero rows, so the list asks getView for no positions.
		return titles == null ? 0 : titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against parent without attaching it, so the list view adds the row itself.
			convertView = inflater.inflate(R.layout.jkda_listview_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.jkda_item_icon);
		// Icons may be null or shorter than titles; rows past the end of icons get no
		// setImageResource call.
		if (icons != null && position < icons.length) {
			icon.setImageResource(icons[position]);
		}
		((TextView) convertView.findViewById(R.id.jkda_item_title)).setText(titles[position]);
		return convertView;
	}
}
