/*
 * Holds one tip row's tag image, its title text and the layout behind the tag, plus the adapter
 * passed at construction.
 */
package cn.bh.test.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProfessionTipAdapterViewHolder
{
	ImageView tag;
	TextView title;
	LinearLayout llTag;
	final ProfessionTipAdapter adapter;

	ProfessionTipAdapterViewHolder(ProfessionTipAdapter adapter)
	{
		this.adapter = adapter;
	}
}
