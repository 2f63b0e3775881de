/*
 * Caches one report row's name, result and unit views, plus the adapter passed at construction.
 */
package cn.bh.test.adapter;

import android.widget.TextView;

class ReportDetailAdapterViewHolder
{
	TextView nameView;
	TextView resultView;
	TextView unitView;

	final ReportDetailAdapter adapter;

	ReportDetailAdapterViewHolder(ReportDetailAdapter adapter)
	{
		this.adapter = adapter;
	}
}
