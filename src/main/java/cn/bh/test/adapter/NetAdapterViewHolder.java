/*
 * Caches one row's icon, title and subtitle views, plus the owning adapter passed at construction.
 */
package cn.bh.test.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NetAdapterViewHolder
{
	ImageView iconView;
	TextView titleView;
	TextView subtitleView;

	final NetAdapter adapter;

	NetAdapterViewHolder(NetAdapter adapter)
	{
		this.adapter = adapter;
	}
}
