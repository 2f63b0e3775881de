/*
 * Caches one notice row's icon and memo views, plus the adapter passed at construction.
 */
package cn.bh.test.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NoticeAdapterViewHolder
{
	ImageView iconView;
	TextView memoView;

	final NoticeAdapter adapter;

	NoticeAdapterViewHolder(NoticeAdapter adapter)
	{
		this.adapter = adapter;
	}
}
