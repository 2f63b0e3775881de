/*
 * Sends only when checkFields finds all three text fields filled; otherwise the empty fields stay
 * highlighted and nothing is sent.
 */
package com.rendatia.pathfinder.activity;

import android.view.View;

class SendClickListener implements View.OnClickListener {
	final FeedbackActivity feedbackActivity;

	SendClickListener(FeedbackActivity _feedbackActivity) {
		feedbackActivity = _feedbackActivity;
	}

	@Override
	public void onClick(View v) {
		if (feedbackActivity.checkFields()) {
			feedbackActivity.sendFeedback();
		}
	}
}
