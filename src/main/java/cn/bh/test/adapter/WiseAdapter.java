/*
 * Builds a fixed list from three parallel arrays, one row per icon, where each row shows an icon
 * drawable behind a title and a subtitle. Rows are inflated from wise_listview_item once and then
 * reused through a WiseViewHolder kept as the view's tag.
 */
package cn.bh.test.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

public class WiseAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private Resources resources;
	private int[] icons;
	private String[] titles;
	private String[] subtitles;
	
	public WiseAdapter(Context mContext, int[] icons, String[] titles, String[] subtitles) {
		this.icons = icons;
		this.titles = titles;
		this.subtitles = subtitles;
		this.mContext = mContext;
		inflater = LayoutInflater.from(this.mContext);
        resources = this.mContext.getResources();
	}
	
	@Override
	public int getCount() {
		// The icon array sets the row count, so titles and subtitles must be at least as long, or
		// getView throws ArrayIndexOutOfBoundsException.
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		// Rows have no backing object, so callers get null for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iconView;
		TextView titleView;
		TextView subtitleView;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wise_listview_item, null);
			iconView = (ImageView) convertView.findViewById(R.id.wise_listview_item_icon);
			subtitleView = (TextView) convertView.findViewById(R.id.wise_listview_item_subtitle);
			titleView = (TextView) convertView.findViewById(R.id.wise_listview_item_title);
			WiseViewHolder holder = new WiseViewHolder(this);
			holder.iconView = iconView;
			holder.subtitleView = subtitleView;
			holder.titleView = titleView;
			convertView.setTag(holder);
		} else {
			WiseViewHolder holder = (WiseViewHolder) convertView.getTag();
			iconView = holder.iconView;
			titleView = holder.titleView;
			subtitleView = holder.subtitleView;
		}
		
		// The icon is set as the view's background from a drawable resource id, and each bind
		// replaces the recycled row's previous icon and texts.
		iconView.setBackgroundDrawable(resources.getDrawable(icons[position]));
		titleView.setText(titles[position]);
		subtitleView.setText(subtitles[position]);
		return convertView;
	}
}
