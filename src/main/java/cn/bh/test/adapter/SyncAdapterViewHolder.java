/*
 * Holds the title and function text views for one row, plus the SyncAdapter passed at
 * construction.
 */
package cn.bh.test.adapter;

import android.widget.TextView;

class SyncAdapterViewHolder
{
	TextView titleView;
	TextView funcView;

	final SyncAdapter adapter;

	SyncAdapterViewHolder(SyncAdapter adapter)
	{
		this.adapter = adapter;
	}
}
