/*
 * Closes the weight list screen from its top-bar home button, without setting a result.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	private final TargetDMWeightActivity activity;

	CloseClickListener(TargetDMWeightActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
