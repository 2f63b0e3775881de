/*
 * Opens the edit screen in add mode from the list's top-bar add button. The list activity waits
 * for the result, so a save can trigger a reload.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.content.Intent;
import android.view.View;

class AddClickListener implements View.OnClickListener {
	private final TargetDMWeightActivity activity;

	AddClickListener(TargetDMWeightActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity,
				TargetDMWeightEditActivity.class);
		// The value 1 selects add mode, in which the edit screen shows today's date instead of
		// prefilled values.
		intent.putExtra("isaddorchange", 1);
		this.activity.startActivityForResult(intent, 0);
	}
}
