/*
 * Closes the edit screen from its top-bar home button and reports RESULT_CANCELED, so the list
 * screen's onActivityResult skips its reload.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	private final TargetDMWeightEditActivity activity;

	CancelClickListener(TargetDMWeightEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity,
				TargetDMWeightActivity.class);
		// Any result other than RESULT_OK leaves the list untouched.
		this.activity.setResult(Activity.RESULT_CANCELED, intent);
		this.activity.finish();
	}

}
