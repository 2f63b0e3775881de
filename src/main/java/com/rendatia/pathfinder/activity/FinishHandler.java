/*
 * Closes the feedback screen when the message Bundle from NewFeedbackTask carries flag 0; getInt
 * returns 0 for a missing key, so that case closes it too.
 */
package com.rendatia.pathfinder.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {
	final FeedbackActivity feedbackActivity;

	FinishHandler(FeedbackActivity _feedbackActivity) {
		feedbackActivity = _feedbackActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		int flag = data.getInt("flag");
		if (flag == 0) {
			feedbackActivity.finish();
		}
	}
}
