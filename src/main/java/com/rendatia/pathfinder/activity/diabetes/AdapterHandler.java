/*
 * Rebuilds the weight list's adapter on the main thread whenever a list load succeeds. It replaces
 * the old adapter instead of notifying it, so the rows are read fresh from the activity's current
 * list.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.os.Handler;
import android.os.Message;

class AdapterHandler extends Handler {
	private final TargetDMWeightActivity activity;

	AdapterHandler(TargetDMWeightActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The activity is passed as both owner and context. The adapter reads rows from
		// activity.mList and reports deletions through deleteHandler.
		this.activity.mAdapter = new TargetDMWeightAdapter(
				this.activity, this.activity, this.activity.deleteHandler);
		this.activity.mListView.setAdapter(this.activity.mAdapter);
	}
}
