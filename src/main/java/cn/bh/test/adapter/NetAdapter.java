/*
 * Binds three parallel arrays (drawable resource IDs, titles, subtitles) to list rows, one row per
 * icon entry. getView inflates a row layout on first use and caches its image and text views in a
 * NetAdapterViewHolder stored as the row's tag. On recycled rows it reads those views back from
 * the tag before filling them for the requested position.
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

public class NetAdapter extends BaseAdapter
{
	private int[] icons;
	private String[] titles;
	private String[] subtitles;
	private Resources resources;
	private Context mContext;
	private LayoutInflater inflater;

	public NetAdapter(Context mContext, int[] icons, String[] titles, String[] subtitles)
	{
		this.icons = icons;
		this.titles = titles;
		this.subtitles = subtitles;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(this.mContext);
		this.resources = this.mContext.getResources();
	}

	public int getCount()
	{
		// The icon array alone sets the row count, so titles and subtitles must hold at least as
		// many entries, because getView indexes all three with the same position.
		return icons.length;
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView iconView = null;
		TextView titleView = null;
		TextView subtitleView = null;
		// A null convertView means no row is available for reuse; otherwise the tag set here
		// earlier supplies the views without another lookup.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.net_listview_item, null);
			iconView = (ImageView) convertView.findViewById(R.id.net_listview_item_icon);
			subtitleView = (TextView) convertView.findViewById(R.id.net_listview_item_subtitle);
			titleView = (TextView) convertView.findViewById(R.id.net_listview_item_title);
			NetAdapterViewHolder viewHolder = new NetAdapterViewHolder(this);
			viewHolder.iconView = iconView;
			viewHolder.subtitleView = subtitleView;
			viewHolder.titleView = titleView;
			convertView.setTag(viewHolder);
		} else
		{
			NetAdapterViewHolder viewHolder = (NetAdapterViewHolder) convertView.getTag();
			iconView = viewHolder.iconView;
			titleView = viewHolder.titleView;
			subtitleView = viewHolder.subtitleView;
		}
		iconView.setBackgroundDrawable(resources.getDrawable(icons[position]));
		titleView.setText(titles[position]);
		subtitleView.setText(subtitles[position]);
		return convertView;
	}
}
