/*
 * Caches the single check box of a select_listview_item row and is stored as that row's tag.
 */
package cn.bh.test.adapter;

import android.widget.CheckBox;

class TriageCheckViewHolder {
	CheckBox checkBox;
	final TriageCheckListAdapter adapter;

	TriageCheckViewHolder(TriageCheckListAdapter adapter) {
		this.adapter = adapter;
	}
}
