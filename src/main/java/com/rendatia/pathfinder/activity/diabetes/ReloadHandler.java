/*
 * Reloads the weight list from the server whenever any message arrives; a successful delete sends
 * it one.
 */
package com.rendatia.pathfinder.activity.diabetes;

import android.os.Handler;
import android.os.Message;

class ReloadHandler extends Handler {
	private final TargetDMWeightActivity activity;

	ReloadHandler(TargetDMWeightActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.activity.loadData();
	}
}
