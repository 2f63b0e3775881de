/*
 * Sends a delete request for one row when its delete icon is tapped. The record is identified by
 * its date string rather than by its list position.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	private final TargetDMWeightEntry entry;
	final TargetDMWeightAdapter adapter;

	DeleteClickListener(TargetDMWeightAdapter adapter,
			TargetDMWeightEntry entry) {
		this.adapter = adapter;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		this.adapter.deleteWeightData(this.entry.getRecordDate());
	}
}
