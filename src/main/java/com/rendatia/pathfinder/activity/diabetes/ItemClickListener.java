/*
 * Opens the edit screen for a tapped row, passing that entry's date, memo and weight as extras.
 * Mode 0 tells the edit screen to prefill its fields from them.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	private final TargetDMWeightActivity activity;

	ItemClickListener(TargetDMWeightActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		Intent intent = new Intent(this.activity,
				TargetDMWeightEditActivity.class);
		// position indexes activity.mList directly, in the same order the adapter draws its rows.
		intent.putExtra("time", this.activity.mList.get(position)
				.getRecordDate());
		intent.putExtra("memo", this.activity.mList.get(position)
				.getWeightMemo());
		// Sent as a double, which the edit screen reads back with getDoubleExtra.
		intent.putExtra("content", this.activity.mList.get(position).getWeight());
		intent.putExtra("isaddorchange", 0);
		this.activity.startActivityForResult(intent, 0);
	}
}
